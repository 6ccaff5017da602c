/*
 * Action that passes its captured mode string to the Event's playMode.
 */
package com.naver.prismplayer.analytics.qoe

internal class PlayModeAction(
    private val mode: String
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.playMode(mode)
    }
}
