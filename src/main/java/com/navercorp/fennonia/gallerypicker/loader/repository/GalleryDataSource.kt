/*
 * Serves Media to Jetpack Paging in pages keyed by integers, turning each page number into an
 * offset and limit for GalleryLoader.getMedia. Every load runs inside traceExecution with a Paging
 * trace event that carries the page number and size. Key 0 is the first page. Each page that
 * returned items links to the next number, so paging stops at the first empty result.
 */
package com.navercorp.fennonia.gallerypicker.loader.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.navercorp.fennonia.gallerypicker.loader.GalleryLoader
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.logging.nlog.traceExecution
import tracelog.TraceEvent

internal class GalleryDataSource(
    private val albumId: String,
    private val sortOrder: String,
    private val loader: GalleryLoader,
) : PagingSource<Int, Media>() {

    /**
     * Worked example: an anchor page with nextKey 3 gives refresh key 2; with no nextKey, prevKey
     * 2 gives 3.
     */
    override fun getRefreshKey(state: PagingState<Int, Media>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
                ?: state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
        }
    }

    override suspend fun load(
        params: LoadParams<Int>,
    ): LoadResult<Int, Media> {
        val clickLogParams = TraceEvent.Paging(
            category = albumId,
            name = sortOrder,
            pageNo = params.key ?: INITIAL_INDEX,
            pageSize = params.loadSize,
        )

        return traceExecution(clickLogParams) {
            val pageNumber = params.key ?: INITIAL_INDEX
            // The limit is the loadSize that Paging requests, which can differ between the initial
            // load and later appends, so it need not equal the stride.
            val maxIndex = params.loadSize

            // The first page holds INITIAL_LOAD_SIZE items; later pages follow in PAGE_STRIDE steps.
            val offset = when (pageNumber) {
                // Key 2 gives (2 - 1) * 1000 + 100 = 1100. coerceAtLeast keeps a negative key at
                // offset 100.
                INITIAL_INDEX -> 0
                else -> ((pageNumber - 1).coerceAtLeast(0) * PAGE_STRIDE) + INITIAL_LOAD_SIZE
            }

            val images = loader.getMedia(
                limit = maxIndex,
                offset = offset,
            )

            // Page 0 has no earlier neighbour. Page n points back to n - 1 and, while it returned
            // items, forward to n + 1.
            val nextKey = if (pageNumber == INITIAL_INDEX) null else pageNumber - 1
            val prevKey = if (images.isNotEmpty()) pageNumber + 1 else null

            LoadResult.Page(
                data = images,
                prevKey = nextKey,
                nextKey = prevKey,
            )
        }
    }

    companion object {
        const val INITIAL_LOAD_SIZE = 100
        const val PAGE_STRIDE = 1000
        const val INITIAL_INDEX = 0
    }
}
