/*
 * Fetches the user's moment list page by page through EditorApi on the IO dispatcher and keeps the
 * accumulated result in lastResult. fetchMyMomentsFirstPage clears that state and stores page one.
 * fetchMyMomentsNextPage requests the following page, merges it into the stored list, and returns
 * null once every item is loaded. Calling the first-page method restarts paging.
 */
package com.navercorp.android.fennonia.editor.moment

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfoHolder
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.model.moment.MyMomentList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MyMomentRepository(
    editorKey: EditorKey
) {
    private val api by lazy { EditorApi(editorKey.config) }
    private val userId: String
        get() = SENaverAccountInfoHolder.accountInfo?.userId.orEmpty()

    private var lastResult: MyMomentList? = null

    suspend fun fetchMyMomentsFirstPage(): MyMomentList = withContext(Dispatchers.IO) {
        lastResult = null
        api.requestMyMomentList(userId, 1, MY_MOMENT_FETCH_ITEM_COUNT).also {
            lastResult = it
        }
    }

    suspend fun fetchMyMomentsNextPage(): MyMomentList? = withContext(Dispatchers.IO) {
        val last = lastResult
        // Example: 10 stored results with totalCount 10 returns null without calling the API.
        if (last != null && last.results.size >= last.totalCount) {
            // All loaded
            return@withContext null
        }

        val nextPage = (lastResult?.page ?: 0) + 1
        api.requestMyMomentList(userId, nextPage, MY_MOMENT_FETCH_ITEM_COUNT).let { next ->
            // Merge the new page into the previous results, dropping duplicate URLs
            withContext(Dispatchers.Main) {
                val page = next.page
                // The total count from the earliest stored result is kept over counts from later
                // pages.
                val totalCount = lastResult?.totalCount ?: next.totalCount
                // distinctBy keeps the first occurrence, so an entry from an earlier page wins
                // over a repeat.
                val items = (lastResult?.results.orEmpty() + next.results)
                    .distinctBy { it.url }
                val merged = MyMomentList(
                    page = page,
                    results = items,
                    totalCount = totalCount,
                )
                lastResult = merged
                merged
            }
        }
    }

    companion object {
        private const val MY_MOMENT_FETCH_ITEM_COUNT = 10
    }
}
