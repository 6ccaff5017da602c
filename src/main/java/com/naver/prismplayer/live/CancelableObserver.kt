/*
 * Wraps an observer so that after cancel, which only sets a flag, every callback is dropped.
 * BaseLiveProvider also removes canceled wrappers on its next publish or publishError.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.utils.Cancellable
import java.util.concurrent.atomic.AtomicBoolean

internal class CancelableObserver(
    private val observer: LiveProvider.Observer) : LiveProvider.Observer, Cancellable {

    val canceled = AtomicBoolean()

    override fun onError(e: Throwable) {
        if (canceled.get()) return
        observer.onError(e)
    }

    override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
        if (canceled.get()) return
        observer.onLiveStatusUpdated(liveStatus, extra)
    }

    override fun cancel() {
        canceled.set(true)
    }
}
