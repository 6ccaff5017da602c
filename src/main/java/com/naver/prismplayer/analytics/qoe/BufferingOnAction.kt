/*
 * Singleton action that calls bufferingTime(true) on the Event it receives.
 */
package com.naver.prismplayer.analytics.qoe

internal object BufferingOnAction : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.bufferingTime(true)
    }
}
