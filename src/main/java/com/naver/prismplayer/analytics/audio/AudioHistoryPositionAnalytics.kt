/*
 * Reports the listening position of the current audio to the play-history position API. Playing,
 * paused and finished state changes, finished seeks and resets all go through sendPosition, which
 * needs both url and media.callbackData and sends nothing otherwise. The lastPosition field is
 * shared across those calls so an unchanged position is not sent twice, and onReset clears it
 * after its final send so the next media starts fresh.
 */
package com.naver.prismplayer.analytics.audio

import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaAnalyticsAdapter
import com.naver.prismplayer.api.sendAudioHistoryPosition
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException

internal class AudioHistoryPositionAnalytics : MediaAnalyticsAdapter() {
    companion object {
        const val TAG = "AudioHistoryPositionAnalytics"
    }

    private val apiName = "AudioMediaApi@PlayHistoryPosition"
    override val apiKey: String
        get() = apiName

    /**
     * Last position in milliseconds that was sent; it is 0 before any send and after a reset, so a
     * position of exactly 0 is skipped then.
     */
    private var lastPosition: Long = 0

    fun sendPosition(eventSnippet: EventSnippet) {
        val currentUrl = url
        val callbackData = media?.callbackData
        if (currentUrl != null && callbackData != null) {
            // A duration of 0 or less counts as unknown, so only the FINISHED state can mark the
            // play finished in that case.
            val finished = eventSnippet.playerState == PrismPlayer.State.FINISHED ||
                (eventSnippet.durationMs > 0 && eventSnippet.currentPositionMs >= eventSnippet.durationMs)
            // A finished play reports the full duration; e.g. FINISHED at 179,800 ms of a 180,000
            // ms track sends 180,000.
            val position = if (finished) eventSnippet.durationMs else eventSnippet.currentPositionMs
            // lastPosition is updated before the request, so a failed request is not retried for
            // the same position; negative positions are never sent.
            if (lastPosition != position && position >= 0) {
                lastPosition = position
                runCatching {
                    // The API takes seconds: 90,500 ms becomes 90.5. runCatching only catches
                    // exceptions thrown while building or subscribing; request errors arrive in
                    // the error callback and are just logged.
                    sendAudioHistoryPosition(
                        baseUri = currentUrl,
                        hmac = userAgent,
                        playPosition = position / 1000.0,
                        isComplete = finished,
                        body = callbackData
                    ).subscribe({

                    }, { error ->
                        Logger.debug(TAG, "sendLog : error = $error")
                    })
                }
            }
        } else {
            Logger.debug(TAG, "sendApi: invalid arguments apiUrl = $url callbackData = ${media?.callbackData}")
        }
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, error: PrismPlayerException?) {
        super.onPlayerStateChanged(eventSnippet, state, error)
        when (state) {
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED,
            PrismPlayer.State.FINISHED -> {
                Logger.error(TAG, "onPlayerStateChanged : state = $state")
                sendPosition(eventSnippet)
            }
            else -> Unit
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        super.onReset(eventSnippet)
        sendPosition(eventSnippet)
        // Cleared after the send above, so the last position of the ending playback is still
        // compared against the previous one.
        lastPosition = 0
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) {
        super.onSeekFinished(eventSnippet, positionMs)
        sendPosition(eventSnippet)
    }
}
