/*
 * Progress listener that ignores volume updates; its default zero duration makes a transition
 * treat it as already finished.
 */
package com.naver.prismplayer.player

internal class NoEffect(
    private val duration: Long = 0
) : PlayerSwitcher.PlayerProgressListener {
    override fun getDuration(): Long = duration
    override fun onVolumeChanged(player: Player, volume: Float) {}
    override fun toString(): String = "NoEffect {$duration}"
}
