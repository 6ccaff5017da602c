/*
 * Exposes a Player's duration and latency as time-shift position data and holds the player weakly.
 * While the player is gone or prepared, both read as 0.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player
import java.lang.ref.WeakReference

/**
 * [Player]로부터 현재 재생시간과 duration을 가져오는 [TimeShiftAdjuster.PositionProvider] 구현체입니다.
 */
class PlayerPositionProvider(player: Player) :
    TimeShiftAdjuster.PositionProvider {
    private val playerRef = WeakReference(player)
    private val timeShiftPlayer: Player?
        get() = playerRef.get()?.takeIf { !it.isPrepared }

    override val duration: Long
        get() = timeShiftPlayer?.duration ?: 0

    override val position: Long
        get() = timeShiftPlayer?.latency ?: 0
}
