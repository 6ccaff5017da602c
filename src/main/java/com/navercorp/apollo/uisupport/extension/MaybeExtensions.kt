/*
 * Connects RxJava Maybe sources to LiveData. asResult wraps success or error in a ResultHolder.
 * The subscribe helpers set each success value on the main thread and send errors to the logger or
 * a caller callback. syncProgressState marks the subscription IN_PROGRESS and then IDLE.
 */
package com.navercorp.apollo.uisupport.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.navercorp.apollo.uisupport.ProgressState
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import logging.Logger
import util.event.ResultHolder

// On error, keeps the last value held by the given LiveData alongside the error.
fun <T> Maybe<T>.asResult(
    resultHolderLiveData: LiveData<ResultHolder<T>>? = null
): Maybe<ResultHolder<T>> = this.map({
    ResultHolder<T>(it, null)
}).onErrorResumeNext { throwable: Throwable ->
    val lastHeldValue = resultHolderLiveData?.value?.value
    Maybe.just(ResultHolder(lastHeldValue, throwable))
}

fun <T> Maybe<T>.subscribeToLiveData(
    resultLiveData: MutableLiveData<T>
): Disposable = subscribe(
    { resultLiveData.value = it },
    { Logger.error(it) }
)

fun <T> Maybe<T>.subscribeToLiveDataWithConsumer(
    resultLiveData: MutableLiveData<T>,
    onError: Consumer<in Throwable?>
): Disposable = subscribe(
    { resultLiveData.value = it },
    { onError.accept(it) }
)

fun <T> Maybe<T>.subscribeToLiveDataWithOnError(
    resultLiveData: MutableLiveData<T>,
    onError: (Throwable) -> Unit
): Disposable = subscribe(
    { resultLiveData.value = it },
    { onError(it) }
)

fun <T> Maybe<T>.syncProgressState(
    progressStateLiveData: MutableLiveData<ProgressState>
): Maybe<T> = doOnSubscribe {
    // postValue lets any scheduler thread update the state; doFinally also runs on dispose, so the
    // state returns to IDLE.
    progressStateLiveData.postValue(ProgressState.IN_PROGRESS)
}.doFinally {
    progressStateLiveData.postValue(ProgressState.IDLE)
}
