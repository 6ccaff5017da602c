/*
 * Extension helpers for RxJava 2 that add disposables to composites, pair the latest values of two
 * Observables, and move Singles and Observables between the io scheduler and the Android main
 * thread.
 */
package com.naver.prismplayer.utils

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.Observable
import android.os.Looper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

infix fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable = apply {
    compositeDisposable.add(this)
}

fun Disposable.addToTagged(tag: Any, compositeDisposable: CompositeDisposableMap): Disposable = apply {
    compositeDisposable.put(tag, this)
}

/**
 * Emits nothing until both sources have emitted, then a new pair on each emission from either.
 */
inline fun <T, R> Observable<T>.combineLatestPair(observable: Observable<R>): Observable<Pair<T, R>> {
    return Observable.combineLatest(this, observable) { t: T, r: R ->
        Pair(t, r)
    }
}

/**
 * subscribeOn moves subscription and upstream work to io, and observeOn delivers results on the
 * main thread.
 */
fun <T> Observable<T>.ioToMainObservable(): Observable<T> {
    return subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}

fun <T> Single<T>.ioToMainFlowable(): Single<T> {
    return subscribeOnIo().observeOnMain()
}

fun <T> Single<T>.observeOnIo(): Single<T> {
    return this.observeOn(io.reactivex.schedulers.Schedulers.io())
}

fun <T> Single<T>.observeOnMain(): Single<T> {
    return this.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}

/**
 * Checks the thread as each value arrives: on main, the value is passed on synchronously, and
 * otherwise it is posted to main.
 */
fun <T> Single<T>.observeOnMainIfNeeded(): Single<T> {
    return flatMap { justOnMainThread(it) }
}

private fun <T> justOnMainThread(t: T): SingleSource<T> {
    return if (Looper.myLooper() != Looper.getMainLooper()) {
        Single.just(t).observeOnMain()
    } else {
        Single.just(t)
    }
}

/**
 * Disposables.fromRunnable runs the wrapper once, when that disposable is disposed, for example by
 * disposing the composite.
 */
infix fun CompositeDisposable.addCancelable(cancelable: Cancellable) {
    add(Disposables.fromRunnable(CancelableRunnable(cancelable)))
}

infix fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}

fun <T> Single<T>.subscribeOnIo(): Single<T> {
    return this.subscribeOn(io.reactivex.schedulers.Schedulers.io())
}
