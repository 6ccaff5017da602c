/*
 * Singleton action that sets the Event's screen orientation to PORTRAIT.
 */
package com.naver.prismplayer.analytics.qoe

internal object PortraitOrientationAction : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.screenOrientation("PORTRAIT")
    }
}
