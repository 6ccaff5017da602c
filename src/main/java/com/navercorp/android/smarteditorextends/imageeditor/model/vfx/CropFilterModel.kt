/*
 * Turns the geometry recorded by a VfxTransformFilterModel into a pixel crop rectangle and a
 * leftover rotation for a CropFilter2. loadFromTransform must run first to copy the image bounds,
 * scale, offset, rotation and crop ratios into this model. computeCropRect then derives the
 * rectangle, and createFilter writes it, plus the negated straighten angle, into the active or
 * inactive filter. Unlike the other models here, it keeps no value history.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.PointF
import android.graphics.Rect
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.CropFilter2
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class CropFilterModel : VfxFilterModel() {
    private var rotation = 0f
    private var quarterTurns = 0
    private val filterType: FilterType = FilterType.CROP_FILTER
    private var primaryFilter: BaseFilter = CropFilter2()
    private var secondaryFilter: BaseFilter = CropFilter2()
    private var imageRect = Rect()
    var scale = 1f
    private var center = PointF()
    private var scaleX = 1f
    private var scaleY = 1f

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        val filter = if (active) {
            getActiveFilter()
        } else {
            getInactiveFilter()
        }
        glTextureView.removeFilter(filter)
        glTextureView.addEffect(createFilter(active))
        glTextureView.requestRender()
    }

    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        glOffScreenWindow.addFilter(createFilter(false))
        if (requestRender) {
            glOffScreenWindow.render()
        }
    }

    override fun getFilterType(): FilterType {
        return filterType
    }

    override fun getInactiveFilter(): BaseFilter {
        return secondaryFilter
    }

    override fun getActiveFilter(): BaseFilter {
        return primaryFilter
    }

    override fun resetFilters() {
        setActiveFilter(CropFilter2())
        setInactiveFilter(CropFilter2())
    }

    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }

    fun computeCropRect(): Rect {
        // abs makes the bounding-box math the same for clockwise and counter-clockwise turns, and
        // rotation is the full angle, quarter turns included.
        val rotInRad = abs(Math.toRadians(rotation.toDouble()))
        // Bounding box of the rotated image, swapped for odd quarter turns
        var w = imageRect.width() * cos(rotInRad) + imageRect.height() * sin(rotInRad)
        var h = imageRect.width() * sin(rotInRad) + imageRect.height() * cos(rotInRad)
        // Quarter turns are already part of rotation, so at exactly 90 degrees on a 100x50 image
        // the box comes out 50x100 and the swap turns it back into 100x50.
        if (quarterTurns % 2 != 0) {
            val t = w
            w = h
            h = t
        }
        w *= scaleX
        h *= scaleY
        val left = imageRect.exactCenterX() - center.x / scale - w / 2
        val top = imageRect.exactCenterY() - center.y / scale - h / 2
        var xRange: IntRange
        var yRange: IntRange
        val crop: Rect

        val originW = imageRect.width() * cos(rotInRad) + imageRect.height() * sin(rotInRad)
        val originH = imageRect.width() * sin(rotInRad) + imageRect.height() * cos(rotInRad)
        // This is half the difference between the unswapped extents, used to keep the odd-turn
        // ranges centered on the same midpoint.
        var del = (originW - originH) / 2

        // Allowed pixel ranges of the crop edges
        if (quarterTurns % 2 == 0) {
            xRange = IntRange(0, originW.toInt())
            yRange = IntRange(0, originH.toInt())
        } else {
            // For odd turns each axis gets the other extent's length, shifted by del so that it
            // stays centered: originW 50 and originH 100 give del -25, xRange -24..74 and yRange
            // 25..74, each pulled in by half a pixel before truncation toward zero.
            xRange = IntRange((0 + del + 0.5).toInt(), (0 + originH + del - 0.5).toInt())
            del *= -1
            yRange = IntRange((0 + del + 0.5).toInt(), (0 + originW + del - 0.5).toInt())
        }

        // right and bottom are rounded from the unclamped left and top, so clamping one edge never
        // moves the opposite edge.
        val right = (left + w).roundToInt().coerceIn(xRange)
        val bottom = (top + h).roundToInt().coerceIn(yRange)

        crop = Rect(
            left.roundToInt().coerceIn(xRange),
            top.roundToInt().coerceIn(yRange),
            right,
            bottom
        )
        return crop
    }

    override fun createFilter(active: Boolean): CropFilter2 {
        val filter = if (active) {
            getActiveFilter()
        } else {
            getInactiveFilter()
        }
        (filter as CropFilter2).setCropRect(computeCropRect())
        // The quarter turns are taken out, so the filter only applies the remaining straighten
        // angle, in the opposite direction.
        filter.setPostRotation(-getStraightenAngle())
        return filter
    }

    fun getStraightenAngle(): Float {
        return rotation - quarterTurns * 90
    }

    fun loadFromTransform(transformModel: VfxTransformFilterModel, orgImageRect: Rect) {
        imageRect = orgImageRect
        scale = transformModel.overallScale
        center = transformModel.imageMovingOffset
        rotation = transformModel.rotateDegree
        quarterTurns = transformModel.rightRotateCount
        scaleX = transformModel.cropWidthRatio
        scaleY = transformModel.cropHeightRatio
    }
}
