/*
 * Forwards a video-resolution response to an internal handler at once, then hands it to an
 * optional user callback on the main thread.
 */
package com.linecorp.planetkit

import android.os.Handler

internal class VideoResolutionCallbackDispatcher(private val cb: (res: PlanetKitPeerVideoResolutionResponseParam) -> Unit,
                                                 private val callback: PlanetKitPeerVideoResolutionCallback?) :
        PlanetKitPeerVideoResolutionCallback {

    override fun onReceive(res: PlanetKitPeerVideoResolutionResponseParam) {
        // The internal handler runs synchronously on the calling thread, before the callback is
        // posted.
        cb(res)
        val handler: Handler = PlanetKit.mainHandler
        // The callback therefore runs later on the main handler's thread, never inside this call.
        handler.post { notifyCallback(callback, res) }
    }

    companion object {
        private fun notifyCallback(callback: PlanetKitPeerVideoResolutionCallback?, res: PlanetKitPeerVideoResolutionResponseParam) {
            // A null callback makes the posted task do nothing.
            callback?.onReceive(res)
        }
    }
}
