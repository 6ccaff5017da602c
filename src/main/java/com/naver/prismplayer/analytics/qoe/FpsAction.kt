/*
 * Action that passes its captured frame rate to the Event's fps.
 */
package com.naver.prismplayer.analytics.qoe

internal class FpsAction(
    private val fps: Int
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.fps(fps)
    }
}
