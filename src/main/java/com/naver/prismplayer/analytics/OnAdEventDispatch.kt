/*
 * Holds one ad event and, when invoked with a listener and a snapshot, passes both to onAdEvent,
 * so one event can reach several listeners.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdEvent

internal class OnAdEventDispatch(private val adEvent: AdEvent) :
    Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(
        listener: PlayerEventListener,
        snapshot: EventSnippet
    ) {
        listener.onAdEvent(snapshot, adEvent)
    }
}
