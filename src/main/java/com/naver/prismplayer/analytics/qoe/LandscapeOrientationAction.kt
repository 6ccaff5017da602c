/*
 * Singleton action that sets the Event's screen orientation to LANDSCAPE.
 */
package com.naver.prismplayer.analytics.qoe

internal object LandscapeOrientationAction : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.screenOrientation("LANDSCAPE")
    }
}
