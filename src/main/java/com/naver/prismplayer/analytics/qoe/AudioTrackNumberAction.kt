/*
 * Action that passes its captured index to the Event's audioTrackNumber.
 */
package com.naver.prismplayer.analytics.qoe

internal class AudioTrackNumberAction(
    private val index: Int
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.audioTrackNumber(index)
    }
}
