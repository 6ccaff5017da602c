/*
 * Converts a signed percent into an exposure amount with a different scale on each side of zero
 * and stores it in the inherited history value. It writes that amount into one of two
 * ExposureFilter instances when the filter is rendered on screen or off screen. createFilter
 * reapplies the current value every time, so a setPercent or an undo only takes effect on the next
 * apply call.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.ExposureFilter

class ExposureFilterModel : HistoryFilterModel() {
    /**
     * Percent 100 maps to +0.3 and percent -100 maps to -0.5, so brightening moves in smaller
     * steps than darkening.
     */
    private val positiveStep = 0.3f
    private val negativeStep = 0.5f
    private val filterType = FilterType.EXPOSURE_FILTER
    private var primaryFilter: BaseFilter = ExposureFilter()
    private var secondaryFilter: BaseFilter = ExposureFilter()

    override fun createFilter(active: Boolean): ExposureFilter {
        val filter = if (active) {
            getActiveFilter()
        } else {
            getInactiveFilter()
        }
        (filter as ExposureFilter).setExposure(getValue())
        return filter
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        val filter = if (active) {
            getActiveFilter()
        } else {
            getInactiveFilter()
        }
        // The filter is taken out of the view first and then added back after createFilter has
        // written the new exposure into it.
        glTextureView.removeFilter(filter)
        glTextureView.addEffect(createFilter(active))
        glTextureView.requestRender()
    }

    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        // Off-screen output always uses the inactive filter; requestRender only decides whether to render
        // right away.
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
        setActiveFilter(ExposureFilter())
        setInactiveFilter(ExposureFilter())
    }

    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }

    override fun getPercent(): Int {
        // Zero takes the negative step, which makes no difference because 0 divided by either step
        // is 0.
        val step = if (getValue() > 0) {
            positiveStep
        } else {
            negativeStep
        }
        // The result truncates toward zero: a value of 0.1 gives 0.1 / 0.3 * 100 = 33.
        return (getValue() / step * 100).toInt()
    }

    override fun setPercent(percent: Int) {
        val step = if (percent > 0) {
            positiveStep
        } else {
            negativeStep
        }
        // For example, percent -40 gives 0.5 * -40 / 100 = -0.2.
        setValue(step * percent / 100)
    }

}
