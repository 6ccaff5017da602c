/*
 * Converts media3 load callback data into a MediaLoadEventInfo. It also tests whether a stream is
 * low-latency DASH and maps a timeline-change reason to another integer code.
 */
package com.naver.prismplayer.player

import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.utils.ClockProvider

/**
 * The media span is mediaEndTimeMs minus mediaStartTimeMs, e.g. 4000 and 10000 give 6000. The last
 * value is the ClockProvider wall time minus the loader's loadDurationMs.
 */
internal fun toLoadEventInfo(media: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData): MediaLoadEventInfo {
    val loadStartMs = loadEventInfo.loadDurationMs
    val uri = loadEventInfo.uri
    val bytesLoaded = loadEventInfo.bytesLoaded
    val mediaStartTimeMs = mediaLoadData.mediaStartTimeMs
    val mediaEndTimeMs = mediaLoadData.mediaEndTimeMs
    val loadDurationMs = mediaEndTimeMs - mediaStartTimeMs
    val mediaDurationMs = media.totalBufferedDurationMs
    val totalDurationUs = (ClockProvider.instance.wallTime - loadStartMs)

    return MediaLoadEventInfo(
        uri,
        bytesLoaded,
        loadStartMs,
        loadDurationMs,
        mediaDurationMs,
        totalDurationUs
    )
}

internal fun isDashStream(mediaStream: MediaStream): Boolean {
    // Both conditions must hold, so a non-low-latency DASH stream gives false.
    return mediaStream.isLowLatency && mediaStream.protocol == MediaStreamProtocol.DASH
}

internal fun mapReasonCode(reason: Int): Int {
    return when (reason) {
        // Only 0 and 1 are accepted: 0 becomes 2 and 1 becomes 0. Any other value, such as 2,
        // throws IllegalStateException.
        0 -> 2
        1 -> 0
        else -> throw IllegalStateException("TimeLineChangeReason = $reason is invalid")
    }
}
