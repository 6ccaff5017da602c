/*
 * Reports speed as a truncated percentage: 1.5f gives 150, 1.255f gives 125.
 */
package com.naver.prismplayer.player

private class PrismPlayerImplSpeed2(private val value: Float) : (EventListener) -> Unit {
    override fun invoke(publish: EventListener) = publish.onPlaybackSpeedChanged((value * 100f).toInt())
}
