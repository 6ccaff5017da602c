package com.navercorp.android.fennonia.editor.moment

import androidx.lifecycle.CoroutineLiveDataKt
import androidx.lifecycle.LiveData
import androidx.lifecycle.h0_2
import androidx.lifecycle.k0_2
import androidx.lifecycle.y_2

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.network.model.moment.MyMoment
import com.navercorp.android.fennonia.network.model.moment.MyMomentList

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.h1_2
import kotlinx.coroutines.h2_2
import kotlinx.coroutines.i_2

import androidx.lifecycle.l0_2

class MyMomentViewModel(
    editorKey: EditorKey,
    private val repository: MyMomentRepository = MyMomentRepository(editorKey),
) : k0_2() {

    private val _event = y_2<MyMomentEvent>()

    private val myMomentsResponse =
        y_2<MyMomentList?>()
    val myMomentsItems: LiveData<List<MyMomentData>> =
        h0_2.c(myMomentsResponse) { myMomentResponse ->
            CoroutineLiveDataKt.d {
                emit(convertApiResult(myMomentResponse))
            }
        }

    internal suspend fun convertApiResult(myMoment: MyMomentList?): List<MyMomentData> {
        return i_2.h(h1_2.a()) {
            val list = mutableListOf<MyMomentData>()

            // A null response means nothing has arrived yet; fetchMyMoments posts null before
            // requesting the first page, so this row shows during that wait.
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
                // The load-more row appears only while fewer results are held than totalCount: 20
                // of 45 adds it, 45 of 45 does not.
                if (myMoment.results.size < myMoment.totalCount) {
                    list.add(MyMomentLoadMore)
                }
            }
            return@h(list)
        }
    }

    private fun fetchMyMoments() {
        fetchJob?.b()
        fetchJob = i_2.e(l0_2.a(this), fetchExceptionHandler) {
            // 1 페이지는 항상 첫 호출
            myMomentsResponse.q(null)
            myMomentsResponse.q(repository.fetchMyMomentsFirstPage())
        }
    }

    private var fetchJob: h2_2? = null
    private val fetchExceptionHandler by lazy {
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler.d4),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                handleFetchException(exception)
            }
        }
    }

    /**
     * This must stay below fetchJob and the other properties, because initialisers run in order
     * and a later fetchJob = null would overwrite the job started here.
     */
    init {
        fetchMyMoments()
    }

    internal fun handleFetchException(throwable: Throwable) = i_2.e(l0_2.a(this)) {
        myMomentsResponse.q(MyMomentList(-1, emptyList(), -1))
        SELog.e(
            "MyMomentViewModel.handleFetchException",
            throwable.message,
            throwable,
            true
        )
    }

    fun fetchMyMomentsNextPage() {
        if (fetchJob?.c() == true) return

        fetchJob = i_2.e(l0_2.a(this), fetchExceptionHandler) {
            // A null next page leaves the current list unchanged.
            repository.fetchMyMomentsNextPage()?.let {
                myMomentsResponse.q(it)
            }
        }
    }

    val event: LiveData<MyMomentEvent>
        get() {
            return _event
        }

    fun onItemClick(item: MyMoment) = i_2.e(l0_2.a(this)) {
        _event.q(MomentItemSelectEvent(item))
    }

}
