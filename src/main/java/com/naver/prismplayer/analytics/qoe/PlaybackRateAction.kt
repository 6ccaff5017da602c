/*
 * Action that copies the snippet's playbackSpeed into the Event's playbackRate, reading it at
 * invocation time.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet

internal class PlaybackRateAction(
    private val eventSnippet: EventSnippet
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.playbackRate(eventSnippet.playbackSpeed)
    }
}
