/*
 * Action that sets an Event's logTime from the snippet's realTimeMs and its mediaTime to zero,
 * then calls liveApi when live, else playApi.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet

internal class InitTimeAction(
    private val eventSnippet: EventSnippet,
    private val live: Boolean
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.logTime = eventSnippet.realTimeMs
        event.mediaTime = 0L
        if (live) {
            event.liveApi()
        } else {
            event.playApi()
        }
    }
}
