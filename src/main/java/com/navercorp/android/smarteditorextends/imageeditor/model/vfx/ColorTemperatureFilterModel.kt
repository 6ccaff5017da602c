/*
 * Maps a signed colour-temperature value held by HistoryFilterModel onto a pair of
 * ColorTemperatureFilter instances, with one symmetric percent conversion. createFilter writes the
 * value into the active or inactive instance. applyToView removes that instance from the live
 * view, re-adds it and requests a render. applyToOffScreen appends the inactive instance to an
 * off-screen chain.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.ColorTemperatureFilter

class ColorTemperatureFilterModel() : HistoryFilterModel() {
    /**
     * Assigned once in the init block at the end, so every instance reports
     * COLOR_TEMPERATURE_FILTER.
     */
    private val filterType: FilterType
    override fun getFilterType() = filterType
    /**
     * One range for both signs: 100 percent maps to 0.12 and -100 percent maps to -0.12.
     */
    private val scale = 0.12f
    private var inactiveFilter: BaseFilter = ColorTemperatureFilter()
    override fun getInactiveFilter() = inactiveFilter
    override fun setInactiveFilter(filter: BaseFilter) {
        inactiveFilter = filter
    }
    private var activeFilter: BaseFilter = ColorTemperatureFilter()
    override fun getActiveFilter() = activeFilter
    override fun setActiveFilter(filter: BaseFilter) {
        activeFilter = filter
    }

    override fun resetFilters() {
        activeFilter = ColorTemperatureFilter()
        inactiveFilter = ColorTemperatureFilter()
    }

    /**
     * Copies only the value; the new model gets its own filter instances.
     */
    constructor(sourceFilterModel: ColorTemperatureFilterModel) : this() {
        setValue(sourceFilterModel.getValue())
    }

    override fun createFilter(active: Boolean): ColorTemperatureFilter {
        val colorTemperatureFilter = (if (active) activeFilter else inactiveFilter) as ColorTemperatureFilter
        colorTemperatureFilter.setTemperature(getValue())
        return colorTemperatureFilter
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        // createFilter returns this same stored instance, so it is taken out before being added
        // back with the new temperature.
        glTextureView.removeFilter(if (active) activeFilter else inactiveFilter)
        glTextureView.addEffect(createFilter(active))
        glTextureView.requestRender()
    }

    override fun applyToOffScreen(
        glOffScreenWindow: VfxImageFilterChain,
        requestRender: Boolean
    ) {
        // Off-screen always uses the inactive filter. requestRender only triggers rendering.
        glOffScreenWindow.addFilter(createFilter(false))

        if (requestRender) {
            glOffScreenWindow.render()
        }
    }

    override fun getPercent(): Int {
        // Example: a value of 0.03 gives 0.03 * 100 / 0.12 = 25 before toInt truncates toward
        // zero.
        return (getValue() * 100 / scale).toInt()
    }

    override fun setPercent(percent: Int) {
        // Example: 25 percent gives 0.12 * 25 / 100 = 0.03.
        setValue(scale * percent / 100)
    }

    init {
        filterType = FilterType.COLOR_TEMPERATURE_FILTER
    }
}
