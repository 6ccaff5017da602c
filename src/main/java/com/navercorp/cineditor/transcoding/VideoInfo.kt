/*
 * Holds what VideoTranscoder reports about one video; numeric fields stay at -1 unless filled in.
 * supportType chooses which branch TranscodingViewModel takes: report, transcode, or error.
 */
package com.navercorp.cineditor.transcoding

import android.net.Uri

data class VideoInfo(
    val fileUri: Uri,
    val supportType: SupportType,
    val durationMs: Long = -1,
    val width: Int = -1,
    val height: Int = -1,
    val videoBitrate: Int = -1,
    val rotation: Int = -1,
    val hasAudioTrack: Boolean = true,
    val audioChannel: Int = -1,
    val audioBitrate: Int = -1,
    val audioSampleRate: Int = -1,
    val isReversible: Boolean = false,
    val supportSpeedRate: Float = -1f,
    val transcodingGuide: TranscodingGuide? = null,
    val originPath: String? = null,
) {
    enum class SupportType { UNKNOWN, SUPPORT, TRANSCODABLE, UNSUPPORTED }
}
