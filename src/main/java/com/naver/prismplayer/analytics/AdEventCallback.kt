/*
 * Holds one ad event and forwards it, with the snippet supplied at call time, to onAdEvent.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdEvent

internal class AdEventCallback(
    private val event: AdEvent,
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        listener.onAdEvent(snippet, event)
    }
}
