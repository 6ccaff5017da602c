/*
 * Wraps media3 utilities to answer codec questions. It counts codecs of a track type in a codecs
 * string, checks whether a decoder exists for a MIME type, and splits codecs strings.
 */
package com.naver.prismplayer.utils

import androidx.media3.common.util.Util
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.naver.prismplayer.player.exocompat.toExoTrackType

const val DOLBY_VISION_CODEC = "dvh"

fun supportsCodecFormat(codecs: String?, trackType: Int): Int {
    // The track type is converted with toExoTrackType before counting, so the result is the number
    // of listed codecs of that converted type.
    return Util.getCodecCountOfType(codecs, toExoTrackType(trackType))
}

fun isMimeTypeSupported(mimeType: String) =
        queryDecoderSupport(mimeType)

@JvmOverloads
fun isMimeTypeSupportedWithFallback(mimeType: String, fallback: Boolean) =
        queryDecoderSupport(mimeType, fallback)

@JvmOverloads
fun queryDecoderSupport(mimeType: String, fallback: Boolean = false, secure: Boolean = false): Boolean {
    // A decoder exists when MediaCodecUtil returns decoder info; fallback and secure are passed
    // through unchanged.
    return MediaCodecUtil.getDecoderInfo(mimeType, fallback, secure) != null
}

fun splitCodecs2(codecs: String?): Array<String> =
        Util.splitCodecs(codecs)
