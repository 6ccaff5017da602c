/*
 * Reads and writes a video's color description on an Android MediaFormat, converting between its
 * integer color keys and the ColorInfo enums. colorInfo passes each key through getIntegerOrNull
 * and the enums' to* converters. setColorInfo writes each enum's platformConstant back, so the two
 * calls form a round trip for every field that is not Unknown.
 */
@file:JvmName("MediaFormatUtil")

package com.navercorp.vtech.media

import android.media.MediaFormat
import android.os.Build
import androidx.annotation.RequiresApi
import com.navercorp.vtech.media.video.ColorInfo
import com.navercorp.vtech.media.video.ColorRange
import com.navercorp.vtech.media.video.ColorRange.Companion.toColorRange
import com.navercorp.vtech.media.video.ColorSpace
import com.navercorp.vtech.media.video.ColorSpace.Companion.toColorSpace
import com.navercorp.vtech.media.video.ColorTransfer
import com.navercorp.vtech.media.video.ColorTransfer.Companion.toColorTransfer
import java.nio.ByteBuffer

/**
 * Copies the bytes from the buffer's position to its limit. The copy reads through a duplicate, so
 * the stored buffer's position is left as it was.
 */
fun MediaFormat.getByteBufferAsByteArrayOrNull(name: String): ByteArray? {
    return getByteBuffer(name)?.let { buffer ->
        ByteArray(buffer.remaining()).also { buffer.duplicate().get(it) }
    }
}

/**
 * getInteger returns a plain Int and cannot report that a key is absent, so containsKey is checked
 * first and a missing key gives null.
 */
fun MediaFormat.getIntegerOrNull(name: String): Int? {
    return if (containsKey(name)) {
        getInteger(name)
    } else {
        null
    }
}

/**
 * An absent key and a stored 0 both become Unknown. A present value that matches no enum entry
 * makes its converter throw IllegalArgumentException, and that exception propagates out of this
 * call.
 */
@RequiresApi(Build.VERSION_CODES.N)
@JvmName("colorInfoFrom")
fun MediaFormat.colorInfo(): ColorInfo {
    val colorSpace = getIntegerOrNull(MediaFormat.KEY_COLOR_STANDARD)?.let {
        it.toColorSpace()
    } ?: ColorSpace.Unknown

    val colorRange = getIntegerOrNull(MediaFormat.KEY_COLOR_RANGE)?.let {
        it.toColorRange()
    } ?: ColorRange.Unknown

    val colorTransfer = getIntegerOrNull(MediaFormat.KEY_COLOR_TRANSFER)?.let {
        it.toColorTransfer()
    } ?: ColorTransfer.Unknown

    val hdrStaticInfo = getByteBufferAsByteArrayOrNull(MediaFormat.KEY_HDR_STATIC_INFO)

    return ColorInfo(colorSpace, colorRange, colorTransfer, hdrStaticInfo)
}

/**
 * Unknown fields and a null hdrStaticInfo are skipped, so whatever those keys already held stays
 * in the format. ByteBuffer.wrap shares the array instead of copying it, so later changes to the
 * array show through the stored buffer.
 */
@RequiresApi(Build.VERSION_CODES.N)
fun MediaFormat.setColorInfo(colorInfo: ColorInfo) {
    colorInfo.colorSpace.takeIf { it != ColorSpace.Unknown }?.also { colorSpace ->
        setInteger(MediaFormat.KEY_COLOR_STANDARD, colorSpace.platformConstant)
    }

    colorInfo.colorRange.takeIf { it != ColorRange.Unknown }?.also { colorRange ->
        setInteger(MediaFormat.KEY_COLOR_RANGE, colorRange.platformConstant)
    }

    colorInfo.colorTransfer.takeIf { it != ColorTransfer.Unknown }?.also { colorTransfer ->
        setInteger(MediaFormat.KEY_COLOR_TRANSFER, colorTransfer.platformConstant)
    }

    colorInfo.hdrStaticInfo?.also { hdrStaticInfo ->
        setByteBuffer(MediaFormat.KEY_HDR_STATIC_INFO, ByteBuffer.wrap(hdrStaticInfo))
    }
}
