package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.TiltShiftBlurFilter
import filters.TiltShiftFilter

/**
 * Model for applying tilt-shift blur to an image.
 */
internal class TiltShiftBlurFilterModel() : AbstractVignetteFilterModel() {

    /**
     * Default tint strength of the overlay filter.
     */
    private val defaultStrength = 0.7f

    /**
     * Type of this filter.
     */
    private val filterType = VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER

    /**
     * Primary blur filter.
     */
    private var primaryFilter: BaseFilter = TiltShiftBlurFilter()

    /**
     * Secondary blur filter.
     */
    private var secondaryFilter: BaseFilter = TiltShiftBlurFilter()

    /**
     * Filter to draw over the un-blurred photo
     */
    private var overlayFilter: TiltShiftFilter = TiltShiftFilter()
        .apply {
            // The overlay starts with a white base and a grey tint of 0.7 per channel at alpha
            // 0.5. resetFilters rebuilds it with the same values.
            setBaseColor(1f, 1f, 1f, 1f)
            setTint(defaultStrength, defaultStrength, defaultStrength, 0.5f)
        }

    override fun applyEffect() {}

    /**
     * Draws the blurred image into an [VfxGLTextureView].
     * @param glTextureView Target used for drawing.
     * @param active Flag indicating whether to draw as the primary filter or the secondary one.
     */
    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        // getVignetteFilter also writes the current radius, focus range, angle and center into the
        // filter, so it is prepared with fresh parameters.
        val filter = createFilter(active)

        glTextureView.removeFilter(filter)
        // Order matters: with guide mode off only the blur is drawn, even when isBlurVisible()
        // would be true.
        when {
            // Guide mode off: draw only the blur filter.
            !isGuideMode() -> drawPrimaryFilter(active, glTextureView)
            // Dark overlay followed by the blur filter.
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
        // Off-screen output always goes through the secondary filter, updated to the current
        // parameters.
        glOffScreenWindow.addFilter(createFilter(false))
        if (requestRender) glOffScreenWindow.render()
    }

    /**
     * Sets the filter to draw on the given [VfxGLTextureView].
     * @param vfxGLTextureView Target of the drawing filter.
     * @param filter Visual effect for drawing in the target [VfxGLTextureView].
     */
    override fun applyFilter(vfxGLTextureView: VfxGLTextureView, filter: BaseFilter) {
        // Both the given filter and the overlay are registered with the view. The value then drops
        // to 0, which gives a blur radius of 1 and a tint of 0.
        super.applyFilter(vfxGLTextureView, filter)
        super.applyFilter(vfxGLTextureView, overlayFilter)
        setValue(0f)
    }

    /**
     * Draws the current blur filter as the only effect into the view.
     * @param vfxGLTextureView Target view of the drawing.
     * @param asPrimary Flag indicating whether to draw the primary filter or the secondary one.
     */
    fun drawPrimaryFilter(
        asPrimary: Boolean,
        vfxGLTextureView: VfxGLTextureView
    ) {
        vfxGLTextureView.addEffect(createFilter(asPrimary))
        vfxGLTextureView.requestRender()
    }

    /**
     * Draws the tinted [TiltShiftFilter] overlay.
     */
    fun drawOverlayFilter(vfxGLTextureView: VfxGLTextureView) {
        vfxGLTextureView.removeFilter(overlayFilter)
        // A negative value skips configuring and drawing the overlay, but a render is still
        // requested.
        if (getValue() >= 0f) {
            overlayFilter.setFocusRange(getWidthScale(), getHeightScale())
            // Net angle in degrees: rotation 100 with 1 quarter turn gives 100 - 90 = 10.
            overlayFilter.setAngle(getRotation() - getQuarterTurns() * 90)
            val offset = getCenterOffset()
            // Only the x offset is negated before it reaches the filter.
            overlayFilter.setCenter(-offset[0], offset[1])
            // The tint scales with the value: 0.5 gives 0.35 per channel. Alpha stays at 0.5.
            val tint = defaultStrength * getValue()
            overlayFilter.setTint(tint, tint, tint, 0.5f)
            vfxGLTextureView.addEffect(overlayFilter)
        }
        vfxGLTextureView.requestRender()
    }

    /**
     * Draws the dark [TiltShiftFilter] overlay, then the primary [TiltShiftBlurFilter].
     */
    fun drawBlurredOverlay(vfxGLTextureView: VfxGLTextureView) {
        vfxGLTextureView.removeFilter(overlayFilter)
        // Configure and draw the overlay
        if (getValue() >= 0f) {
            overlayFilter.setFocusRange(getWidthScale(), getHeightScale())
            overlayFilter.setAngle(getRotation() - getQuarterTurns() * 90)
            val offset = getCenterOffset()
            overlayFilter.setCenter(-offset[0], offset[1])
            // When the blur is visible, the overlay is tinted black instead of grey.
            overlayFilter.setTint(0f, 0f, 0f, 0.5f)
            vfxGLTextureView.addEffect(overlayFilter)
            vfxGLTextureView.requestRender()
        }
        // Draw the blur filter on top
        vfxGLTextureView.removeFilter(createFilter(true))
        // The blur is drawn after the overlay so it lands on top. drawPrimaryFilter requests the
        // render.
        drawPrimaryFilter(true, vfxGLTextureView)
    }

    /**
     * Gets the appropriate blur filter based on the given indicator, updated to the current parameters.
     * @param active Flag indicating whether to return the primary filter or the secondary one.
     * @return The appropriate filter.
     */
    override fun createFilter(active: Boolean): TiltShiftBlurFilter {
        // Both stored filters must be TiltShiftBlurFilter. Any other BaseFilter passed to the
        // setters makes this cast throw.
        val filter = (if (active) getActiveFilter() else getInactiveFilter()) as TiltShiftBlurFilter
        // Update the blur strength and the focus area
        if (getValue() >= 0f) {
            // Radius = value * 10 + 1, so 0 gives 1 and 1 gives 11. A negative value leaves the
            // filter's previous parameters untouched.
            filter.setBlurRadius(getValue() * 10 + 1)
            filter.setFocusRange(getWidthScale(), getHeightScale())
            filter.setAngle(getRotation() - getQuarterTurns() * 90)
            val offset = getCenterOffset()
            filter.setCenter(-offset[0], offset[1])
        }
        return filter
    }

    /**
     * Gets the type of this filter.
     * @return Type of this filter.
     */
    override fun getFilterType() = filterType

    /**
     * Gets the height ratio of the focus area.
     * @return The height ratio of the focus area.
     */
    fun getHeightScale() =
        if (getVignetteScale() != 0f) {
            // A scale of 0, the VignetteInfo default, counts as 1. Scale 2 gives a height of
            // 0.765, and the width is always half the height.
            0.3825f * getVignetteScale()
        } else 0.3825f

    /**
     * Gets the width ratio of the focus area.
     * @return The width ratio of the focus area.
     */
    fun getWidthScale() =
        if (getVignetteScale() != 0f) (0.19125f * getVignetteScale())
        else 0.19125f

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
        setActiveFilter(TiltShiftBlurFilter())
        setInactiveFilter(TiltShiftBlurFilter())
        overlayFilter = TiltShiftFilter().apply {
            setBaseColor(1f, 1f, 1f, 1f)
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
     * Only the value is copied. Filters, geometry and vignette center start from defaults.
     */
    constructor(other: TiltShiftBlurFilterModel) : this() {
        setValue(other.getValue())
    }

}
