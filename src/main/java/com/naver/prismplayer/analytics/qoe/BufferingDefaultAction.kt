/*
 * Singleton action that calls bufferingTime on an Event with its default argument.
 */
package com.naver.prismplayer.analytics.qoe

internal object BufferingDefaultAction : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.bufferingTime()
    }
}
