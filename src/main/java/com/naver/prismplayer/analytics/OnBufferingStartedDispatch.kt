/*
 * Captures whether this buffering is a rebuffer and sends that flag with the snapshot to
 * onBufferingStarted, opening a buffering span.
 */
package com.naver.prismplayer.analytics

internal class OnBufferingStartedDispatch(private val isRebuffering: Boolean) :
    Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onBufferingStarted(snapshot, isRebuffering)
    }
}
