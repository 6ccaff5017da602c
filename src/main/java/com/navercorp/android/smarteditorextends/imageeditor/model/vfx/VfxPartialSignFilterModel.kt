/*
 * Draws at most one image particle as a sticker through a primary or a secondary sticker filter.
 * The boolean passed to createFilter and applyToView picks the primary when true, and off-screen
 * rendering uses the secondary. addParticle refuses a second particle. createFilter copies the
 * particle's bitmap and bounds into the chosen filter each time it is called, and resetFilters
 * swaps in new filter instances.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import filters.BaseFilter
import filters.StickerFilter
import particle.BaseImageParticle
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain

class VfxPartialSignFilterModel : VfxRelativePartialFilterModel<BaseImageParticle>() {
    override fun getFilterType() = FilterType.PARTIAL_SIGN

    private var primaryFilter: BaseFilter = StickerFilter()
    override fun getActiveFilter() = primaryFilter
    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }

    private var secondaryFilter: BaseFilter = StickerFilter()
    override fun getInactiveFilter() = secondaryFilter
    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    /**
     * A second particle causes an IllegalStateException, so a caller must remove the existing one
     * before adding another.
     */
    override fun addParticle(particle: BaseImageParticle) = if (particles.size > 0) {
        throw IllegalStateException("PartialSignFilterModel can host only one direct child")
    } else super.addParticle(particle)

    override fun createFilter(
        active: Boolean,
    ): StickerFilter {

        // The cast throws if a filter that is not a StickerFilter was stored through one of the
        // setters.
        val stickerFilter =
            (if (active) primaryFilter else secondaryFilter) as StickerFilter

        // With no particle, the filter is returned with whatever state it already held.
        particles.firstOrNull()?.let { sticker ->
            stickerFilter.setAlpha(rotation - 90 * orientation)
            stickerFilter.setBitmap(sticker.createBitmap(), false, false)
            // The region comes from getParticleBounds for this particle rather than from any
            // bounds kept in the filter.
            stickerFilter.setRegion(getParticleBounds(sticker))
        }

        return stickerFilter
    }

    override fun applyToView(
        glTextureView: VfxGLTextureView,
        active: Boolean
    ) {
        val signFilter = if (active) primaryFilter else secondaryFilter
        // Detaches the instance first so that the addEffect below re-adds it with the state just
        // copied into it.
        glTextureView.removeFilter(signFilter)

        glTextureView.addEffect(createFilter(active))
        glTextureView.requestRender()
    }

    override fun applyToOffScreen(
        glOffScreenWindow: VfxImageFilterChain,
        requestRender: Boolean
    ) {
        // Always uses secondaryFilter; requestRender only decides whether to render.
        glOffScreenWindow.addFilter(createFilter(false))
        if (requestRender) glOffScreenWindow.render()
    }

    /**
     * The new instances hold no bitmap until createFilter runs again with a particle present.
     */
    override fun resetFilters() {
        primaryFilter = StickerFilter()
        secondaryFilter = StickerFilter()
    }
}
