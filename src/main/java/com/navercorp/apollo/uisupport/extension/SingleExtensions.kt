package com.navercorp.apollo.uisupport.extension

import Dm.b_2
import Xj.I_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.navercorp.apollo.uisupport.ProgressState
import dk.g_2
import io.reactivex.disposables.Disposable
import util.event.ResultHolder

/**
 * Success values are wrapped with a null error. On failure, the holder carries the error plus the
 * last value of defaultResult, which is null when defaultResult or its value is absent.
 */
fun <T> I_2<T>.asResult(
    defaultResult: LiveData<ResultHolder<T>?>? = null,
): I_2<ResultHolder<T>> = s0 { ResultHolder(value = it, error = null) }.J0 {
    // No default given: value=null, error=it.
    I_2.q0(ResultHolder(value = defaultResult?.value?.value, error = it))
}

fun <T : Any> I_2<T>.subscribeToLiveData(resultLiveData: MutableLiveData<T>): Disposable {
    return a1(resultLiveData::r) { b_2.f(it) }
}

fun <T : Any> I_2<T>.subscribeToLiveDataWithError(
    resultLiveData: MutableLiveData<T>,
    onError: g_2<in Throwable>,
): Disposable {
    return a1(resultLiveData::r, onError)
}

fun <T : Any> I_2<T>.subscribeToLiveDataWithHandler(
    resultLiveData: MutableLiveData<T>,
    onError: (Throwable) -> Unit,
): Disposable {
    return a1(resultLiveData::r, onError)
}

/**
 * 구독 시작부터 끝까지 프로그래스 바 노출을 위한 상태를 연결한다.
 */
fun <T : Any> I_2<T>.syncProgressState(progressStateLiveData: MutableLiveData<ProgressState>): I_2<T> = this
    .T { progressStateLiveData.o(ProgressState.IN_PROGRESS) }
    .P { progressStateLiveData.o(ProgressState.IDLE) }
