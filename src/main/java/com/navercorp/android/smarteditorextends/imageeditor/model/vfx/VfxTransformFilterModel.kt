/*
 * Keeps an image's transform state (three scales, two offsets, a rotation, a right-rotation count,
 * a crop ratio and crop width/height ratios) and writes it into the held TransformEffect filters
 * for the on-screen view or the off-screen chain. createFilter is the single place where the state
 * becomes filter values: translation, one uniform scale and a rotation. activate snapshots the
 * editable values into the saved* fields. release copies that snapshot back and then calls
 * deactivate, which resets the snapshot to defaults. If activate was never called, release
 * therefore restores defaults.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.PointF
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import com.navercorp.android.vfx.lib.VfxGLTextureView
import filters.BaseFilter
import filters.TransformEffect
import kotlin.math.roundToInt

/**
 * Holds two TransformEffect instances: getInactiveFilter() returns the off-screen one and
 * getActiveFilter() the on-screen one. setInactiveFilter replaces the off-screen filter and
 * setActiveFilter replaces the on-screen filter.
 */
class VfxTransformFilterModel : VfxFilterModel() {

    enum class ResetType {
        // 초기 상태로 reset
        RESET_TO_DEFAULT,

        // 캐시된 상태로 reset
        RESET_TO_CACHE,
    }

    private var offScreenFilter: BaseFilter = TransformEffect()

    private var onScreenFilter: BaseFilter = TransformEffect()

    override fun getFilterType(): FilterType {
        return FilterType.TRANSFORM_FILTER
    }

    override fun getInactiveFilter(): BaseFilter {
        return offScreenFilter
    }

    override fun getActiveFilter(): BaseFilter {
        return onScreenFilter
    }

    /**
     * Swaps both held filters for fresh TransformEffect instances, dropping any transform values
     * set on the old ones.
     */
    override fun resetFilters() {
        setActiveFilter(TransformEffect())
        setInactiveFilter(TransformEffect())
    }

    /**
     * fitScale, pinchScale and rotateScale are only ever used multiplied together (see
     * overallScale).
     */
    var fitScale: Float = 1f
    var pinchScale: Float = 1f
    var rotateScale: Float = 1f
    /**
     * centerOffset feeds the translation but is never checked by isDefaultStateFor and is not part
     * of the activate/release snapshot.
     */
    var centerOffset: PointF = PointF()
    var imageMovingOffset: PointF = PointF()
    var rotateDegree: Float = 0f
    private var cropRatio: CropRatio? = null
    var rightRotateCount: Int = 0

    /**
     * A new PointF is built on each read, so changing the result never touches the fields.
     * Example: center (10, 5) plus moving (-3, 2) gives (7, 7).
     */
    private val combinedOffset: PointF
        get() = PointF(centerOffset.x + imageMovingOffset.x, centerOffset.y + imageMovingOffset.y)

    /**
     * Example: fit 0.5 × pinch 2 × rotate 1.2 = 1.2, applied to both axes.
     */
    val overallScale: Float
        get() = fitScale * pinchScale * rotateScale

    fun isDefaultState(): Boolean {
        return isDefaultStateFor(null)
    }

    // Returns true when any transform value differs from its default.
    fun isDefaultStateFor(supportCropRatios: List<CropRatio>?): Boolean {
        // The null branch compares floats exactly and ignores fitScale and centerOffset. A FREE or
        // ORIGINAL crop passes the crop check, and then the crop width/height ratios decide.
        return if (supportCropRatios == null) {
            if (pinchScale != 1f || rotateScale != 1f || !imageMovingOffset.equals(0f, 0f)) {
                return true
            }

            if (rotateDegree != 0f || rightRotateCount != 0) {
                return true
            }

            val currentCropRatio = cropRatioOrDefault
            if (currentCropRatio != CropRatio.FREE && currentCropRatio != CropRatio.ORIGINAL) {
                return true
            }

            (cropWidthRatio != 1f || cropHeightRatio != 1f)
        } else {
            // This branch rounds the offsets, so a moving offset of (0.4, -0.3) counts as zero. It
            // skips the scales and the crop width/height ratios, and only a positive
            // rightRotateCount counts.
            if (imageMovingOffset.x.roundToInt() != 0 || imageMovingOffset.y.roundToInt() != 0) {
                return true
            }

            if (rotateDegree != 0f || rightRotateCount > 0) {
                return true
            }

            // A null cropRatio never counts here. A set ratio counts only when the list does not
            // contain it.
            val isSupportCropRatio = supportCropRatios.find { it == cropRatio }
            isSupportCropRatio == null && cropRatio != null
        }
    }

