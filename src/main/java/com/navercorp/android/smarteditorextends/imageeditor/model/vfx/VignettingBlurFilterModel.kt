package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.VignetteBlurEffect
import filters.VignetteEffect

/**
 * Model for applying vignetting blur to an image.
 */
internal class VignettingBlurFilterModel() : AbstractVignetteFilterModel() {

    /**
     * Default tint strength of the overlay filter.
     */
    private val defaultStrength = 0.7f

    /**
     * Type of this filter.
     */
    private val filterType = VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER

    /**
     * Primary blur filter.
     */
    private var primaryFilter: BaseFilter = VignetteBlurEffect()

    /**
     * Secondary blur filter.
     */
    private var secondaryFilter: BaseFilter = VignetteBlurEffect()

    /**
     * Filter to draw over the un-blurred photo
     */
    private var overlayFilter: VignetteEffect = VignetteEffect()
        .apply {
            // Same defaults as the tilt-shift overlay: white color, 0.7 grey tint at alpha 0.5.
            setColor(1f, 1f, 1f, 1f)
            setTint(defaultStrength, defaultStrength, defaultStrength, 0.5f)
        }

    override fun applyEffect() {

    }

    /**
     * Draws the blurred image into an [VfxGLTextureView].
     * @param glTextureView Target used for drawing.
     * @param active Flag indicating whether to draw as the primary filter or the secondary one.
     */
    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        // Here the range, center and radius are written to the filter whatever the value's sign.
        val filter = createFilter(active)
        glTextureView.removeFilter(filter)
        when {
            // Guide mode off: draw only the blur filter.
            !isGuideMode() -> drawPrimaryFilter(active, glTextureView)
            // Draw the blur filter.
            isBlurVisible() -> drawBlurredOverlay(glTextureView)
            // Tinted overlay only.
            else -> drawOverlayFilter(glTextureView)
        }
    }

    /**
     * Draws the blurred image into the off-screen window.
     * @param glOffScreenWindow Off-screen target of the drawing.
     * @param requestRender If true, the window renders right after the filter is added.
     */
    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        // Off-screen output always uses the secondary filter.
        glOffScreenWindow.addFilter(createFilter(false))
        if (requestRender) glOffScreenWindow.render()
    }

    /**
     * Sets the filter to draw on the given [VfxGLTextureView].
     * @param vfxGLTextureView Target of the drawing filter.
     * @param filter Visual effect for drawing in the target [VfxGLTextureView].
     */
    override fun applyFilter(vfxGLTextureView: VfxGLTextureView, filter: BaseFilter) {
        // Besides resetting the value, the center is cleared, so getCenterOffset falls back to the
        // image-size default.
        super.applyFilter(vfxGLTextureView, filter)
        super.applyFilter(vfxGLTextureView, overlayFilter)
        setValue(0f)
        resetOffset()
    }

    /**
     * Draws the current blur filter as the only effect into the view.
     * @param vfxGLTextureView Target view of the drawing.
     * @param asPrimary Flag indicating whether to draw the primary filter or the secondary one.
     */
    private fun drawPrimaryFilter(
        asPrimary: Boolean,
        vfxGLTextureView: VfxGLTextureView
    ) {
        // A negative value draws nothing and requests no render, unlike drawOverlayFilter.
        if (getValue() >= 0) {
            vfxGLTextureView.addEffect(createFilter(asPrimary))
            vfxGLTextureView.requestRender()
        }
    }

    /**
     * Draws the tinted [VignetteEffect] overlay.
     */
    private fun drawOverlayFilter(vfxGLTextureView: VfxGLTextureView) {
        vfxGLTextureView.removeFilter(overlayFilter)
        if (getValue() >= 0f) {
            overlayFilter.setRange(getWidthScale(), getHeightScale())
            val offset = getCenterOffset()
            overlayFilter.setCenter(-offset[0], offset[1])
            // Tint is 0.7 * value per channel: 0.2 gives 0.14. Alpha stays at 0.5.
            val tint = defaultStrength * getValue()
            overlayFilter.setTint(tint, tint, tint, 0.5f)
            vfxGLTextureView.addEffect(overlayFilter)
        }
        vfxGLTextureView.requestRender()
    }

    /**
     * Prepares the [VignetteEffect] overlay and the primary [VignetteBlurEffect], then draws the blur.
     */
    private fun drawBlurredOverlay(vfxGLTextureView: VfxGLTextureView) {
        // The overlay is only prepared here; the blur is the one filter drawn.
        vfxGLTextureView.removeFilter(overlayFilter)
        vfxGLTextureView.removeFilter(createFilter(true))
        drawPrimaryFilter(true, vfxGLTextureView)
    }

    /**
     * Gets the appropriate vignette blur filter based on the given indicator, updated to the current parameters.
     * @param active Flag indicating whether to return the primary filter or the secondary one.
     * @return The appropriate filter.
     */
    override fun createFilter(active: Boolean): VignetteBlurEffect {
        // Both stored filters must be VignetteBlurEffect, or this cast throws.
        val filter = (if (active) getActiveFilter() else getInactiveFilter()) as VignetteBlurEffect
        filter.setVignetteRange(getWidthScale(), getHeightScale())
        val offset = getCenterOffset()
        filter.setVignetteCenter(-offset[0], offset[1])
        // The sign is not checked: a value of -0.2 gives a radius of -1.
        filter.setBlurRadius(getValue() * 10 + 1)
        return filter
    }

    /**
     * Gets the type of this filter.
     * @return Type of this filter.
     */
    override fun getFilterType() = filterType

    /**
     * Gets the height ratio of the vignette.
     * @return The height ratio of the vignette.
     */
    private fun getHeightScale() = if (getVignetteScale() != 0f) (0.17f * 2f * getVignetteScale()) else 0.17f * 2f

    /**
     * Gets the width ratio of the vignette.
     * @return The width ratio of the vignette.
     */
    private fun getWidthScale() = if (getVignetteScale() != 0f) (0.085f * 2f * getVignetteScale()) else 0.085f * 2f

    /**
     * Gets the secondary [BaseFilter].
     * @return The secondary [BaseFilter]
     */
    override fun getInactiveFilter(): BaseFilter = secondaryFilter

    /**
     * Gets the primary [BaseFilter].
     */
    override fun getActiveFilter(): BaseFilter = primaryFilter

    /**
     * Resets the filters to their default state.
     */
    override fun resetFilters() {
        setActiveFilter(VignetteBlurEffect())
        setInactiveFilter(VignetteBlurEffect())
        // Recreated with the same color and tint as the property initializer.
        overlayFilter = VignetteEffect().apply {
            setColor(1f, 1f, 1f, 1f)
            setTint(defaultStrength, defaultStrength, defaultStrength, 0.5f)
        }
    }

    /**
     * Sets the secondary [BaseFilter].
     * @param filter The secondary [BaseFilter]
     */
    override fun setInactiveFilter(filter: BaseFilter) {
        this.secondaryFilter = filter
    }

    /**
     * Sets the primary [BaseFilter].
     * @param filter The primary [BaseFilter]
     */
    override fun setActiveFilter(filter: BaseFilter) {
        this.primaryFilter = filter
    }

    /**
     * Only the value is copied; everything else starts at defaults.
     */
    constructor(other: VignettingBlurFilterModel) : this() {
        setValue(other.getValue())
    }

    override fun restoreSettings() {
        super.restoreSettings()
        // Restoring a state always leaves guide mode off.
        setGuideMode(false)

    }

}
