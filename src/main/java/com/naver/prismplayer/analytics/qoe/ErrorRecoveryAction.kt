/*
 * Action that reports an error recovery on an Event, deriving the reported value from the captured
 * Throwable. An error that is not a PrismPlayerException is wrapped with createForPlayback to
 * obtain an error code.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayerException

internal class ErrorRecoveryAction(
    private val error: Throwable
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        val prismPlayerException = error as? PrismPlayerException
        if (prismPlayerException == null) {
            event.errorRecovery(PrismPlayerException.createForPlayback(error).errorCode)
            return
        }

        // A peer network error extra, when present, takes precedence over the error code.
        val peerNetworkExtra = prismPlayerException.extras.firstOrNull {
            it.first == "PeerNetworkError"
        }?.second as? String

        // Only the first PeerNetworkError pair is checked, and a missing, non-String or empty
        // value falls back to the error code.
        if (peerNetworkExtra.isNullOrEmpty()) {
            event.errorRecovery(prismPlayerException.errorCode)
        } else {
            event.errorRecovery(peerNetworkExtra)
        }
    }
}
