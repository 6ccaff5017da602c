/*
 * Holds state shared by time-shift adjusters: the playback state, whether the broadcast ended, and
 * a position provider read through position and duration, which give 0 when none is set. start
 * calls stop before replacing an existing provider. A state change reaches the two-argument hook
 * only when it differs from the stored state.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player
import androidx.annotation.MainThread

abstract class BaseTimeShiftAdjuster : TimeShiftAdjuster {
    val tag: String by lazy { javaClass.simpleName }

    var broadcastEnded = false
    var state: Player.State = Player.State.IDLE
    private var positionProvider: TimeShiftAdjuster.PositionProvider? = null
    val position: Long
        get() = positionProvider?.position ?: 0L
    val duration: Long
        get() = positionProvider?.duration ?: 0L

    @MainThread
    override fun start(positionProvider: TimeShiftAdjuster.PositionProvider) {
        if (this.positionProvider != null) {
            stop()
        }
        this.positionProvider = positionProvider
    }

    @MainThread
    override fun stop() {
    }

    @MainThread
    override fun onBroadcastEnded() {
        broadcastEnded = true
    }

    @MainThread
    override fun onPlaybackStateChanged(state: Player.State) {
        val prevState = this.state
        // Repeated equal states return here, so, for example, PLAYING followed by PLAYING triggers
        // the hook only once.
        if (prevState == state) {
            return
        }
        this.state = state
        onPlaybackStateChanged(state, prevState)
    }

    open fun onPlaybackStateChanged(state: Player.State, prevState: Player.State) {
    }
}
