/*
 * Wraps a FlipAndRotateFilterModel whose rotation and flip are read and written straight through
 * the properties, and copies by building a fresh model from the current values.
 */
package com.navercorp.cineditor.model.filter

import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.FlipAndRotateFilterModel

class FlipAndRotateFilter(rotation: Int, flip: Int) :
    ModelDecorator<FlipAndRotateFilterModel>, Copyable<FlipAndRotateFilter> {
    override var model: FlipAndRotateFilterModel = FlipAndRotateFilterModel(rotation, flip)

    var rotation: Int
        get() = model.rotation
        set(value) {
            model.rotation = value
        }
    var flip: Int
        get() = model.flip
        set(value) {
            model.flip = value
        }

    /**
     * The copy gets its own model from the primary constructor, so changing one filter's rotation
     * or flip does not touch the other's.
     */
    private constructor(flipAndRotateFilter: FlipAndRotateFilter) : this(
        flipAndRotateFilter.rotation,
        flipAndRotateFilter.flip
    )

    override fun copy(): FlipAndRotateFilter {
        return FlipAndRotateFilter(this)
    }
}
