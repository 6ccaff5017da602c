package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.PointF
import android.graphics.Rect
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel
import filters.VignetteBlurEffect
import filters.VignetteEffect
import app.editor.util.PointRotator

/**
 * Holds the geometry read from the image model and the vignette center and scale in VignetteInfo.
 * The VignetteInfo entries get their own undo stack, kept in step with the parent's.
 */
abstract class AbstractVignetteFilterModel : HistoryFilterModel() {

    private var rotation: Float = 0f

    private var quarterTurns: Int = 0

    private var scaleFactor: Float = 1f

    var imageSize: PointF = PointF()

    /**
     * Pushed, popped, trimmed and cleared together with the parent's history in the overrides
     * below.
     */
    val history2: ValueStack<VignetteInfo> = ValueStack()

    var vignetteInfo: VignetteInfo = VignetteInfo()

    var imageBounds: Rect = Rect()

    var viewBounds: Rect = Rect()

    /**
     * Guide mode shows the vignette's area over the picture while it is dragged; with the blur
     * visible the blur is drawn under the guide, otherwise only the tinted guide.
     */
    private var guideMode: Boolean = false

    private var blurVisible: Boolean = false

    fun isGuideMode() = guideMode

    fun setGuideMode(guideMode: Boolean) {
        this.guideMode = guideMode
    }

    fun isBlurVisible() = blurVisible

    /** While the user adjusts the vignette, its guide is shown. */
    fun setAdjusting(adjusting: Boolean) {
        guideMode = adjusting
    }

    /** Once the gesture ends, the blur is drawn under the guide. */
    fun setGestureEnded(ended: Boolean) {
        blurVisible = ended
    }

    /** Nothing to do for most vignettes (as their subclasses have it). */
    open fun applyEffect() {}

    fun setApplied(applied: Boolean) {
        if (applied) activate() else deactivate()
    }

    fun getRotation() = rotation

    /**
     * Computes the range of the given [VignetteBlurEffect] based on the current slider value.
     * @param vignetteFilter [VignetteBlurEffect] whose current range is read.
     * @param widthScale First size compared for the larger dimension.
     * @param heightScale Second size compared for the larger dimension.
     * @return The range for the vignette filter.
     */
    fun computeBlurRange(
        vignetteFilter: VignetteBlurEffect,
        widthScale: Int,
        heightScale: Int,
    ): Pair<Float, Float> {
        // Example: value 0.15 with sizes 200 and 100 gives (1.15 - 0.15) * 200 = 200. Values above
        // 1.15 make the result negative.
        val scaleRange = Math.max(widthScale, heightScale)
        return Pair(
            first = vignetteFilter.getVignetteRange()[0],
            // Computes the new range for the vignette based on the current progress value.
            second = (1.15f - getValue()) * scaleRange
        )
    }

    /**
     * Computes the range of the given [VignetteEffect] based on the current slider value and the
     * larger of the given sizes.
     * @param vignetteFilter [VignetteEffect] whose current range is read.
     * @param widthScale First size compared for the larger dimension.
     * @param heightScale Second size compared for the larger dimension.
     * @return The range for the vignette filter.
     */
    fun computeVignetteRange(
        vignetteFilter: VignetteEffect,
        widthScale: Int,
        heightScale: Int,
    ): Pair<Float, Float> {
        val scaleRange = Math.max(widthScale, heightScale)
        return Pair(
            first = vignetteFilter.getRange()[0],
            // Computes the new range for the vignette based on the current progress value.
            second = (1.15f - getValue()) * scaleRange
        )
    }

    /**
     * A center with both coordinates exactly 0 counts as unset and falls back to the image size
     * over scaleFactor. Float division means a scaleFactor of 0 yields Infinity or NaN instead of
     * throwing.
     */
    fun getCenterOffset(): FloatArray =
        if (vignetteInfo.x == 0f && vignetteInfo.y == 0f) {
            floatArrayOf(
                imageSize.x / scaleFactor,
                imageSize.y / scaleFactor,
            )
        } else {
            floatArrayOf(
                vignetteInfo.x / scaleFactor,
                vignetteInfo.y / scaleFactor
            )
        }

    fun getQuarterTurns() = quarterTurns

    fun getTransformMatrix(): FloatArray {
        val adjustedWidth = imageSize.x / scaleFactor
        val adjustedHeight = imageSize.y / scaleFactor
        // Negated net angle in radians: rotation 100 with 1 quarter turn gives -10 degrees, about
        // -0.1745.
        val toRotate = -Math.toRadians((rotation - (quarterTurns * 90)).toDouble())
        return PointRotator.rotatePoint(adjustedWidth, adjustedHeight, toRotate)
    }

    fun getScaleFactor() = scaleFactor

    /**
     * Checks if the point is below the bounds of the current image.
     * @param point Point to verify.
     * @return True if [point] is below the available area for the image; False otherwise.
     */
    fun isBelowBounds(point: Float) = imageBounds.bottom < point

    /**
     * Checks if the point is to the left of the bounds of the current image.
     * @param point Point to verify.
     * @return True if [point] is to the left of the available area for the image; False otherwise.
     */
    fun isLeftOfBounds(point: Float) = imageBounds.left > point

    /**
     * Checks if the point is to the right of the bounds of the current image.
     * @param point Point to verify.
     * @return True if [point] is to the right of the available area for the image; False otherwise.
     */
    fun isRightOfBounds(point: Float) = imageBounds.right < point

