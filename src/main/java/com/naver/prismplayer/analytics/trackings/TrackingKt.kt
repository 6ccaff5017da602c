/*
 * Converts a MediaTracking into a Tracking, leaving sendCount at its default of zero.
 */
package com.naver.prismplayer.analytics.trackings

import com.naver.prismplayer.MediaTracking

fun MediaTracking.toTracking(): Tracking =
    Tracking(
        event,
        offsetMs,
        uri,
        triggerType
    )
