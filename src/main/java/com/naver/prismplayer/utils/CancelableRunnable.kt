/*
 * Adapts a Cancellable to Runnable, so running it cancels the wrapped object.
 */
package com.naver.prismplayer.utils

class CancelableRunnable : Runnable {

    private val cancelable : Cancellable

    constructor(cancelable: Cancellable) {
        this.cancelable = cancelable
    }

    override fun run() {
        cancelable.cancel()
    }
}
