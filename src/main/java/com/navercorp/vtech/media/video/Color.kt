/*
 * Defines the color range, standard and transfer enums, and each entry carries the MediaFormat
 * integer it matches. Each integer is fixed when its enum initializes. On API 24 and above it
 * comes from the platform constant, and below that from the negative fallback given for that
 * entry. The companion to* extensions map an integer back to an entry: they treat 0 as Unknown and
 * throw for any value that no entry carries.
 */
package com.navercorp.vtech.media.video

import android.media.MediaFormat
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.N, lambda = 1)
private inline fun <T> api24Constant(fallbackValue: T, block: () -> T): T {
    return platformConstant(Build.VERSION_CODES.N, fallbackValue, block)
}

/**
 * The ChecksSdkIntAtLeast arguments tell lint that block, the third parameter, runs only when
 * SDK_INT is at least minApiLevel, the first parameter.
 */
@ChecksSdkIntAtLeast(parameter = 0, lambda = 2)
private inline fun <T> platformConstant(minApiLevel: Int, fallbackValue: T, block: () -> T): T {
    return if (Build.VERSION.SDK_INT >= minApiLevel) {
        block()
    } else {
        fallbackValue
    }
}

enum class ColorRange(val platformConstant: Int) {
    Limited(api24Constant(-2) { MediaFormat.COLOR_RANGE_LIMITED }),
    Full(api24Constant(-3) { MediaFormat.COLOR_RANGE_FULL }),
    Unknown(-1);

    companion object {
        /**
         * Apart from 0, the entry is found by a linear search over values(), so -1 also yields
         * Unknown, and any unmatched integer throws.
         */
        fun Int.toColorRange(): ColorRange = when (this) {
            0 -> Unknown
            else -> values().find { it.platformConstant == this }
                ?: throw IllegalArgumentException("Unknown platform constant for ColorRange: $this")
        }
    }
}

enum class ColorSpace(val platformConstant: Int) {
    BT601(api24Constant(-4) { MediaFormat.COLOR_STANDARD_BT601_PAL }),
    BT709(api24Constant(-3) { MediaFormat.COLOR_STANDARD_BT709 }),
    BT2020(api24Constant(-2) { MediaFormat.COLOR_STANDARD_BT2020 }),
    Unknown(-1);

    companion object {
        fun Int.toColorSpace(): ColorSpace = when (this) {
            0 -> Unknown
            // the platform's BT601 NTSC standard is also reported as BT601
            4 -> BT601
            else -> values().find { it.platformConstant == this }
                ?: throw IllegalArgumentException("Unknown platform constant for ColorSpace: $this")
        }
    }
}

/**
 * SRgb and Gamma2Point2 hold the same number on every API level, so converting 2 or 10 succeeds
 * even below API 24.
 */
enum class ColorTransfer(val platformConstant: Int) {
    Linear(api24Constant(-4) { MediaFormat.COLOR_TRANSFER_LINEAR }),
    Sdr(api24Constant(-3) { MediaFormat.COLOR_TRANSFER_SDR_VIDEO }),
    SRgb(2),
    Gamma2Point2(10),
    ST2084(api24Constant(-5) { MediaFormat.COLOR_TRANSFER_ST2084 }),
    Hlg(api24Constant(-6) { MediaFormat.COLOR_TRANSFER_HLG }),
    Unknown(-1);

    companion object {
        fun Int.toColorTransfer(): ColorTransfer = when (this) {
            0 -> Unknown
            else -> values().find { it.platformConstant == this }
                ?: throw IllegalArgumentException("Unknown platform constant for ColorTransfer: $this")
        }
    }
}
