/*
 * Holds a volume multiplier so that a later call applies it to the OxePlayer as a callback.
 */
package com.naver.prismplayer.player

internal class AudioFocusSetVolumeMultiplier(
    val player: OxePlayer,
    private val volumeMultiplier: Float
) : () -> Unit {
    override fun invoke() {
        player.applyVolumeMultiplier(volumeMultiplier)
    }
}
