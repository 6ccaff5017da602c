/*
 * Holds the settings for one HLS media playlist: file name and track, naming and group, stream and
 * playlist type, version, timing and segment numbering, plus optional encryption, segment template
 * and init segment.
 */
package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.EncryptionParam
import com.naver.prismplayer.player.quality.Track

data class HlsMediaParam(
    val fileName: String,
    val track: Track,
    val name: String? = null,
    val groupId: String? = null,
    val streamType: MediaPlaylistStreamType = MediaPlaylistStreamType.UNKNOWN,
    val type: HlsPlaylistType = HlsPlaylistType.VOD,
    val version: Int = 6,
    val timeShiftBufferDepth: Double = 0.0,
    val preservedSegmentsOutsideLiveWindow: Short = 0,
    val targetSegmentDuration: Double = 0.0,
    val mediaSegmentNumber: Long = 0,
    val timeScale: Int = 1000,
    val encryptionParam: EncryptionParam? = null,
    val segmentTemplate: SegmentTemplate? = null,
    val initSegment: InitSegment? = null,
    val useByteRange: Boolean = false
)
