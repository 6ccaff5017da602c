/*
 * Adds RxJava 2 helpers that register disposables in composites, pair up two streams, and set the
 * io and Android main-thread schedulers. The observeOnUiIfNeeded helper relies on
 * MainThreadMapper, and addCancelable wraps a Cancellable in CancelableAdapter.
 */
package com.naver.prismplayer.utils

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Returns the same disposable, so a subscribe call can be registered and still kept in one
 * expression.
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}

fun Disposable.addToWithTag(tag: Any, compositeDisposable: TaggedCompositeDisposable): Disposable {
    compositeDisposable.add(tag, this)
    return this
}

/**
 * Emits nothing until both sources have emitted once; after that, each emission from either source
 * pairs with the other's latest value.
 */
fun <T, R> Observable<T>.combineLatestAsPairs(observable: Observable<R>): Observable<Pair<T, R>> =
    Observable.combineLatest(this, observable, BiFunction<T, R, Pair<T, R>> { t1, t2 -> t1 to t2 })

fun <T> Observable<T>.subscribeIoObserveUi(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.subscribeIoObserveUi(): Single<T> =
    subscribeOnIo().observeOnUi()

fun <T> Single<T>.observeOnIo(): Single<T> =
    this.observeOn(Schedulers.io())

fun <T> Single<T>.observeOnUi(): Single<T> =
    this.observeOn(AndroidSchedulers.mainThread())

/**
 * The unchecked cast works because the mapper re-emits its input unchanged, so T is kept; the
 * thread check runs on whichever thread the upstream succeeds on.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Single<T>.observeOnUiIfNeeded(): Single<T> =
    this.flatMap(MainThreadMapper as Function<T, SingleSource<out T>>)

/**
 * Disposing or clearing the composite runs the CancelableAdapter action for this cancelable once.
 */
fun CompositeDisposable.addCancelable(cancelable: Cancellable) {
    this.add(Disposables.fromAction(CancelableAdapter(cancelable)))
}

fun CompositeDisposable.addDisposable(disposable: Disposable) {
    this.add(disposable)
}

fun <T> Single<T>.subscribeOnIo(): Single<T> =
    this.subscribeOn(Schedulers.io())
