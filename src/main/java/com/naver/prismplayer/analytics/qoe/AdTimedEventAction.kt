/*
 * Action that sets an Event's logTime to now minus the ad's elapsedRequestTimeMs, then calls
 * amsApi.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.videoadvertise.AdInfo2

internal class AdTimedEventAction(
    private val now: Long,
    private val adInfo: AdInfo2
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.logTime = now - adInfo.elapsedRequestTimeMs
        event.amsApi()
    }
}
