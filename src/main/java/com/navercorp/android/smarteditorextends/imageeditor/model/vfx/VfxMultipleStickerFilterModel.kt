/*
 * Builds style mosaic particles into stickers from a shared sprite-sheet atlas and renders them
 * with MultipleStickerFilter, either in the live GL view or in an off-screen filter chain. As in
 * the face model, the primary filter serves active=true and the secondary one serves false.
 * createFilter refills the chosen instance through toStickerItem and returns that same object.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.Rect
import android.graphics.RectF
import app.editor.util.DisplayUtils
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.MultipleStickerFilter
import mosaic.StyleMosaicItem

class VfxMultipleStickerFilterModel : VfxPartialFilterModel<StyleMosaicItem>() {
    private val filterType = lazy { FilterType.MULTIPLE_STICKER_FILTER }

    private val spritePath = "sticker/sticker_sprite_sheet.png"

    private var primaryFilter: BaseFilter = MultipleStickerFilter()

    private var secondaryFilter: BaseFilter = MultipleStickerFilter()

    private val stickerSize = DisplayUtils.dpToPx(100.0f)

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

    override fun createFilter(active: Boolean): BaseFilter {
        val filter = if (active) this.primaryFilter as MultipleStickerFilter
        else this.secondaryFilter as MultipleStickerFilter

        val stickers = particles.map {
            toStickerItem(it)
        }
        filter.setStickers(stickers)

        return filter
    }

    override fun resetFilters() {
        setActiveFilter(MultipleStickerFilter())
        setInactiveFilter(MultipleStickerFilter())
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        // createFilter runs before removal, so the filter removed is the already refilled
        // instance. The atlas is set only when removeFilter returns false. When it returns true,
        // the filter is added back without another atlas call.
        val newFilter = createFilter(active)
        val removeSuccess = glTextureView.removeFilter(newFilter)
        if (!removeSuccess) {
            when (newFilter) {
                is MultipleStickerFilter -> newFilter.setStickerAtlasAsset(spritePath, STICKER_COLUMNS, STICKER_ROWS)
            }
        }
        glTextureView.addEffect(newFilter)
        glTextureView.requestRender()
    }

    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        // Unlike applyToView, this always sets the atlas, and it always uses the secondary filter.
        val newFilter = createFilter(false) as MultipleStickerFilter
        newFilter.setStickerAtlasAsset(
            spritePath,
            STICKER_COLUMNS,
            STICKER_ROWS
        )
        glOffScreenWindow.addFilter(newFilter)
        // With requestRender false, the caller can add more filters and render the chain once.
        if (requestRender) {
            glOffScreenWindow.render()
        }
    }

    fun addMultipleSticker(mosaicItem: StyleMosaicItem) {
        addParticle(mosaicItem)
    }

    /**
     * Square of stickerSize pixels centred on the canvas, with integer halves. A canvas centred at
     * (200, 100) and stickerSize 80 give (160, 60, 240, 140).
     */
    fun getStickerBounds(canvasBound: Rect): Rect {
        return Rect(
            canvasBound.centerX() - stickerSize / 2,
            canvasBound.centerY() - stickerSize / 2,
            canvasBound.centerX() + stickerSize / 2,
            canvasBound.centerY() + stickerSize / 2
        )
    }

    companion object {
        private const val STICKER_COLUMNS = 6
        private const val STICKER_ROWS = 2

        /**
         * The angle here is only the negated scale, with no orientation term, and the last
         * argument differs from the face model's.
         */
        fun toStickerItem(item: StyleMosaicItem): MultipleStickerFilter.Sticker2 {
            return MultipleStickerFilter.Sticker2(
                RectF(item.bounds),
                -item.scale,
                item.size.first, item.size.second, 1f
            )
        }
    }
}
