/*
 * Maps a percent slider onto a contrast factor around 1.0 and applies that factor to one of two
 * ContrastFilter instances before installing it on screen or off screen. The factor lives in the
 * inherited value, so it takes part in the undo history, and createFilter copies it into the
 * chosen filter each time it runs. The copy constructor carries over only the value, not the
 * filter instances.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.ContrastFilter

class ContrastFilterModel() : HistoryFilterModel() {
    private val baseValue = 1.0f
    private val stepSize = 0.4f
    private val filterType = FilterType.CONTRAST_FILTER
    private var primaryFilter: BaseFilter = ContrastFilter()
    private var secondaryFilter: BaseFilter = ContrastFilter()

    /**
     * Starts at the neutral factor 1.0, which corresponds to percent 0.
     */
    init {
        setValue(baseValue)
    }

    constructor(sourceFilterModel: ContrastFilterModel) : this() {
        setValue(sourceFilterModel.getValue())
    }

    override fun createFilter(active: Boolean): ContrastFilter {
        val filter = if (active) {
            getActiveFilter()
        } else {
            getInactiveFilter()
        }
        (filter as ContrastFilter).setContrast(getValue())
        return filter
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        val filter = if (active) {
            getActiveFilter()
        } else {
            getInactiveFilter()
        }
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
        setActiveFilter(ContrastFilter())
        setInactiveFilter(ContrastFilter())
    }

    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }

    override fun getPercent(): Int {
        // Works as the inverse of setPercent, rounded to the nearest integer: a value of 1.2 gives
        // (1.2 - 1.0) * 100 / 0.4 = 50.
        return Math.round((getValue() - baseValue) * 100 / stepSize)
    }

    override fun setPercent(percent: Int) {
        // Each percent adds 0.004 to the factor: percent 50 gives 1.0 + 0.4 * 50 / 100 = 1.2, and
        // percent -100 gives 0.6.
        setValue(baseValue + stepSize * percent / 100)
    }
}
