/*
 * Captures the rebuffering flag and an optional player exception, then sends both with the
 * snapshot to onBufferingError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class OnBufferingErrorDispatch(
    private val isRebuffering: Boolean,
    private val exception: PrismPlayerException?
) : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        // A null exception is passed on unchanged, so listeners must accept a buffering error
        // without a cause.
        listener.onBufferingError(snapshot, isRebuffering, exception)
    }
}
