/*
 * Holds a video's color standard, range and transfer, plus optional HDR static info, with each
 * defaulting to Unknown or null. Alongside the plain constructor it offers a builder, validity and
 * HDR checks, and two preset descriptions.
 */
package com.navercorp.vtech.media.video

data class ColorInfo(
    val colorSpace: ColorSpace = ColorSpace.Unknown,
    val colorRange: ColorRange = ColorRange.Unknown,
    val colorTransfer: ColorTransfer = ColorTransfer.Unknown,
    val hdrStaticInfo: ByteArray? = null
) {
    /**
     * Starts from the same all-Unknown state as the constructor defaults. Each setter returns this
     * builder for chaining, and build can be called more than once; every result shares the
     * current hdrStaticInfo array.
     */
    class Builder {

        private var colorSpace = ColorSpace.Unknown
        private var colorRange = ColorRange.Unknown
        private var colorTransfer = ColorTransfer.Unknown
        private var hdrStaticInfo: ByteArray? = null

        fun build(): ColorInfo {
            return ColorInfo(colorSpace, colorRange, colorTransfer, hdrStaticInfo)
        }

        fun setColorSpace(colorSpace: ColorSpace): Builder {
            this.colorSpace = colorSpace
            return this
        }

        fun setColorRange(colorRange: ColorRange): Builder {
            this.colorRange = colorRange
            return this
        }

        fun setColorTransfer(colorTransfer: ColorTransfer): Builder {
            this.colorTransfer = colorTransfer
            return this
        }

        fun setHdrStaticInfo(hdrStaticInfo: ByteArray?): Builder {
            this.hdrStaticInfo = hdrStaticInfo
            return this
        }
    }

    /**
     * True only for the Hlg and ST2084 transfers; Sdr, SRgb and Unknown give false.
     */
    val isTransferHdr
        get() = colorTransfer == ColorTransfer.Hlg || colorTransfer == ColorTransfer.ST2084

    /**
     * hdrStaticInfo plays no part, so both presets below count as valid.
     */
    fun isValid(): Boolean {
        return colorSpace != ColorSpace.Unknown
                && colorRange != ColorRange.Unknown
                && colorTransfer != ColorTransfer.Unknown
    }

    companion object {
        @JvmField
        val SDR_BT709_LIMITED = ColorInfo(
            ColorSpace.BT709,
            ColorRange.Limited,
            ColorTransfer.Sdr,
            null
        )

        @JvmField
        val SRGB_BT709_FULL = ColorInfo(
            ColorSpace.BT709,
            ColorRange.Full,
            ColorTransfer.SRgb,
            null
        )
    }
}
