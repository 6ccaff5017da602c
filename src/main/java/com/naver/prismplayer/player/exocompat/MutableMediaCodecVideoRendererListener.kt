/*
 * Stands between a video renderer and a VideoRendererListener that may be attached later or
 * swapped. Format, decoder-initialization and surface callbacks that arrive with no listener are
 * queued, one per signature, and replayed when setListener installs a non-null listener. The other
 * callbacks are forwarded only if a listener exists and are otherwise dropped. pendingCalls is the
 * shared state, guarded by the instance lock in setListener and pendingOrExecute.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.player.quality.VideoQuality
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

class MutableMediaCodecVideoRendererListener(
    private var listener: VideoRendererListener? = null
) : VideoRendererListener {

    companion object {
        const val TAG = "MutableMediaCodecVideoRendererListener"
    }

    private var pendingCalls = CopyOnWriteArrayList<Pair<String, () -> Unit>>()

    /**
     * Replays under the lock, so a concurrent pendingOrExecute waits and cannot queue a call
     * between the replay and clear. Setting the same listener again returns early without
     * replaying, and setting null leaves the queue intact.
     */
    @Synchronized
    fun setListener(value: VideoRendererListener?) {
        if (listener == value) {
            return
        }

        listener = value
        listener?.run {
            // Queued blocks read getListener() when they run, so they reach the listener just
            // assigned.
            pendingCalls.forEach { it.second.invoke() }
            pendingCalls.clear()
        }
    }

    fun getListener() = listener

    override fun onOutputFormatChanged(videoTrack: VideoQuality) {
        pendingOrExecute("onOutputFormatChanged") {
            getListener()?.onOutputFormatChanged(videoTrack)
        }
    }

    override fun onVideoInputFormatChanged(videoTrack: VideoQuality, profile: Int?) {
        pendingOrExecute("onVideoInputFormatChanged") {
            getListener()?.onVideoInputFormatChanged(videoTrack, profile)
        }
    }

    override fun onVideoDecoderInitialized(decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long, isProtected: Boolean) {
        pendingOrExecute("onVideoDecoderInitialized") {
            getListener()?.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs, isProtected)
        }
    }

    override fun onQueueInputBuffer(buffer: ByteBuffer, timeUs: Long) {
        getListener()?.onQueueInputBuffer(buffer, timeUs)
    }

    override fun onDisabled() {
        getListener()?.onDisabled()
        // Queued calls are discarded here, so a listener set after disabling receives none of
        // them.
        pendingCalls.clear()
    }

    override fun onRenderOutputBuffer(presentationTimeUs: Long, releaseTimeNs: Long) {
        getListener()?.onRenderOutputBuffer(presentationTimeUs, releaseTimeNs)
    }

    override fun onReset() {
        getListener()?.onReset()
    }

    override fun onSetSurface(attached: Boolean) {
        pendingOrExecute("onSetSurfaced") {
            getListener()?.onSetSurface(attached)
        }
    }

    // Without a listener, keeps only the latest call per signature until one is set.
    private fun pendingOrExecute(signature: String, block: () -> Unit) {
        val held = synchronized(this) {
            if (getListener() == null) {
                val index = pendingCalls.indexOfFirst {
                    it.first == signature
                }
                if (index != -1) {
                    // Removing and re-adding moves the signature to the end, so replay follows the
                    // order of the latest calls. For example, input format, then surface, then
                    // input format replays as surface followed by input format.
                    pendingCalls.removeAt(index)
                }
                pendingCalls.add(signature to block)
                true
            } else {
                false
            }
        }
        if (!held) {
            block()
        }
    }
}
