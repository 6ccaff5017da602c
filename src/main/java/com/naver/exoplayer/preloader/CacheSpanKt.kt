/*
 * Derives a lowercase file extension from a span's key by parsing it as a URI and taking the text
 * after the last dot of its final path segment. That extension then decides whether a span counts
 * as prefetchable.
 */
package com.naver.exoplayer.preloader

import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.utils.toLowerCaseUs
import androidx.media3.datasource.cache.CacheSpan

internal const val KEY_M3U8 = "m3u8"

internal const val KEY_MP4 = "mp4"

internal const val KEY_MPD = "mpd"

internal const val KEY_TS = "ts"

internal val CacheSpan.fileExtension: String
        get() = this.extensionOf()

internal val CacheSpan.canPrefetch: Boolean
        get() = this.isPrefetchableFormat()

/**
 * [CacheSpan]를 표시할 간단한 텍스트를 반환합니다.
 */
val CacheSpan?.describe: String
        get() = this.describeSpan()

/**
 * [CacheSpan]에서 파일의 확장자를 반환합니다.
 */
private fun CacheSpan.extensionOf(): String =
    key.parseTrimmedUri().lastPathSegment?.let { segment ->
        val index = segment.lastIndexOf('.')
        if (index < 0) "" else segment.substring(index + 1).toLowerCaseUs()
    }.orEmpty()

/**
 * [CacheSpan]가 Prefetch기능을 지원/허용해야 하는 포맷인지 반환합니다.
 */
private fun CacheSpan.isPrefetchableFormat(): Boolean = when (fileExtension) {
    KEY_M3U8 -> true
    // An MP4 counts only for the span that starts at byte 0, so later byte ranges of the same file
    // are not prefetchable.
    KEY_MP4 -> position == 0L
    KEY_MPD -> true
    else -> false
}

/**
 * [CacheSpan]에 대한 [describe] 결과를 반환합니다.
 */
private fun CacheSpan?.describeSpan(): String =
    if (this == null) "null" else "@$position/$length $key"
