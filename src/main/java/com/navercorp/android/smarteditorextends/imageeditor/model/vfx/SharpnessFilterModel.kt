/*
 * Holds a sharpening strength through the history model's value and applies it to a
 * SharpeningFilter. A preview view gets the primary or secondary instance, while an off-screen
 * chain always gets the secondary one. Unlike saturation, the percent mapping has no offset.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.SharpeningFilter

class SharpnessFilterModel(): HistoryFilterModel() {
    override fun getFilterType() = FilterType.SHARPNESS_FILTER

    // Primary and secondary filter instances
    private var primaryFilter: BaseFilter = SharpeningFilter()
    private var secondaryFilter: BaseFilter = SharpeningFilter()

    override fun getActiveFilter() = primaryFilter
    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }
    override fun getInactiveFilter() = secondaryFilter
    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    // Secondary constructor for cloning
    constructor(source: SharpnessFilterModel) : this() {
        setValue(source.getValue())
    }

    override fun createFilter(active: Boolean): SharpeningFilter {
        // Filters set through the setters must be SharpeningFilter instances for this cast; the
        // value is written into the picked instance.
        val filter = (if (active) primaryFilter else secondaryFilter) as SharpeningFilter
        filter.setStrength(getValue())
        return filter
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        // Removing first keeps the instance from being added twice on repeated updates.
        glTextureView.removeFilter(if (active) primaryFilter else secondaryFilter)
        glTextureView.addEffect(createFilter(active))
        glTextureView.requestRender()
    }

    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        // Always uses the secondary instance; requestRender only decides whether to draw.
        glOffScreenWindow.addFilter(createFilter(false))
        if (requestRender) {
            glOffScreenWindow.render()
        }
    }

    /**
     * Value 0.35 gives 35; fractions of a percent are truncated.
     */
    override fun getPercent() = (getValue() * 100f).toInt()

    override fun setPercent(percent: Int) {
        setValue(percent / 100f)
    }

    /**
     * Fresh instances carry no strength until createFilter runs again.
     */
    override fun resetFilters() {
        primaryFilter = SharpeningFilter()
        secondaryFilter = SharpeningFilter()
    }
}
