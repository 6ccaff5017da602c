/*
 * Loads keyword-scoped template results for Paging, using 1-based page numbers that are passed to
 * the loader as (page, loadSize). A null key marks the initial load: it fetches page 1 and puts a
 * count header item in front. Any other key fetches that page and links to the pages next to it.
 * Each load runs inside a paging trace event, and any thrown error is returned as LoadResult.Error
 * instead of propagating.
 */
package com.navercorp.android.fennonia.editor.template.model

import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.navercorp.fennonia.logging.nlog.traceExecution
import tracelog.TraceEvent
import app.paging.CountDummyTemplate
import app.paging.PagedResult
import app.paging.TemplateItem

@StabilityInferred(parameters = 0)
class TemplatePagingSource(
    val keyword: String,
    val loader: suspend (Int, Int) -> PagedResult<TemplateItem>
) : PagingSource<Int, TemplateItem>() {

    private var totalPages: Int? = null

    /**
     * Returning null makes every refresh start again from the initial load, so the count header is
     * rebuilt.
     */
    override fun getRefreshKey(state: PagingState<Int, TemplateItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TemplateItem> {
        val parameters = TraceEvent.Paging(
            category = "template",
            name = keyword,
            pageNo = params.key ?: 1,
            pageSize = params.loadSize
        )
        return traceExecution(parameters) {
            try {
                val page = params.key
                if (page == null) {
                    val result = loader(1, params.loadSize)
                    // The first page starts with a header item carrying the total count.
                    val items = listOf(CountDummyTemplate(result.totalCount)) + result.itemsNonNull
                    // With totalPage 3 the next key is 2; with totalPage 1 or 0, paging stops
                    // after this first page.
                    val nextKey = if (result.totalPage > 1) 2 else null
                    totalPages = result.totalPage
                    LoadResult.Page(
                        items,
                        null,
                        nextKey
                    )
                } else {
                    val result = loader(page, params.loadSize)
                    // For page 3 of 3, nextPage 4 is greater than totalPage, so there is no next
                    // key; the previous key is always page - 1.
                    val nextPage = page + 1
                    LoadResult.Page(
                        result.itemsNonNull,
                        page - 1,
                        if (nextPage <= result.totalPage) nextPage else null
                    )
                }
            } catch (t: Throwable) {
                LoadResult.Error(t)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 100
    }
}
