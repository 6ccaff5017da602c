/*
 * Holds one tracking event, its offset in milliseconds, an optional URI and its trigger type, with
 * a mutable send counter.
 */
package com.naver.prismplayer.analytics.trackings

import android.net.Uri

data class Tracking(
    val event: TrackingEventType,
    val offsetMs: Long,
    val uri: Uri?,
    val triggerType: TrackingTriggerType,
    var sendCount: Int = 0
)
