/*
 * Named list of timed rectangles that finds the rectangle for a playback position by binary search
 * on timeMs.
 */
package com.naver.prismplayer.multiview

import android.graphics.RectF

class AutoCam(val name: String) : ArrayList<TimedRectF>() {
    val durationMs: Long
        get() = last().timeMs - first().timeMs

    fun rectAt(positionMs: Long): RectF? {
        val index = binarySearch {
            it.timeMs.compareTo(positionMs)
        }

        // A miss takes the next later entry: times 0 and 1000 with position 500 give index -2,
        // insertion point 1, the 1000 entry; past the end gives null.
        return if (index < 0) getOrNull(-(index + 1)) else get(index)
    }
}
