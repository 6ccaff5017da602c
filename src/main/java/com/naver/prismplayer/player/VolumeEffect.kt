/*
 * Fades a player's volume by passing a 0 to 1 progress fraction through the interpolator and
 * mapping it onto the range from startVolume to targetVolume.
 */
package com.naver.prismplayer.player

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * 볼륨을 페이드 인/아웃 한다.
 */
class VolumeEffect(
    var startVolume: Float = UNSET_VOLUME,
    var targetVolume: Float = UNSET_VOLUME,
    private val duration: Long = 500L,
    val interpolator: Interpolator = LinearInterpolator(),
) : PlayerSwitcher.PlayerProgressListener {
    override fun getDuration(): Long = duration

    override fun toString(): String = "VolumeEffect {$duration, $startVolume~$targetVolume}"

    override fun onVolumeChanged(player: Player, fraction: Float) {
        // If no target has been set, the effect does nothing.
        if (targetVolume == UNSET_VOLUME) {
            return
        }

        // An unset start is read from the player on the first call and kept for all later calls.
        if (startVolume == UNSET_VOLUME) {
            startVolume = player.volume
        }
        val target = interpolator.getInterpolation(fraction).lerpTo(startVolume, targetVolume)
        player.volume = target
    }

    companion object {
        /**
         * Marker value checked by onVolumeChanged to decide whether a volume was given.
         */
        const val UNSET_VOLUME = -1f
    }

}
