/*
 * Forwards the ad event to a listener; the cast throws unless event is PlayerEvent2.Ad.
 */
package com.naver.prismplayer.player

private class PrismPlayerImplSetEventListener9(private val event: PlayerEvent2) : (EventListener) -> Unit {
    override fun invoke(publish: EventListener) = publish.onAdEvent((event as PlayerEvent2.Ad).adEvent)
}
