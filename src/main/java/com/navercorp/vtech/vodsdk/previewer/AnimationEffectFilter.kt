/*
 * Builds a composite filter from an AnimationInfo: one AnimationItemsEffectFilter per animation
 * plus a LutColorEffectFilter when a LUT is present, sorted by zOrder and attached as children.
 * Each lifecycle call (initialize, update, render, release) only forwards to the children, so this
 * class holds no drawing logic of its own.
 */
package com.navercorp.vtech.vodsdk.previewer

import com.navercorp.vtech.filtergraph.ext.effect.animation.AnimationInfo
import com.navercorp.vtech.filtergraph.ext.effect.animation.AnimationItemsEffectFilter
import com.navercorp.vtech.vodsdk.filter.engine.Filter
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer

/**
 * Apply information from [AnimationInfo] object
 */
internal class AnimationEffectFilter(
        animationInfo: AnimationInfo,
        startTime: Long
) : Filter("AnimationEffectFilter") {

    /**
     * Filled once in init; its order after sorting is the order in which the children are
     * attached.
     */
    private val filters: MutableList<Filter> = mutableListOf()

    init {
        val animations = animationInfo.animations

        if (animations.isNotEmpty()) {
            animations.forEach {
                filters.add(AnimationItemsEffectFilter(it, startTime))
            }
        }

        // A null lut adds no filter, so an info with no animations and no lut yields a filter with
        // no children.
        animationInfo.lut?.let {
            filters.add(LutColorEffectFilter(it))
        }

        // Sorting happens before addChild, so the children are attached lowest zOrder first.
        filters.sortByOrder()

        filters.forEach {
            addChild(it)
        }
    }

    /**
     * Every filter in a list of two or more must be an AspectRatioFilter (which holds the zOrder), or the cast throws. A single
     * filter is never cast.
     */
    private fun MutableList<Filter>.sortByOrder() {
        val size = size
        if (size <= 1) return
        sortBy {
            (it as AspectRatioFilter).zOrder
        }
    }

    override fun update(
            frameBuffer: FrameBuffer,
            drawingTimeMs: Long,
            frameTimeMs: Long
    ) = updateChildren(frameBuffer, drawingTimeMs, frameTimeMs)

    override fun initialize(frameBuffer: FrameBuffer) = initializeChildren(frameBuffer)

    override fun release() = releaseChildren()

    override fun render(
            frameBuffer: FrameBuffer,
            drawingTimeMs: Long,
            frameTimeMs: Long
    ) = renderChildren(frameBuffer, drawingTimeMs, frameTimeMs)
}
