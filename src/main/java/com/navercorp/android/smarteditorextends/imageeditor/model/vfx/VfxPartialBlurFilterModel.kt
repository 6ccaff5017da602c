/*
 * Renders blur mosaic particles by collecting each one's blur patch into a VfxPartialBlurFilter. A
 * primary filter serves active=true and a secondary one serves false. createFilter refills the
 * chosen one and returns that same object. applyToView swaps it in the GL view, and
 * applyToOffScreen adds the secondary filter to a chain, rendering only when requestRender is
 * true.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import com.navercorp.android.vfx.lib.filter.VfxPartialBlurFilter
import filters.BaseFilter
import mosaic.BlurMosaicItem

class VfxPartialBlurFilterModel : VfxPartialFilterModel<BlurMosaicItem>() {
    private val filterType = lazy { FilterType.PARTIAL_BLUR_FILTER }

    private var primaryFilter: BaseFilter = VfxPartialBlurFilter()

    private var secondaryFilter: BaseFilter = VfxPartialBlurFilter()

    override fun getFilterType(): FilterType {
        return filterType.value
    }

    override fun getActiveFilter(): BaseFilter {
        return primaryFilter
    }

    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }

    override fun getInactiveFilter(): BaseFilter {
        return secondaryFilter
    }

    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    override fun resetFilters() {
        setActiveFilter(VfxPartialBlurFilter())
        setInactiveFilter(VfxPartialBlurFilter())
    }

    override fun createFilter(active: Boolean): BaseFilter {
        val filter = if (active) this.primaryFilter as VfxPartialBlurFilter
        else this.secondaryFilter as VfxPartialBlurFilter

        // Patches follow particle order, so the last particle, the front one in the base class's
        // z-order, comes last. With no particles the filter gets an empty list.
        val patches = particles.mapTo(ArrayList()) {
            it.blurPatch
        }
        filter.setPatches(patches)

        return filter
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        // The filter removed here is the same instance that createFilter then refills and adds
        // back.
        val oldFilter = if (active) getActiveFilter() else getInactiveFilter()
        glTextureView.removeFilter(oldFilter)
        val newFilter = createFilter(active)
        glTextureView.addEffect(newFilter)
        glTextureView.requestRender()
    }

    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        val newFilter = createFilter(false)
        glOffScreenWindow.addFilter(newFilter)
        if (requestRender) {
            glOffScreenWindow.render()
        }
    }
}
