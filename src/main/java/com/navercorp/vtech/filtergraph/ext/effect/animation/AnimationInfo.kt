/*
 * Describes a parsed animation effect: a data class holds metadata, the list of animation items
 * and optional RGB-separation, masked-blur, LUT and edge-sparkle settings, and nested enums turn
 * camel-case text into constants. Each parse function matches its input exactly and
 * case-sensitively. Any other text throws NoSuchElementException whose message is that text, so
 * callers must catch it or pass only known values.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import com.navercorp.vtech.vodsdk.previewer.LutColorFilterInfo
import com.navercorp.vtech.vodsdk.previewer.MaskedBlurInfo
import com.navercorp.vtech.vodsdk.previewer.RgbSeparationInfo

/**
 * modifiedDate is held as a Double, and each of the four effect settings may be null.
 */
data class AnimationInfo(
    val name: String,
    val author: String,
    val stickerId: String,
    val modifiedDate: Double,
    val animations: List<AnimationItemInfo>,
    val rgbSeparation: RgbSeparationInfo?,
    val maskedBlur: MaskedBlurInfo?,
    val lut: LutColorFilterInfo?,
    val edgeSparkle: EdgeSparkleInfo?
) {
    ////////////////////////////////////////////////////////////////////////////
    // NestedTypes
    ////////////////////////////////////////////////////////////////////////////
    enum class BlendMode {
        DEFAULT,
        SCREEN,
        MULTIPLY,
        ADDITIVE,
        OVERLAY,
        SOFT_LIGHT
        ;

        companion object {
            /**
             * "default" maps to DEFAULT, and "softLight" needs its capital L, so "softlight" or
             * "soft_light" throws.
             */
            fun parse(text: String): BlendMode = when (text) {
                "default"   -> DEFAULT

                "screen"    -> SCREEN
                "multiply"  -> MULTIPLY
                "additive"  -> ADDITIVE
                "overlay"   -> OVERLAY
                "softLight" -> SOFT_LIGHT

                else -> throw NoSuchElementException(text)
            }
        }
    }

    enum class FillMode {
        NONE,
        FORWARDS,
        BACKWARDS,
        BOTH
        ;

        companion object {
            /**
             * Example: "both" gives BOTH, while "Both" throws NoSuchElementException("Both").
             */
            fun parse(text: String): FillMode = when (text) {
                "none"       -> NONE
                "forwards"   -> FORWARDS
                "backwards"  -> BACKWARDS
                "both"  -> BOTH

                else -> throw NoSuchElementException(text)
            }
        }
    }

    enum class Easing {
        LINEAR,
        ZERO,
        BOUNCE,
        SMOOTH_BOUNCE,

        QUADRATIC_IN,
        QUADRATIC_OUT,
        QUADRATIC_INOUT,

        CUBIC_IN,
        CUBIC_OUT,
        CUBIC_INOUT,

        QUARTIC_IN,
        QUARTIC_OUT,
        QUARTIC_INOUT
        ;

        companion object {
            /**
             * Each curve family is written as a lowercase prefix plus In, Out or InOut, so
             * "cubicInOut" gives CUBIC_INOUT; "smoothBounce" must keep its capital B.
             */
            fun parse(text: String): Easing = when (text) {
                "linear"      -> LINEAR
                "zero"        -> ZERO
                "bounce"      -> BOUNCE
                "smoothBounce"-> SMOOTH_BOUNCE

                "quadraticIn" -> QUADRATIC_IN
                "quadraticOut"-> QUADRATIC_OUT
                "quadraticInOut"-> QUADRATIC_INOUT

                "cubicIn"     -> CUBIC_IN
                "cubicOut"    -> CUBIC_OUT
                "cubicInOut"  -> CUBIC_INOUT

                "quarticIn"   -> QUARTIC_IN
                "quarticOut"  -> QUARTIC_OUT
                "quarticInOut"-> QUARTIC_INOUT

                else -> throw NoSuchElementException(text)
            }
        }
    }

    enum class RepeatMode2 {
        LOOP,
        AUTO_REVERSE
        ;

        companion object {
            /**
             * Only "loop" and "autoReverse" are accepted; LOOP is the mode in defaultPlayback in
             * AnimationFiles.kt.
             */
            fun parse(text: String): RepeatMode2 = when (text) {
                "loop"          -> LOOP
                "autoReverse"   -> AUTO_REVERSE

                else -> throw NoSuchElementException(text)
            }
        }
    }

    enum class ContentMode {
        NONE,
        SCALE_TO_FILL,
        ASPECT_FIT,
        ASPECT_FILL
        ;

        companion object {
            /**
             * "none" gives NONE here as in FillMode.parse, since each parse looks only at its own
             * table.
             */
            fun parse(text: String): ContentMode = when (text) {
                "none"            -> NONE
                "scaleToFill"     -> SCALE_TO_FILL
                "aspectFit"       -> ASPECT_FIT
                "aspectFill"      -> ASPECT_FILL

                else -> throw NoSuchElementException(text)
            }
        }
    }
}
