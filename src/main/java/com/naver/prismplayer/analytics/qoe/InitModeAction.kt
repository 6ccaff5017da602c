/*
 * Action that zeroes an Event's mediaTime, then calls liveApi(true) for live playback or
 * playApi(true) otherwise.
 */
package com.naver.prismplayer.analytics.qoe

internal class InitModeAction(
    private val live: Boolean
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.mediaTime = 0L
        if (live) {
            event.liveApi(true)
        } else {
            event.playApi(true)
        }
    }
}
