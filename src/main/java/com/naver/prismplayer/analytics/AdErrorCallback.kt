/*
 * Holds one ad error event and, when invoked with a listener and snippet, reports it through
 * onAdError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdErrorEvent

internal class AdErrorCallback(
    private val error: AdErrorEvent,
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        listener.onAdError(snippet, error)
    }
}
