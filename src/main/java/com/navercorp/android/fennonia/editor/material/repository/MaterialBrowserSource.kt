/*
 * Pages material search results for one query into Paging 3, with a page index that starts at 0.
 * Each request sends the continuation parameters kept from the previous response, plus an optional
 * extra parameter, so pages have to load in order on a single instance. The first page stores the
 * total result count and reports it through onPageChanged. A next key is offered only while the
 * server returns continuation parameters and the loaded count stays below the total.
 */
package com.navercorp.android.fennonia.editor.material.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.navercorp.android.fennonia.editor.material.Material
import com.navercorp.android.fennonia.editor.material.model.MaterialBrowserException
import com.navercorp.android.fennonia.network.apis.MaterialSearchApi
import com.navercorp.android.fennonia.network.model.material.MaterialItem
import com.navercorp.fennonia.logging.nlog.traceExecution
import tracelog.TraceEvent

class MaterialBrowserSource(
    private val api: MaterialSearchApi,
    private val material: Material,
    private val query: String?,
    private val extraParam: Pair<String, String>?,
    private val onPageChanged: (Int) -> Unit = {},
) : PagingSource<Int, MaterialItem>() {
    // Set only from the first page's response and stays 0 until then, so the next-key check
    // depends on page 0 loading first.
    private var total = 0

    private var nextParams = emptyMap<String, String>()

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MaterialItem> {
        val pages = params.key ?: 0
        val size = params.loadSize

        return traceExecution(TraceEvent.Paging("material", material.name.lowercase(), pages, size, query)) {
            // A shopping search needs a query, so a null or empty one fails before any request is
            // made.
            if (material == Material.Shopping && query.isNullOrEmpty()) {
                return@traceExecution LoadResult.Error(MaterialBrowserException.ShoppingEmptyQuery)
            }

            try {
                // API CALL
                val result = material.request(api, query ?: "", buildRequestParams())

                // RESULT
                if (pages == 0) {
                    // An empty first page is reported as an error rather than as an empty list.
                    if (result.items.isEmpty()) {
                        return@traceExecution LoadResult.Error(MaterialBrowserException.NotRound)
                    }
                    setTotal(result.total)
                }

                // Replaced on every load, and a response without continuation parameters empties
                // it, which ends paging.
                nextParams = HashMap<String, String>().apply { result.next?.let { putAll(it) } }
                // For example, with size 20, page 2, 15 items and a total of 60, the check is 40 +
                // 15 = 55 < 60, so next key 3 is offered.
                val hasNextPage = nextParams.isNotEmpty() && (size * pages) + result.items.size < total

                LoadResult.Page(
                    data = result.items,
                    prevKey = if (pages > 0) pages - 1 else null,
                    nextKey = if (hasNextPage) pages + 1 else null,
                )
            } catch (e: Exception) {
                // Any exception thrown by the request or while building the page becomes the same
                // Failure error.
                LoadResult.Error(MaterialBrowserException.Failure)
            }
        }
    }

    // Later pages are reached only through the continuation params of the source being replaced,
    // so a refresh starts again at the first page.
    override fun getRefreshKey(state: PagingState<Int, MaterialItem>): Int? = null

    private fun buildRequestParams(): Map<String, String> = buildMap {
        putAll(nextParams)

        // The extra parameter is only sent along with a non-empty query
        if (query.isNullOrEmpty()) {
            return@buildMap
        }
        if (extraParam != null) {
            put(extraParam.first, extraParam.second)
        }
    }

    private fun setTotal(new: Int) {
        total = new
        onPageChanged(total)
    }
}
