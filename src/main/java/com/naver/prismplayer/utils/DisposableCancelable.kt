/*
 * Cancels by disposing the wrapped RxJava Disposable, skipping disposal when already disposed.
 */
package com.naver.prismplayer.utils

import io.reactivex.disposables.Disposable

class DisposableCancelable(private val disposable: Disposable) : Cancellable {
    override fun cancel() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
