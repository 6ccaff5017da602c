/*
 * Action that passes its captured mode string to the Event's screenMode.
 */
package com.naver.prismplayer.analytics.qoe

internal class ScreenModeAction(
    private val mode: String
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.screenMode(mode)
    }
}