    val cropRatioOrDefault: CropRatio
        get() = if (cropRatio != null) cropRatio!! else CropRatio.FREE

    fun setCropRatio(ratio: CropRatio) {
        cropRatio = ratio
    }

    var cropWidthRatio: Float = 1f
    var cropHeightRatio: Float = 1f

    override fun applyToView(
        glTextureView: VfxGLTextureView,
        active: Boolean,
    ) {
        // createFilter hands back this same held instance with new values, so it is removed from
        // the view before being added again.
        val previousFilter: BaseFilter =
            if (active) {
                getActiveFilter()
            } else {
                getInactiveFilter()
            }

        glTextureView.removeFilter(previousFilter)

        glTextureView.addEffect(createFilter(active))
        glTextureView.requestRender()
    }

    override fun applyToOffScreen(
        glOffScreenWindow: VfxImageFilterChain,
        requestRender: Boolean,
    ) {
        // Only the inactive filter is used here, and nothing is removed first.
        glOffScreenWindow.addFilter(createFilter(false))
        if (requestRender) {
            glOffScreenWindow.render()
        }
    }

    override fun setInactiveFilter(filter: BaseFilter) {
        offScreenFilter = filter
    }

    override fun setActiveFilter(filter: BaseFilter) {
        onScreenFilter = filter
    }

    override fun createFilter(active: Boolean): TransformEffect {
        // Every filter passed to setInactiveFilter or setActiveFilter must be a TransformEffect, or this
        // cast throws.
        val filter =
            (if (active) {
                getActiveFilter()
            } else {
                getInactiveFilter()
            }) as TransformEffect

        filter.setTranslation(
            combinedOffset.x,
            combinedOffset.y,
        )
        filter.setScale(overallScale, overallScale)
        // Example: rotateDegree 30 with rightRotateCount 1 gives -(30 - 90) = 60.
        filter.setRotation(-1 * (rotateDegree - (rightRotateCount * 90)))
        return filter
    }

    override fun activate() {
        super.activate()
        savedFitScale = fitScale
        savedPinchScale = pinchScale
        savedRotateScale = rotateScale
        // The offset is copied because PointF is mutable, and imageMovingOffset may be changed in
        // place later.
        savedImageMovingOffset = PointF(imageMovingOffset.x, imageMovingOffset.y)
        savedRotateDegree = rotateDegree
        savedRightRotateCount = rightRotateCount
        // A null crop ratio is saved as FREE, so after release cropRatio is non-null even if it
        // started null.
        savedCropRatio = cropRatio ?: CropRatio.FREE
        savedCropWidthRatio = cropWidthRatio
        savedCropHeightRatio = cropHeightRatio
    }

    override fun deactivate() {
        super.deactivate()
        savedFitScale = 1f
        savedPinchScale = 1f
        savedRotateScale = 1f
        savedImageMovingOffset = PointF()
        savedRotateDegree = 0f
        savedRightRotateCount = 0
        savedCropRatio = CropRatio.FREE
        savedCropWidthRatio = 1f
        savedCropHeightRatio = 1f
    }

    override fun release() {
        super.release()
        fitScale = savedFitScale
        pinchScale = savedPinchScale
        rotateScale = savedRotateScale
        // The saved PointF is handed over directly; deactivate then swaps in a new one, so the two
        // fields stop sharing it.
        imageMovingOffset = savedImageMovingOffset
        rotateDegree = savedRotateDegree
        rightRotateCount = savedRightRotateCount
        cropRatio = savedCropRatio
        cropWidthRatio = savedCropWidthRatio
        cropHeightRatio = savedCropHeightRatio

        deactivate()
    }

    private var savedFitScale: Float = 1f
    private var savedPinchScale: Float = 1f
    private var savedRotateScale: Float = 1f
    private var savedImageMovingOffset: PointF = PointF()
    private var savedRotateDegree: Float = 0f
    private var savedRightRotateCount: Int = 0
    private var savedCropRatio: CropRatio = CropRatio.FREE
    private var savedCropWidthRatio: Float = 1f
    private var savedCropHeightRatio: Float = 1f

    override fun toString(): String {
        return """
            [VfxTransformFilterModel]
                fitScale = $fitScale
                pinchScale = $pinchScale
                rotateScale = $rotateScale
                centerOffset = $centerOffset
                imageMovingOffset = $imageMovingOffset
                rotateDegree = $rotateDegree
                cropRatio = $cropRatio
                rightRotateCnt = $rightRotateCount
                cropWidthRatio = $cropWidthRatio
                cropHeightRatio = $cropHeightRatio
            """
    }
}
