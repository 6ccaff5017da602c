package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import filters.BaseFilter
import filters.StickerFilter
import particle.BaseImageParticle
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain

class VfxPartialSignFilterModel : VfxRelativePartialFilterModel<BaseImageParticle>() {
    override val filterType by lazy { FilterType.PARTIAL_SIGN }

    override var primaryFilter: BaseFilter = StickerFilter()

    override var secondaryFilter: BaseFilter = StickerFilter()

    /**
     * Holds at most one particle; any later add throws instead of replacing it.
     */
    override fun addParticle(particle: BaseImageParticle) = if (particles.size > 0) {
        throw IllegalStateException("PartialSignFilterModel can host only one direct child")
    } else super.addParticle(particle)

    override fun getFilterBasedOnModel(
        isPrimary: Boolean,
    ): StickerFilter {

        val stickerFilter =
            (if (isPrimary) primaryFilter else secondaryFilter) as StickerFilter

        // With no particle, the filter is returned unchanged and keeps any earlier bitmap and
        // region.
        particles.firstOrNull()?.let { sticker ->
            stickerFilter.setAlpha(relativeRotation - 90 * orientation)
            // The bitmap is rebuilt from the particle on every call.
            stickerFilter.setBitmap(sticker.createBitmap(), false, false)
            stickerFilter.setRegion(getParticleBounds(sticker))
        }

        return stickerFilter
    }

    override fun applyToTextureView(
        glTextureView: VfxGLTextureView,
        isPrimary: Boolean
    ) {
        val signFilter = if (isPrimary) primaryFilter else secondaryFilter
        glTextureView.addFilter(signFilter)

        glTextureView.addEffect(getFilterBasedOnModel(isPrimary))
        glTextureView.requestRender()
    }

    override fun applyToOffScreenWindow(
        glOffScreenWindow: VfxImageFilterChain,
        isPrimary: Boolean
    ) {
        // Always uses secondaryFilter; isPrimary only decides whether to render.
        glOffScreenWindow.addFilter(getFilterBasedOnModel(false))
        if (isPrimary) glOffScreenWindow.render()
    }

    /**
     * New instances drop the previous bitmap and region.
     */
    override fun reset() {
        primaryFilter = StickerFilter()
        secondaryFilter = StickerFilter()
    }
}
