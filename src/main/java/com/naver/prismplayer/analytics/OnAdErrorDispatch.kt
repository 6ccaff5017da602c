/*
 * Holds one ad error and, when invoked with a listener and a snapshot, hands both to the
 * listener's onAdError, so one captured error can reach many listeners.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdErrorEvent

internal class OnAdErrorDispatch(private val adError: AdErrorEvent) :
    Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(
        listener: PlayerEventListener,
        snapshot: EventSnippet
    ) {
        listener.onAdError(snapshot, adError)
    }
}
