/*
 * Bridges RxJava Observables to LiveData-based UI state. One extension mirrors a subscription's
 * lifetime into a progress flag. Another turns errors into ResultHolder values, so the stream ends
 * normally instead of failing. The subscribe helpers write each emitted value into a
 * MutableLiveData and send errors, and in some cases completion, to a logger or to caller-supplied
 * handlers. Each helper returns the Disposable that owns its subscription.
 */
package com.navercorp.apollo.uisupport.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.navercorp.apollo.uisupport.ProgressState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import logging.Logger
import util.event.ResultHolder

// Marks the state as in progress on subscription and idle once the stream terminates or is disposed.
fun <T> Observable<T>.syncProgressState(progressStateLiveData: MutableLiveData<ProgressState>): Observable<T> {
    // postValue may be called from any thread, but LiveData can merge quick posts, so a very short
    // stream may show only IDLE; doFinally fires once on completion, error or disposal.
    return this.doOnSubscribe { progressStateLiveData.postValue(ProgressState.IN_PROGRESS) }
        .doFinally { progressStateLiveData.postValue(ProgressState.IDLE) }
}

// Errors are turned into a result that keeps the last value held by the given live data.
fun <T> Observable<T>.toResult(liveData: LiveData<ResultHolder<T>>? = null): Observable<ResultHolder<T>> {
    // After an error the resumed stream emits one holder and then completes.
    return map { value ->
        ResultHolder<T>(value, null)
    }.onErrorResumeNext { throwable: Throwable ->
        val previous: ResultHolder<T>? = liveData?.value
        // With no liveData given, or no current holder in it, previousValue is null, so the
        // emitted holder is (null, throwable).
        val previousValue: T? = previous?.value
        Observable.just(ResultHolder(previousValue, throwable))
    }
}

fun <T : Any?> Observable<T>.subscribeToLiveData(resultLiveData: MutableLiveData<T>): Disposable {
    // Values are stored with setValue, so emissions must arrive on the main thread; errors are
    // only logged and leave the last value in place.
    return this@subscribeToLiveData.subscribe(
        { value ->
            resultLiveData.value = value
        },
        { throwable ->
            Logger.error(throwable)
        }
    )
}

fun <T : Any?> Observable<T>.subscribeToLiveDataOnError(resultLiveData: MutableLiveData<T>, onError: Consumer<in Throwable>): Disposable {
    return this@subscribeToLiveDataOnError.subscribe(
        { value ->
            resultLiveData.value = value
        },
        { e ->
            onError.accept(e)
        }
    )
}

fun <T : Any?> Observable<T>.subscribeToLiveDataWithComplete(resultLiveData: MutableLiveData<T>, onError: Consumer<in Throwable>, onComplete: Action): Disposable {
    // onComplete runs only on normal completion, never after an error or disposal.
    return this@subscribeToLiveDataWithComplete.subscribe(
        { value ->
            resultLiveData.value = value
        },
        { e ->
            onError.accept(e)
        },
        {
            onComplete.run()
        }
    )
}

/**
 * Kotlin function-type counterpart of the Consumer-based variant above.
 */
fun <T : Any?> Observable<T>.subscribeToLiveDataWithErrorHandler(resultLiveData: MutableLiveData<T>, onError: (Throwable) -> Unit): Disposable {
    return this@subscribeToLiveDataWithErrorHandler.subscribe(
        { value ->
            resultLiveData.value = value
        },
        { e ->
            onError(e)
        }
    )
}

fun <T : Any?> Observable<T>.subscribeToLiveDataWithHandlers(resultLiveData: MutableLiveData<T>, onError: (Throwable) -> Unit, onComplete: () -> Unit): Disposable {
    return this@subscribeToLiveDataWithHandlers.subscribe(
        { value ->
            resultLiveData.value = value
        },
        { e ->
            onError(e)
        },
        {
            onComplete()
        }
    )
}
