/*
 * Keeps a pair of ToggleFilter instances, one for the active state and one for the inactive state,
 * and installs the chosen one in an on-screen texture view or an off-screen filter chain. Both
 * apply paths get their filter through createFilter, so the instance most recently handed to a
 * setter is the one rendered. There is no adjustable level: the percent never leaves 0 and the
 * default value is the constant 1.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.ToggleFilter

class AutoWhiteBalanceFilterModel : HistoryFilterModel() {
    private var percent = 0
    private val fixedValue = 1
    private val filterType = FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER
    private var primaryFilter: BaseFilter = ToggleFilter()
    private var secondaryFilter: BaseFilter = ToggleFilter()

    /**
     * Returns the stored instance as it is, without configuring it, and a non-ToggleFilter stored
     * through a setter makes the cast fail with ClassCastException.
     */
    override fun createFilter(active: Boolean): ToggleFilter {
        return if (active) {
            getActiveFilter()
        } else {
            getInactiveFilter()
        } as ToggleFilter
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        val filter = createFilter(active)
        glTextureView.removeFilter(filter)
        glTextureView.addEffect(filter)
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

    /**
     * Replaces both states with new ToggleFilter objects, dropping whatever the setters installed.
     */
    override fun resetFilters() {
        setActiveFilter(ToggleFilter())
        setInactiveFilter(ToggleFilter())
    }

    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }

    override fun getDefaultValue(): Int {
        return fixedValue
    }

    override fun getPercent(): Int {
        return percent
    }

    override fun setPercent(percent: Int) {
        // The auto filter has no adjustable strength
    }
}
