package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.BaseFilter2

/**
 * Type NOT_DEFINED. Applying it never touches the view or the off-screen chain. createFilter
 * returns a new BaseFilter, not a held one.
 */
class DefaultFilterModel : VfxFilterModel() {

    override val filterType: FilterType
        get() = FilterType.NOT_DEFINED
    override var inactiveFilter: BaseFilter = BaseFilter2()
    override var activeFilter: BaseFilter = BaseFilter2()

    override fun applyToView(glTextureView: VfxGLTextureView, applyFilter: Boolean) {}

    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, applyFilter: Boolean) {}

    override fun resetFilters() {
        activeFilter = BaseFilter2()
        inactiveFilter = BaseFilter2()
    }

    override fun createFilter(isActive: Boolean): BaseFilter {
        return BaseFilter()
    }
}
