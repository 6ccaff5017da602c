/*
 * Holds a saturation level through the history model's value and applies it to a SaturationFilter
 * in a preview view or an off-screen chain. The value starts at 1, and percent is an offset from
 * that neutral level, so a slider zero means value 1.0.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.SaturationFilter

class SaturationFilterModel(): HistoryFilterModel() {
    private val defaultIntensity: Float = 1f
    private val percentOffset = 100f
    override fun getFilterType() = FilterType.SATURATION_FILTER

    // Primary and secondary filter instances
    private var primaryFilter: BaseFilter = SaturationFilter()
    private var secondaryFilter: BaseFilter = SaturationFilter()

    init {
        setValue(defaultIntensity)
    }

    // Secondary constructor for cloning
    constructor(source: SaturationFilterModel) : this() {
        setValue(source.getValue())
    }

    override fun getActiveFilter() = primaryFilter
    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }

    override fun getInactiveFilter() = secondaryFilter
    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    override fun createFilter(active: Boolean): SaturationFilter {
        // The cast requires filters set through the setters to be SaturationFilter instances; the
        // picked instance is updated in place.
        val filter = (if (active) primaryFilter else secondaryFilter) as SaturationFilter
        filter.saturation = getValue()
        return filter
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        // Removing before adding keeps the same instance from being added twice when the value
        // changes.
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
     * Value 1.5 gives 150 - 100 = 50 and value 0.0 gives -100; the result is truncated.
     */
    override fun getPercent() = ((getValue() * 100f) - percentOffset).toInt()

    override fun setPercent(percent: Int) {
        // Inverse of getPercent: -100 gives 0.0, 0 gives 1.0 and 50 gives 1.5.
        setValue((percent + percentOffset) / 100f)
    }

    override fun resetFilters() {
        primaryFilter = SaturationFilter()
        secondaryFilter = SaturationFilter()
    }

}
