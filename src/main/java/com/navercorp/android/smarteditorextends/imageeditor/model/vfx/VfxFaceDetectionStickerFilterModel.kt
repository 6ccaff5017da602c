/*
 * Turns the face mosaic items held as particles into stickers from one sprite-sheet atlas, drawn
 * by a MultipleStickerFilter. Two filter instances are kept: the primary one serves active=true
 * and the secondary one serves false. createFilter refills the chosen instance with one sticker
 * per particle and returns that same object. applyToView swaps it in the live GL view, while
 * applyToOffScreen always uses the secondary filter in an image filter chain.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.Rect
import android.graphics.RectF
import app.editor.util.DisplayUtils
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import filters.BaseFilter
import filters.MultipleStickerFilter
import mosaic.FaceMosaicItem

class VfxFaceDetectionStickerFilterModel: VfxPartialFilterModel<FaceMosaicItem>() {
    private val filterType = lazy { FilterType.FACE_DETECTION_STICKER_FILTER }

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

        // Each sticker's angle is the negated scale minus orientation times 90, so scale 30 and
        // orientation 1 give -30 - 90 = -120. The list is presized to the particle count.
        val stickers = particles.mapTo(ArrayList(particles.size)) { obj ->
            MultipleStickerFilter.Sticker2(
                RectF(obj.bounds),
                -obj.scale - (obj.orientation * 90),
                obj.size.first, obj.size.second, 2.1f
            )
        }
        filter.setStickers(stickers)

        return filter
    }

    override fun resetFilters() {
        setActiveFilter(MultipleStickerFilter())
        setInactiveFilter(MultipleStickerFilter())
    }

    override fun applyToView(glTextureView: VfxGLTextureView, active: Boolean) {
        val filter = if (active) this.primaryFilter as MultipleStickerFilter
        else this.secondaryFilter as MultipleStickerFilter

        // The filter is taken off the view before its stickers are replaced. createFilter below
        // returns this same instance, so the object added back is the one just removed.
        glTextureView.removeFilter(filter)

        filter.setStickerAtlasAsset(
            spritePath,
            STICKER_COLUMNS,
            STICKER_ROWS
        )

        val newFilter = createFilter(active)
        glTextureView.addEffect(newFilter)
        glTextureView.requestRender()
    }

    override fun applyToOffScreen(glOffScreenWindow: VfxImageFilterChain, requestRender: Boolean) {
        // Off-screen output always uses the secondary filter, and the atlas is set on it each
        // call.
        val newFilter = createFilter(false) as MultipleStickerFilter
        newFilter.setStickerAtlasAsset(
            spritePath,
            STICKER_COLUMNS,
            STICKER_ROWS
        )
        glOffScreenWindow.addFilter(newFilter)
        if (requestRender) {
            glOffScreenWindow.render()
        }
    }

    fun addFaceSticker(item: FaceMosaicItem) {
        addParticle(item)
    }

    /**
     * Returns a square of stickerSize pixels centred on the canvas. The half size uses integer
     * division, so with stickerSize 301 and centre (500, 400) the result is (350, 250, 650, 550),
     * only 300 wide.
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
        /**
         * The atlas is read as a 6 by 2 grid, 12 cells in all.
         */
        private const val STICKER_COLUMNS = 6
        private const val STICKER_ROWS = 2
    }
}
