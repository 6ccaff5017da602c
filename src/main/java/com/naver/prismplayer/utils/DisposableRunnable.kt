/*
 * Running it disposes the wrapped RxJava Disposable unless it is already disposed.
 */
package com.naver.prismplayer.utils

import io.reactivex.disposables.Disposable

internal class DisposableRunnable(private val disposable: Disposable) : Runnable {
    override fun run() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
