/*
 * Placeholder model reporting NOT_DEFINED. It stores BaseFilter2 instances as its active and
 * inactive filters but applies nothing to either the live view or an off-screen chain;
 * resetFilters only swaps in new BaseFilter2 instances.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.BaseFilter2

class DefaultFilterModel : VfxFilterModel() {

    override fun getFilterType() = FilterType.NOT_DEFINED
    private var inactiveFilter: BaseFilter = BaseFilter2()
    override fun getInactiveFilter() = inactiveFilter
    override fun setInactiveFilter(filter: BaseFilter) {
        inactiveFilter = filter
    }
    private var activeFilter: BaseFilter = BaseFilter2()
    override fun getActiveFilter() = activeFilter
    override fun setActiveFilter(filter: BaseFilter) {
        activeFilter = filter
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {}

    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {}

    override fun resetFilters() {
        activeFilter = BaseFilter2()
        inactiveFilter = BaseFilter2()
    }

    /**
     * Returns a new plain BaseFilter on every call rather than either stored filter, and ignores
     * active.
     */
    override fun createFilter(active: Boolean): BaseFilter {
        return BaseFilter()
    }
}
