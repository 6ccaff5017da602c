/*
 * Action that sets an Event's logTime to the captured now, then calls amsApi(true).
 */
package com.naver.prismplayer.analytics.qoe

internal class AmsEventAction(
    private val now: Long
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.logTime = now
        event.amsApi(true)
    }
}
