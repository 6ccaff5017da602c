/*
 * Gravity constants for the two top corners, plus helpers that mask a gravity down to its
 * relative-horizontal or vertical part.
 */
package com.nhn.android.kin.call.ui

import android.view.Gravity

class CornerGravity {
    companion object {
        const val TOP_START = Gravity.TOP or Gravity.START
        const val TOP_END = Gravity.TOP or Gravity.END
        fun relativeHorizontalOf(gravity: Int): Int = gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
        fun verticalOf(gravity: Int): Int = gravity and Gravity.VERTICAL_GRAVITY_MASK
    }
}