    /**
     * Checks if the point is above the bounds of the current image.
     * @param point Point to verify.
     * @return True if [point] is above the available area for the image; False otherwise.
     */
    fun isAboveBounds(point: Float) = imageBounds.top > point

    /**
     * Verifies if the given point is inside the stored rectangle of the current image.
     * @param x Current horizontal value.
     * @param y Current vertical value.
     * @return True if [x] or [y] are outside the stored bounds of the current image; False if they are not.
     */
    fun isOutsideBounds(x: Float, y: Float) =
        !imageBounds.contains(x.toInt(), y.toInt())

    fun getVignetteScale() = vignetteInfo.scale

    /**
     * Moves the vignette center by the given distance while the touch stays inside the image.
     */
    fun dragVignette(currentX: Float, currentY: Float, dx: Float, dy: Float) {
        // Drags that start outside imageBounds are ignored entirely.
        if (!isOutsideBounds(currentX, currentY)) {
            // Vignette starting position is not initialized
            if (vignetteInfo.x == 0f && vignetteInfo.y == 0f) {
                // Here both coordinates must be 0, as in getCenterOffset.
                vignetteInfo.x = (imageSize.x / scaleFactor) - dx
                vignetteInfo.y = (imageSize.y / scaleFactor) - dy
            } else {
                // Compute the offset used for the collision detection.
                val currentOffsetX = viewBounds.right / 2 - (vignetteInfo.x - dx)
                // viewBounds.right / 2 is integer division: a right edge of 1081 gives 540.
                val currentOffsetY = viewBounds.bottom / 2 - (vignetteInfo.y - dy)
                // Each axis is checked and moved on its own, so a drag blocked on one axis still
                // moves along the other.
                if (!isLeftOfBounds(currentOffsetX) && !isRightOfBounds(currentOffsetX)) {
                    // Horizontal bounds were not reached, so update the x variable
                    vignetteInfo.x = vignetteInfo.x - dx
                }
                if (!isAboveBounds(currentOffsetY) && !isBelowBounds(currentOffsetY)) {
                    // Vertical bounds were not reached, so update the y variable
                    vignetteInfo.y = vignetteInfo.y - dy
                }
            }
        }
    }

    fun resetOffset() {
        vignetteInfo.resetOffsets()
    }

    /**
     * Sets the scale of the vignette.
     * @param vignette The new scale of the vignette.
     */
    fun setVignetteScale(vignette: Float) {
        applyScale(vignette)
    }

    /**
     * Loads the current values from the image model.
     * @param imageModel The image model to use as the new source.
     */
    fun loadFromImageModel(imageModel: ImageModel) {
        viewBounds = imageModel.canvasRect
        imageBounds = imageModel.displayRect
        rotation = imageModel.transformAngle
        quarterTurns = imageModel.rotation
        imageSize = imageModel.translation
        scaleFactor = imageModel.transformOffset
    }

    fun setRotation(rotation: Float) {
        this.rotation = rotation
    }

    fun setQuarterTurns(quarterTurns: Int) {
        this.quarterTurns = quarterTurns
    }

    fun setScaleFactor(scaleFactor: Float) {
        this.scaleFactor = scaleFactor
    }

    fun applyScale(scaleFactor: Float) {
        vignetteInfo.scale = scaleFactor
    }

    /**
     * Sets the new center offset for the circle.
     * @param newX The horizontal coordinate of the center as provided by the user's touch.
     * @param newY The vertical coordinate of the center as provided by the user's touch.
     */
    fun setVignetteCenter(newX: Float, newY: Float) {
        // Only accept points inside the image bounds
        if (!isOutsideBounds(newX, newY)) {
            // The center is stored relative to the view's integer midpoint. A touch exactly at the
            // midpoint stores 0, 0, which reads as unset.
            vignetteInfo.x = viewBounds.right / 2 - newX
            vignetteInfo.y = viewBounds.bottom / 2 - newY
        }
    }

    /**
     * Adds the current values to the stack and continues with a copy of them.
     */
    override fun backupSettings() {
        super.backupSettings()
        // The pushed object itself goes on the stack and editing continues on a copy, so later
        // changes never alter the saved entry.
        history2.push(vignetteInfo)
        vignetteInfo = vignetteInfo.copy()
    }

    override fun clearHistory() {
        super.clearHistory()
        history2.clear()
    }

    override fun discardLastBackup() {
        super.discardLastBackup()
        history2.removeLast()
    }

    override fun restoreSettings() {
        super.restoreSettings()
        // When first is false there is nothing to restore and the current info stays. When true,
        // second is assumed non-null.
        val topEntry = history2.popEntry()
        if (topEntry.first) {
            vignetteInfo = topEntry.second!!
        }
    }

    /**
     * The conversion truncates: 0.257 gives 25. setPercent(25) gives back 0.25.
     */
    override fun getPercent(): Int = (getValue() * 100).toInt()

    override fun setPercent(percent: Int) {
        setValue(percent / 100f)
    }

    /**
     * Simple container for the actual status of the vignette effect parameters.
     * @param scale current scale of the vignette.
     * @param x current horizontal offset.
     * @param y current vertical offset.
     */
    data class VignetteInfo(
        var scale: Float = 0f,
        var x: Float = 0f,
        var y: Float = 0f,
    ) {
        /**
         * Zeroing both coordinates marks the center as unset for getCenterOffset and dragVignette.
         */
        fun resetOffsets() {
            x = 0f
            y = 0f
        }

    }
}
