/*
 * Loads the user's clips from the editor API for the Paging library, one page at a time, keyed by
 * 1-based page numbers. Each load runs inside a trace event. An empty first page becomes a
 * NoResult error, and any thrown exception becomes a Failure error. The total count from the first
 * page is kept in totalCount for outside readers.
 */
package com.navercorp.android.fennonia.editor.clip

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.clip.model.ClipException
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.model.clip.Clip
import com.navercorp.fennonia.logging.nlog.traceExecution
import environment.AppEnvironment
import tracelog.TraceEvent

internal class ClipSource(key: EditorKey) : PagingSource<Int, Clip>() {
    companion object {
        const val NAME = "clip"
    }

    /**
     * Created lazily on first use from the key's config, so each source instance gets its own API
     * object.
     */
    private val api: EditorApi by lazy {
        EditorApi(key.config)
    }

    /**
     * Stays -1 until page 1 returns at least one clip, and later pages leave it unchanged.
     */
    var totalCount: Int = -1
        private set

    private val userId: String
        get() = AppEnvironment.current().userId

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Clip> {
        val traceParams = TraceEvent.Paging(
            NAME,
            NAME,
            params.key ?: 1,
            params.loadSize
        )
        return traceExecution(traceParams) {
            val currentPage = params.key ?: 1
            try {
                val response = api.requestClipList(
                    userId,
                    currentPage,
                    params.loadSize
                )

                val clipData: List<Clip> = response.results
                // Only an empty first page is an error. An empty later page simply ends paging
                // through a null nextKey.
                if (clipData.isEmpty() && currentPage == 1) {
                    return@traceExecution LoadResult.Error(ClipException.NoResult)
                }

                // The total count is only taken from the first page
                if (currentPage == 1) {
                    totalCount = response.totalCount
                }

                // Example: page 3 with clips gives prevKey 2 and nextKey 4. Page 1 has no prevKey.
                LoadResult.Page(
                    data = clipData,
                    prevKey = if (currentPage == 1) null else currentPage - 1,
                    nextKey = if (clipData.isNotEmpty()) currentPage + 1 else null
                )
            } catch (exception: Exception) {
                // Every exception from the request maps to the same Failure error, and its cause
                // is not passed on.
                LoadResult.Error(ClipException.Failure)
            }
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Clip>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Rebuilds the anchor's page number from a neighbour key: prevKey 4 gives 5, or, with
            // no prevKey, nextKey 2 gives 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
