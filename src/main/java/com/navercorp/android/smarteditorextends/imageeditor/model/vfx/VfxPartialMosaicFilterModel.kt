/*
 * Keeps a list of indexed mosaic items and turns it into two GPU filters: items at index 1 become
 * blur patches and items above 1 become pixelated mosaic blocks. Each filter has a primary and a
 * secondary instance; the boolean on applyToView, createFilter and getBlurFilter picks the primary
 * when true. applyToOffScreen always uses the secondary pair. Each build method writes the current
 * item list into the chosen instance before it is attached, so items must be changed before
 * applying. trimToCropRect drops items that fall outside a crop rect, and resetFilters swaps in
 * fresh instances.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.Matrix
import android.graphics.Rect
import app.editor.util.DisplayUtils
import filters.BaseFilter
import mosaic.IndexedMosaicItem
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import com.navercorp.android.vfx.lib.filter.VfxPartialBlurFilter
import com.navercorp.android.vfx.lib.filter.VfxPartialMosaicFilter
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

class VfxPartialMosaicFilterModel : VfxPartialFilterModel<IndexedMosaicItem>() {
    companion object {
        /**
         * Both branches call addEffect. The removeFilter call first detaches an instance that is
         * already attached, and the true branch returns Unit explicitly so both branches have the
         * same type.
         */
        fun addFilterIfAbsent(glTextureView: VfxGLTextureView, filter: BaseFilter) = if (
            glTextureView.removeFilter(filter)
        ) {
            glTextureView.addEffect(filter)
            Unit
        } else glTextureView.addEffect(filter)
    }

    /**
     * Used as an Int side length. For example, 150 px gives a half size of 75 in squareAround.
     */
    val brushSize = DisplayUtils.dpToPx(75f)

    /**
     * Passed as the first constructor argument of every item made by addMosaic. If it is the
     * index, createFilter gives a block size of 8 + 3 * 3 = 17.
     */
    val initialLevel = 3

    override fun getFilterType() = FilterType.PARTIAL_MOSAIC_FILTER

    private var primaryFilter: BaseFilter = VfxPartialMosaicFilter()
    override fun getActiveFilter() = primaryFilter
    override fun setActiveFilter(filter: BaseFilter) {
        primaryFilter = filter
    }

    private var secondaryFilter: BaseFilter = VfxPartialMosaicFilter()
    override fun getInactiveFilter() = secondaryFilter
    override fun setInactiveFilter(filter: BaseFilter) {
        secondaryFilter = filter
    }

    var primaryBlurFilter: VfxPartialBlurFilter = VfxPartialBlurFilter()

    var secondaryBlurFilter: VfxPartialBlurFilter = VfxPartialBlurFilter()


    /**
     * Keeps only the centre of the given rect and builds a brushSize square around it. For
     * example, with brushSize 150, a centre of (200,300) gives Rect(125,225,275,375).
     */
    private fun squareAround(
        rect: Rect,
    ): Rect = Rect(
        rect.centerX() - brushSize / 2,
        rect.centerY() - brushSize / 2,
        rect.centerX() + brushSize / 2,
        rect.centerY() + brushSize / 2
    )

    fun addMosaic(
        type: MosaicMenuType,
        canvasRect: Rect,
    ) = addParticle(
        IndexedMosaicItem(
            initialLevel,
            type,
            squareAround(canvasRect)
        )
    )

    // Removes items whose rotated shape no longer overlaps the crop rect.
    fun trimToCropRect(cropRect: Rect) {
        // Iterates over a snapshot so that particles.remove inside the loop does not disturb the
        // iteration.
        for (item in CopyOnWriteArrayList(particles)) {
            val itemRect = getViewingRect(item)
            if (true == cropRect.contains(itemRect.centerX(), itemRect.centerY())) {
                continue
            }

            // Adding 720 keeps the sum non-negative before the modulo for combined angles down to
            // -720. For example, -30 + 10 + 720 = 700 and 700 % 360 = 340.
            val theta = (getRotation() + item.rotation + 360f * 2) % 360

            val points = arrayOf(
                floatArrayOf(
                    itemRect.left.toFloat(), itemRect.top.toFloat()
                ),
                floatArrayOf(
                    itemRect.right.toFloat(), itemRect.top.toFloat()
                ),
                floatArrayOf(
                    itemRect.right.toFloat(), itemRect.bottom.toFloat()
                ),
                floatArrayOf(
                    itemRect.left.toFloat(), itemRect.bottom.toFloat()
                )
            )

            var max_dx = 0
            var max_dy = 0
            var min_dx = Int.MAX_VALUE
            var min_dy = Int.MAX_VALUE

            // For a circle the reach is its radius in every direction, so both minimum offsets are
            // zero. For other shapes the four corners are rotated about the centre, and the
            // largest and smallest absolute offsets are kept. For example, a square with half side
            // 75 at 0° gives max = min = 75; at 45° it gives max ≈ 106 and min 0.
            if (item.type == MosaicMenuType.CIRCLE) {
                max_dx = itemRect.width() / 2;
                max_dy = max_dx;
                min_dx = 0;
                min_dy = 0;
            } else {
                val matrix = Matrix()
                matrix.setRotate(
                    theta,
                    itemRect.centerX().toFloat(),
                    itemRect.centerY().toFloat()
                )

                for (i in 0..3) {
                    matrix.mapPoints(points[i])
                    val dx = abs(points[i][0].toInt() - itemRect.centerX())
                    val dy = abs(points[i][1].toInt() - itemRect.centerY())
                    if (max_dx < dx) max_dx = dx
                    if (max_dy < dy) max_dy = dy
                    if (min_dx > dx) min_dx = dx
                    if (min_dy > dy) min_dy = dy
                }
            }


            // This is the crop rect grown by the shape's largest reach. A centre outside it goes
            // to the else branch and the item is removed.
            val bound = Rect(
                cropRect.left - max_dx,
                cropRect.top - max_dy,
                cropRect.right + max_dx,
                cropRect.bottom + max_dy
            )

            if (bound.contains(itemRect.centerX(), itemRect.centerY())) {
                // An unrotated or quarter-turned RECT that reaches this point already overlaps the
                // crop along an edge, so it is kept.
                if (item.type == MosaicMenuType.RECT && theta % 90 == 0.0f) continue
                // Past 45° within a quarter turn, the minimum offsets are negated, which moves the
                // corner test points used below.
                if (theta % 90 - 45 > 0) {
                    min_dx = -min_dx
                    min_dy = -min_dy
                }

                val divX: Double;
                val divY: Double;

                // Each branch tests one corner region of the crop rect and takes divX and divY as
                // distances past that corner point. It then flips the sign of one minimum offset,
                // which changes the denominator used for RECT items. A centre that is in none of
                // the four regions sits beside an edge and is kept.
                if (itemRect.centerX() > cropRect.right + min_dx && itemRect.centerY() > cropRect.bottom - min_dy) {
                    divX = (itemRect.centerX() - (cropRect.right + min_dx)).toDouble()
                    divY = (itemRect.centerY() - (cropRect.bottom - min_dy)).toDouble();
                    min_dx = -min_dx
                } else if (itemRect.centerX() > cropRect.right - min_dx && itemRect.centerY() < cropRect.top - min_dy) {
                    divX = (itemRect.centerX() - (cropRect.right - min_dx)).toDouble()
                    divY = -(itemRect.centerY() - (cropRect.top - min_dy)).toDouble()
                    min_dy = -min_dy
                } else if (itemRect.centerX() < cropRect.left - min_dx && itemRect.centerY() < cropRect.top + min_dy) {
                    divX = -(itemRect.centerX() - (cropRect.left - min_dx)).toDouble()
                    divY = -(itemRect.centerY() - (cropRect.top + min_dy)).toDouble()
                    min_dx = -min_dx
                } else if (itemRect.centerX() < cropRect.left + min_dx && itemRect.centerY() > cropRect.bottom + min_dy) {
                    divX = -(itemRect.centerX() - (cropRect.left + min_dx)).toDouble()
                    divY = (itemRect.centerY() - (cropRect.bottom + min_dy)).toDouble()
                    min_dy = -min_dy
                } else continue

                // With zero minimum offsets, a circle is removed when its centre is at least one
                // radius away from the crop corner.
                if (item.type == MosaicMenuType.CIRCLE) {
                    if ((divX * divX + divY * divY >= max_dx * max_dx)) particles.remove(item)
                    continue
                }

                // The item is removed when the centre lies on or beyond the line
                // divX/(max_dx+min_dx) + divY/(max_dy+min_dy) = 1 that passes the corner.
                if ((divX / (max_dx + min_dx) + divY / (max_dy + min_dy) >= 1)) particles.remove(item)
            } else {
                particles.remove(item)
            }
        }
    }

    fun getBlurFilter(
        isPrimary: Boolean
    ): VfxPartialBlurFilter {
        val mosaic = ArrayList<VfxPartialBlurFilter.BlurPatch>()

        // Only index-1 items become blur patches. Any type other than RECT is drawn as a circle,
        // and the rotation is negated.
        items.asSequence().filter { item ->
            item.index == 1
        }.forEach { item ->
            val shape = if (item.type == MosaicMenuType.RECT)
                VfxPartialBlurFilter.BlurPatch.BLUR_SHAPE.RECTANGLE
            else
                VfxPartialBlurFilter.BlurPatch.BLUR_SHAPE.CIRCLE
            mosaic.add(
                VfxPartialBlurFilter.BlurPatch(
                    item.bounds,
                    100,
                    -item.rotation,
                    shape,
                    1.0f,
                )
            )
        }

        (if (isPrimary) primaryBlurFilter else secondaryBlurFilter).setPatches(mosaic)

        // This returns the same instance that just received the patches, so callers attach the
        // updated object.
        return if (isPrimary) primaryBlurFilter else secondaryBlurFilter
    }

    override fun createFilter(active: Boolean): VfxPartialMosaicFilter {
        val mosaic = ArrayList<VfxPartialMosaicFilter.Mosaic>()

        // Items above index 1 become mosaic blocks whose size grows by 3 per level. For example,
        // index 2 gives 14 and index 4 gives 20.
        items.asSequence().filter { item ->
            item.index > 1
        }.forEach { item ->
            val shape = if (item.type == MosaicMenuType.RECT)
                VfxPartialMosaicFilter.Mosaic.MOSAIC_SHAPE.RECTANGLE
            else
                VfxPartialMosaicFilter.Mosaic.MOSAIC_SHAPE.CIRCLE
            mosaic.add(
                VfxPartialMosaicFilter.Mosaic(
                    item.bounds,
                    8 + item.index * 3,
                    -item.rotation,
                    shape
                )
            )
        }

        // The cast throws if a filter of another type was stored through setActiveFilter or
        // setInactiveFilter.
        val filter = (if (active) primaryFilter else secondaryFilter) as VfxPartialMosaicFilter
        filter.setMosaics(
            mosaic
        )

        return filter
    }

    /**
     * This is a direct alias of particles, not a copy.
     */
    val items get() = particles

    override fun applyToView(
        glTextureView: VfxGLTextureView,
        active: Boolean,
    ) {
        // The blur filter is attached before the mosaic filter, and each call replaces any
        // instance that is already attached.
        addFilterIfAbsent(glTextureView, getBlurFilter(active))
        addFilterIfAbsent(glTextureView, createFilter(active))
        glTextureView.requestRender()
    }

    override fun applyToOffScreen(
        glOffScreenWindow: VfxImageFilterChain,
        requestRender: Boolean,
    ) {
        // Always builds the secondary instances; requestRender only decides whether to render.
        glOffScreenWindow.addFilter(createFilter(false))
        // Off screen, the mosaic filter is added before the blur filter, which is the reverse of
        // the order in applyToView.
        glOffScreenWindow.addFilter(getBlurFilter(false))
        if (requestRender) glOffScreenWindow.render()
    }

    override fun applyFilter(
        glTextureView: VfxGLTextureView,
        filter: BaseFilter
    ) {
        super.applyFilter(glTextureView, filter)
        // The primary blur filter is always applied along with the given filter, whichever filter
        // was passed in.
        super.applyFilter(glTextureView, primaryBlurFilter)
    }

    /**
     * Patches and mosaics set earlier stay on the old instances, so the new ones are empty until
     * they are rebuilt.
     */
    override fun resetFilters() {
        primaryFilter = VfxPartialMosaicFilter()
        secondaryFilter = VfxPartialMosaicFilter()
        primaryBlurFilter = VfxPartialBlurFilter()
        secondaryBlurFilter = VfxPartialBlurFilter()
    }

}
