package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.analytics.trackings.TrackingEventType
import com.naver.prismplayer.analytics.trackings.TrackingTriggerType

/**
 * 트래킹을 위한 Uri 수신을 확장
 */
data class MediaTracking(
    val event: TrackingEventType,
    val offsetMs: Long,
    val uri: Uri?,
    val triggerType: TrackingTriggerType = TrackingTriggerType.ELAPSED_TIME
)
