package com.navercorp.apollo.uisupport.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.navercorp.apollo.uisupport.ProgressState
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import logging.Logger
import util.event.ResultHolder

/**
 * Success values are wrapped with a null error. On failure, the holder carries the error plus the
 * last value of defaultResult, which is null when defaultResult or its value is absent.
 */
fun <T> Single<T>.asResult(
    defaultResult: LiveData<ResultHolder<T>?>? = null,
): Single<ResultHolder<T>> = map { ResultHolder<T>(value = it, error = null) }.onErrorResumeNext { it: Throwable ->
    // No default given: value=null, error=it.
    Single.just(ResultHolder<T>(value = defaultResult?.value?.value, error = it))
}

fun <T : Any> Single<T>.subscribeToLiveData(resultLiveData: MutableLiveData<T>): Disposable {
    return subscribe(resultLiveData::setValue) { Logger.error(it) }
}

fun <T : Any> Single<T>.subscribeToLiveDataWithError(
    resultLiveData: MutableLiveData<T>,
    onError: Consumer<in Throwable>,
): Disposable {
    return subscribe(resultLiveData::setValue, onError)
}

fun <T : Any> Single<T>.subscribeToLiveDataWithHandler(
    resultLiveData: MutableLiveData<T>,
    onError: (Throwable) -> Unit,
): Disposable {
    return subscribe(resultLiveData::setValue, onError)
}

/**
 * 구독 시작부터 끝까지 프로그래스 바 노출을 위한 상태를 연결한다.
 */
fun <T : Any> Single<T>.syncProgressState(progressStateLiveData: MutableLiveData<ProgressState>): Single<T> = this
    .doOnSubscribe { progressStateLiveData.postValue(ProgressState.IN_PROGRESS) }
    .doFinally { progressStateLiveData.postValue(ProgressState.IDLE) }
