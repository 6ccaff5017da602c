/*
 * Immutable value holding one metadata event region's placement, rotation, sizes, pivot,
 * background color and alpha, with neutral defaults for anything absent.
 */
package com.naver.prismplayer.metadata

import android.graphics.Color
import android.graphics.PointF

data class MetaEventRegion(
        val position: PointF = ZERO_POINT,
        val rotation: Int = 0,
        val originalSize: PointF = ZERO_POINT,
        val size: PointF = ZERO_POINT,
        val pivot: PointF = ZERO_POINT,
        val bgColor: Int = Color.TRANSPARENT,
        val alpha: Float = 1f,
        val customData: String? = null)
