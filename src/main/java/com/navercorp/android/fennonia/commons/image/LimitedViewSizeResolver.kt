/*
 * Computes the target size for loading an image into a view, capping the longer side at maxSize.
 * Each resolver builds an inner ViewSizeResolver and forwards view and subtractPadding to it, so
 * the interface's default size(), reached through super, measures that view.
 * LimitedViewSizeResolver then clamps the measured dimensions, keeping the aspect ratio when both
 * sides are known. SEMultiplierSizeResolver instead scales each known pixel side by a factor.
 */
package com.navercorp.android.fennonia.commons.image

import android.view.View
import coil.size.Dimension
import coil.size.Size
import coil.size.ViewSizeResolver
import kotlin.math.roundToInt

/**
 * A [ViewSizeResolver] that keeps the longer side of the resolved size within [maxSize],
 * preserving the aspect ratio when both sides are known.
 */
@PublishedApi
internal class LimitedViewSizeResolver<T : View>(
    @PublishedApi internal val maxSize: Int,
    view: T,
    subtractPadding: Boolean = true,
    multiplier: Float = 1f
) : ViewSizeResolver<T> {
    @PublishedApi internal val sizeResolver: ViewSizeResolver<T> = createSizeResolver(view, subtractPadding, multiplier)

    companion object {
        /**
         * Creates a [ViewSizeResolver] for the given view, scaling the resolved size by [multiplier]
         * unless it is 1.
         *
         * @param view The view to measure.
         * @param subtractPadding If true, this view's padding will be subtracted from its size.
         * @see ViewSizeResolver
         */
        private fun <T : View> createSizeResolver(
            view: T,
            subtractPadding: Boolean,
            multiplier: Float
        ): ViewSizeResolver<T> {
            // The comparison is exact: only 1.0 skips the scaling wrapper, and any other value,
            // including 0 or a negative, goes to SEMultiplierSizeResolver.
            return if (multiplier == 1.0F) {
                ViewSizeResolver(view, subtractPadding)
            } else {
                SEMultiplierSizeResolver(multiplier, view, subtractPadding)
            }
        }

        class SEMultiplierSizeResolver<T : View>(
            val multiplier: Float,
            view: T,
            subtractPadding: Boolean = true
        ) : ViewSizeResolver<T> {
            val sizeResolver: ViewSizeResolver<T> = ViewSizeResolver(view, subtractPadding)

            override val view: T
                get() = sizeResolver.view

            override val subtractPadding: Boolean
                get() = sizeResolver.subtractPadding

            override suspend fun size(): Size {
                return super.size().let { size ->
                    val width = when (val width = size.width) {
                        is Dimension.Pixels -> {
                            // Each pixel side is multiplied and rounded to the nearest integer, so
                            // 300 px with 1.5 becomes 450; Undefined sides pass through unchanged.
                            val finalWidth = width.px * multiplier
                            Dimension.Pixels(finalWidth.roundToInt())
                        }
                        else -> width
                    }
                    val height = when (val height = size.height) {
                        is Dimension.Pixels -> {
                            val finalHeight = height.px * multiplier
                            Dimension.Pixels(finalHeight.roundToInt())
                        }
                        else -> height
                    }
                    Size(width, height)
                }
            }
        }
    }

    /**
     * Forwarding these two getters makes super.size() measure the wrapped view with its padding
     * setting.
     */
    override val view: T
        get() = sizeResolver.view

    override val subtractPadding: Boolean
        get() = sizeResolver.subtractPadding

    override suspend fun size(): Size {
        val size = super.size()
        val width = size.width
        val height = size.height

        // With both sides Undefined no limit can be derived, so the size is returned unchanged.
        if (width == Dimension.Undefined && height == Dimension.Undefined) {
            return Size(width, height)
        }

        // With only one side known, that side is capped, so 1500 with maxSize 1000 becomes 1000,
        // and the unknown side stays Undefined.
        if(width is Dimension.Pixels && height is Dimension.Undefined) {
            val finalWidth = if(width.px < maxSize) width.px else maxSize
            return Size(Dimension.Pixels(finalWidth), height)
        }

        if(width is Dimension.Undefined && height is Dimension.Pixels) {
            val finalHeight = if(height.px < maxSize) height.px else maxSize
            return Size(width, Dimension.Pixels(finalHeight))
        }

        // Past the cases above, both sides must be pixel values; require throws
        // IllegalArgumentException otherwise.
        require(width is Dimension.Pixels && height is Dimension.Pixels)
        val widthPixels = width.px
        val heightPixels = height.px
        val ratio = width.px / height.px.toFloat()

        // The longer side becomes maxSize and the other follows the ratio. With maxSize 1000,
        // 2000x1000 has ratio 2 and gives 1000x500, while 500x1500 gives 333x1000. Equal sides
        // take the width branch, and sizes within maxSize are kept.
        val finalSize = when {
            widthPixels >= heightPixels && widthPixels > maxSize -> {
                val finalWidth = maxSize
                val finalHeight = (finalWidth / ratio).roundToInt()
                finalWidth to finalHeight
            }
            heightPixels > widthPixels && heightPixels > maxSize -> {
                val finalHeight = maxSize
                val finalWidth = (finalHeight * ratio).roundToInt()
                finalWidth to finalHeight
            }
            else -> {
                widthPixels to heightPixels
            }
        }

        return Size(Dimension.Pixels(finalSize.first), Dimension.Pixels(finalSize.second))
    }
}
