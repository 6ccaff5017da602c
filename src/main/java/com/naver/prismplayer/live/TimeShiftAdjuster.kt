package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player

/**
 * Event hooks default to no-ops, so an implementation overrides only the ones it needs.
 */
interface TimeShiftAdjuster {
    /**
     * current time shift
     */
    val timeShift: Long

    /**
     * start observing and adjusting time shift.
     */
    fun start(positionProvider: PositionProvider)

    /**
     * stop observing and adjusting time shift.
     */
    fun stop()

    /**
     * notify that broadcast has been ended.
     */
    fun onBroadcastEnded() {
        // do nothing.
    }

    /**
     * notify that player state has been changed.
     */
    fun onPlaybackStateChanged(state: Player.State) {
        // do nothing.
    }

    /**
     * notify that index is moved.
     */
    fun onPositionDiscontinuity(reason: Int) {
        // do nothing.
    }

    /**
     * notify that seek-by-user is performed.
     */
    fun onSeekBy(offset: Long) {
        // do nothing.
    }

    /**
     * notify that a player loads a broadcast.
     */
    fun onLoadCompleted() {
        // do nothing.
    }

    /**
     * get a position of a playback.
     */
    interface PositionProvider {
        val position: Long

        val duration: Long
    }
}

/**
 * Adapts a Player to PositionProvider so callers can pass the player directly.
 */
internal fun TimeShiftAdjuster.start(player: Player) {
    start(PlayerPositionProvider(player))
}
