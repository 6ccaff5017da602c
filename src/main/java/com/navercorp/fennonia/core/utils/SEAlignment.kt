/*
 * Converts the alignment strings stored in value to and from Android gravity, view text alignment,
 * Layout.Alignment and a bias fraction. Each converter that takes a string looks it up through
 * findByValue, so null or unmatched input is treated as LEFT. JUSTIFY has no branch of its own; it
 * takes the else branches. The reverse converters return only "left", "center" or "right".
 */
package com.navercorp.fennonia.core.utils

import android.annotation.SuppressLint
import android.text.Layout
import android.view.Gravity
import android.view.View.TEXT_ALIGNMENT_CENTER
import android.view.View.TEXT_ALIGNMENT_GRAVITY
import android.view.View.TEXT_ALIGNMENT_TEXT_END
import android.view.View.TEXT_ALIGNMENT_TEXT_START
import android.view.View.TEXT_ALIGNMENT_VIEW_END
import android.view.View.TEXT_ALIGNMENT_VIEW_START

enum class SEAlignment(val value: String) {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right"),
    JUSTIFY("justify"),
    ;

    /**
     * The suppression covers the absolute Gravity.LEFT and Gravity.RIGHT used below.
     */
    @SuppressLint("RtlHardcoded")
    companion object {
        fun convertToGravity(alignment: String?): Int {
            return when (findByValue(alignment)) {
                CENTER -> Gravity.CENTER
                RIGHT -> Gravity.RIGHT
                else -> Gravity.LEFT
            }
        }

        /**
         * The comparison is exact and case-sensitive, through findByValue.
         */
        fun convertFromValueIgnoreCase(alignment: String?): SEAlignment {
            return findByValue(alignment)
        }

        /**
         * Start, view-start and gravity alignment become "left", while both end variants become
         * "right".
         */
        fun convertFromTextAlignment(textAlignment: Int): String {
            return when (textAlignment) {
                TEXT_ALIGNMENT_GRAVITY -> LEFT
                TEXT_ALIGNMENT_CENTER -> CENTER
                TEXT_ALIGNMENT_TEXT_START -> LEFT
                TEXT_ALIGNMENT_TEXT_END -> RIGHT
                TEXT_ALIGNMENT_VIEW_START -> LEFT
                TEXT_ALIGNMENT_VIEW_END -> RIGHT
                else -> LEFT
            }.value
        }

        /**
         * Unmatched input already resolves to LEFT, so only JUSTIFY reaches
         * TEXT_ALIGNMENT_GRAVITY.
         */
        fun convertToTextAlignment(alignment: String?): Int {
            return when (findByValue(alignment)) {
                CENTER -> TEXT_ALIGNMENT_CENTER
                RIGHT -> TEXT_ALIGNMENT_VIEW_END
                LEFT -> TEXT_ALIGNMENT_VIEW_START
                else -> TEXT_ALIGNMENT_GRAVITY
            }
        }

        /**
         * Bias is a fraction of the free space: 0 hugs the start edge, 0.5 centers and 1 hugs the
         * end edge.
         */
        fun convertToBias(alignment: String?): Float {
            return when (findByValue(alignment)) {
                CENTER -> .5f
                RIGHT -> 1f
                else -> 0f
            }
        }

        /**
         * Gravity.START fails both the RIGHT and END tests, so it yields "left".
         */
        fun convertFromGravity(gravity: Int): String {
            // CENTER matches on the horizontal bits alone, whatever the vertical gravity.
            // END contains RIGHT's bits and already matches the RIGHT test.
            return when {
                (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL -> CENTER.value
                (gravity and Gravity.RIGHT) == Gravity.RIGHT -> RIGHT.value
                (gravity and Gravity.END) == Gravity.END -> RIGHT.value
                else -> LEFT.value
            }
        }

        /**
         * ALIGN_NORMAL and ALIGN_OPPOSITE follow the text direction, so "right" lands on the left
         * in right-to-left text.
         */
        fun convertToLayoutAlignment(alignment: String?): Layout.Alignment =
            when (findByValue(alignment)) {
                CENTER -> Layout.Alignment.ALIGN_CENTER
                RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
                else -> Layout.Alignment.ALIGN_NORMAL
            }

        /**
         * A null or unknown value falls back to LEFT.
         */
        private fun findByValue(alignment: String?): SEAlignment {
            return values().find { it.value == alignment } ?: LEFT
        }
    }
}
