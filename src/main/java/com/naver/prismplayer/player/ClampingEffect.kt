/*
 * Wraps a progress listener and passes every callback through unchanged except onVolumeChanged.
 * That one clamps the volume to 0..1 and forwards it only when the clamped value differs from the
 * last.
 */
package com.naver.prismplayer.player

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

class ClampingEffect(
    val effect: PlayerSwitcher.PlayerProgressListener
) : PlayerSwitcher.PlayerProgressListener by effect {

    /**
     * -1 is outside 0..1, so the first call always forwards.
     */
    private var lastVolume: Float = -1f

    override fun onVolumeChanged(player: Player, volume: Float) {
        val clamped = volume.coerceAtLeast(0f)
            .coerceAtMost(1f)

        if (lastVolume != clamped) {
            lastVolume = clamped
            effect.onVolumeChanged(player, clamped)
        }
    }

    override fun toString(): String = effect.toString()
}
