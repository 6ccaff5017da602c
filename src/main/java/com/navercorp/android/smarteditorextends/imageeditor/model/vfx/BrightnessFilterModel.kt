/*
 * Maps a signed brightness value held by HistoryFilterModel onto a pair of BrightnessFilter
 * instances and converts it to and from a UI percent. createFilter writes the value into the
 * active or inactive instance. applyToView swaps that instance into the live view and re-renders,
 * while applyToOffScreen appends the inactive instance to an off-screen chain and renders only on
 * request.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.BrightnessFilter

class BrightnessFilterModel() : HistoryFilterModel() {
    override fun getFilterType() = FilterType.BRIGHTNESS_FILTER
    /**
     * Positive and negative values use different ranges: 100 percent maps to 0.1 and -100 percent
     * maps to -0.17.
     */
    private val positiveScale = 0.1f
    private val negativeScale = 0.17f
    private var inactiveFilter: BaseFilter = BrightnessFilter()
    override fun getInactiveFilter() = inactiveFilter
    override fun setInactiveFilter(filter: BaseFilter) {
        inactiveFilter = filter
    }
    private var activeFilter: BaseFilter = BrightnessFilter()
    override fun getActiveFilter() = activeFilter
    override fun setActiveFilter(filter: BaseFilter) {
        activeFilter = filter
    }

    override fun resetFilters() {
        activeFilter = BrightnessFilter()
        inactiveFilter = BrightnessFilter()
    }

    constructor(sourceFilterModel: BrightnessFilterModel) : this() {
        setValue(sourceFilterModel.getValue())
    }

    override fun createFilter(active: Boolean): BrightnessFilter {
        // The cast throws ClassCastException if a setter stored a different filter type.
        val brightnessFilter = (if (active) activeFilter else inactiveFilter) as BrightnessFilter
        brightnessFilter.setBrightness(getValue())
        return brightnessFilter
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        glTextureView.removeFilter(if (active) activeFilter else inactiveFilter)
        glTextureView.addEffect(createFilter(active))
        glTextureView.requestRender()
    }

    override fun applyToOffScreen(
        glOffScreenWindow: VfxImageFilterChain,
        requestRender: Boolean
    ) {
        glOffScreenWindow.addFilter(createFilter(false))

        if (requestRender) {
            glOffScreenWindow.render()
        }
    }

    override fun getPercent(): Int {
        // Example: a value of -0.085 divided by 0.17 and multiplied by 100 gives -50; toInt
        // truncates toward zero.
        return (getValue() * 100 / (if (getValue() > 0f) positiveScale else negativeScale)).toInt()
    }

    override fun setPercent(percent: Int) {
        // Zero percent takes the negative scale but still yields 0. Example: 50 gives 0.1 * 50 /
        // 100 = 0.05, and -50 gives -0.085.
        setValue((if (percent > 0) positiveScale else negativeScale) * percent / 100)
    }
}
