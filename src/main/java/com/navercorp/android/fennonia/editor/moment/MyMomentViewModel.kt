/*
 * Loads moments page by page through MyMomentRepository and turns each response into display rows.
 * Every response is posted to myMomentsResponse, including null while the first page loads and a
 * -1 sentinel after a failure. switchMap then maps each one through convertApiResult, on the
 * Default dispatcher, into myMomentsItems. One fetchJob is shared by the first-page and next-page
 * loads, and both send exceptions to handleFetchException.
 */
package com.navercorp.android.fennonia.editor.moment

import androidx.lifecycle.liveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.network.model.moment.MyMoment
import com.navercorp.android.fennonia.network.model.moment.MyMomentList

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.lifecycle.viewModelScope

class MyMomentViewModel(
    editorKey: EditorKey,
    private val repository: MyMomentRepository = MyMomentRepository(editorKey),
) : ViewModel() {

    /**
     * Item clicks are posted here and read through event.
     */
    private val _event = MutableLiveData<MyMomentEvent>()

    private val myMomentsResponse =
        MutableLiveData<MyMomentList?>()
    val myMomentsItems: LiveData<List<MyMomentData>> =
        myMomentsResponse.switchMap { myMomentResponse ->
            liveData {
                emit(convertApiResult(myMomentResponse))
            }
        }

    /**
     * Picks rows by case: null gives MyMomentInitialLoad, a -1 page or totalCount gives the
     * search-failed placeholder, and no results gives the empty placeholder. Otherwise it gives a
     * count header and one row per result, plus a trailing MyMomentLoadMore when more remain, e.g.
     * 20 results of totalCount 35.
     */
    internal suspend fun convertApiResult(myMoment: MyMomentList?): List<MyMomentData> {
        return withContext(Dispatchers.Default) {
            val list = mutableListOf<MyMomentData>()

            if (myMoment == null) {
                list.add(MyMomentInitialLoad)
            } else if (myMoment.page == -1 || myMoment.totalCount == -1) {
                list.add(
                    MyMomentEmpty(
                        R.string.se_text_moment_search_failed
                    )
                )
            } else if (myMoment.results.isEmpty()) {
                list.add(
                    MyMomentEmpty(
                        R.string.se_mymoment_no_moment_placeholder
                    )
                )
            } else {
                list.add(MyMomentCount(myMoment.totalCount))
                list.addAll(myMoment.results.map { MyMomentItem(it) })
                if (myMoment.results.size < myMoment.totalCount) {
                    list.add(MyMomentLoadMore)
                }
            }
            return@withContext list
        }
    }

    private fun fetchMyMoments() {
        // Cancelling first keeps an older first-page request from posting after the new one.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(fetchExceptionHandler) {
            // 1 페이지는 항상 첫 호출
            myMomentsResponse.postValue(null)
            myMomentsResponse.postValue(repository.fetchMyMomentsFirstPage())
        }
    }

    /**
     * Must be declared above the init block: initializers run in order, so this null assignment
     * would otherwise overwrite the job started by fetchMyMoments.
     */
    private var fetchJob: Job? = null
    private val fetchExceptionHandler by lazy {
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                handleFetchException(exception)
            }
        }
    }

    init {
        fetchMyMoments()
    }

    internal fun handleFetchException(throwable: Throwable) = viewModelScope.launch {
        // The -1 values make convertApiResult show the search-failed placeholder.
        myMomentsResponse.postValue(MyMomentList(-1, emptyList(), -1))
        SELog.e(
            "MyMomentViewModel.handleFetchException",
            throwable.message,
            throwable,
            true
        )
    }

    fun fetchMyMomentsNextPage() {
        // While a first-page or next-page fetch is running, further requests are dropped rather
        // than queued.
        if (fetchJob?.isActive == true) return

        fetchJob = viewModelScope.launch(fetchExceptionHandler) {
            // A null result posts nothing, so the current rows stay.
            repository.fetchMyMomentsNextPage()?.let {
                myMomentsResponse.postValue(it)
            }
        }
    }

    val event: LiveData<MyMomentEvent>
        get() {
            return _event
        }

    fun onItemClick(item: MyMoment) = viewModelScope.launch {
        _event.postValue(MomentItemSelectEvent(item))
    }

}
