/*
 * Binds a frame-metadata callback to the player while it is in an active state, and unbinds it
 * otherwise. The callback records each (track, time) pair in Timestamps. Only when the newest
 * track changes does it post a main-thread message timed to the frame. The message then hands the
 * track id to the observer. The player is held weakly, so this listener does not keep it alive.
 */
package com.naver.prismplayer.multiview

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayer.State
import java.lang.ref.WeakReference

class MultiViewFrameMetadataObserver(
    player: PrismPlayer,
    private val observer: (String) -> Unit = {},
) : EventListener {
    private val playerRef = WeakReference(player)
    private val timestamps = Timestamps()
    private var observing = false

    private val frameListener = object : MultiviewCallback {
        override fun onEvent(timeNs: Long, trackId: String) {
            if (timestamps.addTimestamp(trackId, timeNs)) {
                // timeNs is compared with System.nanoTime(), so the message fires when the frame
                // is due. A switch 40 ms ahead is delivered after 40 ms; one already due is
                // dropped.
                val delayMs = (timeNs - System.nanoTime()) / 1_000_000L
                if (delayMs > 0) {
                    handler.sendMessageDelayed(
                        handler.obtainMessage(
                            MSG_FRAME_METADATA,
                            trackId
                        ), delayMs
                    )
                }
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper()) { msg ->
        handleFrameMessage(msg)
    }

    override fun onStateChanged(state: State) {
        // The listener is bound once on entering any of these states and unbound on any other
        // state, because the observing flag guards both paths.
        if (state in activeStates) {
            startObserving()
        } else {
            stopObserving()
        }
    }

    private fun startObserving() {
        if (observing) return
        observing = true
        player?.bindFrameMetadataListener(frameListener)
    }

    private fun handleFrameMessage(msg: Message): Boolean {
        if (msg.what == MSG_FRAME_METADATA) {
            val trackId = msg.obj as? String
            if (trackId != null) {
                notifyObserver(trackId)
            }
        }
        // Returning false lets the Handler carry on to its own handleMessage after this callback.
        return false
    }

    fun notifyObserver(trackId: String) {
        observer(trackId)
    }

    // Clearing the history means that, after a restart, the first event reported is treated as a
    // track change again.
    fun stopObserving() {
        if (!observing) return
        observing = false
        timestamps.clear()
        player?.bindFrameMetadataListener(null)
        handler.removeMessages(MSG_FRAME_METADATA)
        handler.removeCallbacksAndMessages(null)
    }

    private val player: PrismPlayer?
        get() = playerRef.get()

    companion object {
        const val MSG_FRAME_METADATA = 12111

        private val activeStates = setOf(
            State.INITIAL_BUFFERING,
            State.PAUSED,
            State.PLAYING,
            State.BUFFERING
        )
    }
}
