/*
 * A RectF that also carries the frame time in milliseconds.
 */
package com.naver.prismplayer.multiview

import android.graphics.RectF

class TimedRectF(val timeMs: Long, val l: Float, val t: Float, val r: Float, val b: Float) :
    RectF(l, t, r, b)
