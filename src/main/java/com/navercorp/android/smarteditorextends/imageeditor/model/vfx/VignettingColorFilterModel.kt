package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.VignetteEffect

/**
 * Model for applying a vignetting color filter to an image.
 */
internal class VignettingColorFilterModel() : AbstractVignetteFilterModel() {

    /**
     * Type of this filter.
     */
    private val filterType = VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER

    /**
     * Primary vignette filter.
     */
    private var primaryFilter: BaseFilter = VignetteEffect()

    /**
     * Secondary vignette filter.
     */
    private var secondaryFilter: BaseFilter = VignetteEffect()


    /**
     * Both stored filters must be VignetteEffect, or these casts throw.
     */
    override fun createFilter(active: Boolean): VignetteEffect {
        return if (active) getActiveFilter() as VignetteEffect
        else getInactiveFilter() as VignetteEffect
    }

    /**
     * Draws the vignetted image into an [VfxGLTextureView].
     * @param glTextureView Target used for drawing.
     * @param active Flag indicating whether to draw as the primary filter or the secondary one.
     */
    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        // A negative value draws nothing and requests no render.
        if (getValue() >= 0) {
            val vignetteFilter = createFilter(active)
            glTextureView.removeFilter(vignetteFilter)
            // The range is fixed at 0.37 by 0.56; the vignette scale plays no part in this model.
            vignetteFilter.setRange(0.37f, 0.56f)
            val offset = getCenterOffset()
            vignetteFilter.setCenter(-offset[0], offset[1])
            // Computed in Double, then narrowed: a value of 1 gives 0.7, and 0.5 gives 0.35.
            val tint = (0.7 * getValue()).toFloat()
            vignetteFilter.setTint(tint, tint, tint, 0.5f)
            glTextureView.addEffect(vignetteFilter)
            glTextureView.requestRender()
        }
    }

    /**
     * Draws the vignetted image into the off-screen window.
     * @param glOffScreenWindow Off-screen target of the drawing.
     * @param requestRender If true, the window renders right after the filter is added.
     */
    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        // Uses the same parameters as the on-screen path, but on the secondary filter. With a
        // negative value neither a filter is added nor a render done.
        if (getValue() >= 0) {
            val vignetteFilter = createFilter(false)
            vignetteFilter.setRange(0.37f, 0.56f)
            val offset = getCenterOffset()
            vignetteFilter.setCenter(-offset[0], offset[1])
            val tint = (0.7 * getValue()).toFloat()
            vignetteFilter.setTint(tint, tint, tint, 0.5f)
            glOffScreenWindow.addFilter(vignetteFilter)

            if (requestRender) glOffScreenWindow.render()
        }

    }

    /**
     * Sets the filter to draw on the given [VfxGLTextureView].
     * @param vfxGLTextureView Target of the drawing filter.
     * @param filter Visual effect for drawing in the target [VfxGLTextureView].
     */
    override fun applyFilter(vfxGLTextureView: VfxGLTextureView, filter: BaseFilter) {
        super.applyFilter(vfxGLTextureView, filter)
        // Clearing the center makes getCenterOffset use the image-size default until the user
        // moves it.
        resetOffset()
        setValue(0f)
    }

    /**
     * Gets the type of this filter.
     * @return Type of this filter.
     */
    override fun getFilterType() = filterType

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
        setActiveFilter(VignetteEffect())
        setInactiveFilter(VignetteEffect())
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
     * Only the value is copied; the center, scale and geometry start at defaults.
     */
    constructor(other: VignettingColorFilterModel) : this() {
        setValue(other.getValue())
    }

}
