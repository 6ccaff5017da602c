package com.naver.prismplayer.utils

import Xj.I_2
import Xj.O_2
import Xj.z_2
import android.os.Looper
import io.reactivex.disposables.a_2
import io.reactivex.disposables.b_2
import io.reactivex.disposables.c_2

/**
 * Returns the receiver so the chain can continue after registering.
 */
infix fun b_2.addTo(compositeDisposable: a_2): b_2 = apply {
    compositeDisposable.c(this)
}

fun b_2.addToTagged(tag: Any, compositeDisposable: CompositeDisposableMap): b_2 = apply {
    compositeDisposable.add(tag, this)
}

inline fun <T, R> z_2<T>.combineLatestPair(observable: z_2<R>): z_2<Pair<T, R>> {
    return z_2.combineLatest(this, observable) { t: T, r: R ->
        Pair(t, r)
    }
}

fun <T> z_2<T>.ioToMainObservable(): z_2<T> {
    return subscribeOn(jk.b_2.d()).observeOn(ak.a_2.c())
}

fun <T> I_2<T>.ioToMainFlowable(): I_2<T> {
    return subscribeOnIo().observeOnMain()
}

fun <T> I_2<T>.observeOnIo(): I_2<T> {
    return this.H0(jk.b_2.d())
}

fun <T> I_2<T>.observeOnMain(): I_2<T> {
    return this.H0(ak.a_2.c())
}

fun <T> I_2<T>.observeOnMainIfNeeded(): I_2<T> {
    return a0 { justOnMainThread(it) }
}

/**
 * Myl ooper is null on threads without a looper, which also counts as off the main thread. On the
 * main thread the item is emitted without a scheduler hop.
 */
private fun <T> justOnMainThread(t: T): O_2<T> {
    return if (Looper.myLooper() != Looper.getMainLooper()) {
        I_2.q0(t).observeOnMain()
    } else {
        I_2.q0(t)
    }
}

infix fun a_2.addCancelable(cancelable: Cancelable) {
    c(c_2.f(CancelableRunnable(cancelable)))
}

infix fun a_2.addDisposable(disposable: b_2) {
    c(disposable)
}

fun <T> I_2<T>.subscribeOnIo(): I_2<T> {
    return this.c1(jk.b_2.d())
}
