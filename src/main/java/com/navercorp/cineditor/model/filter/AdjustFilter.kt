/*
 * Wraps an AdjustFilterModel so that its six image adjustment values can be read and written as
 * Int properties, and lets the wrapper be duplicated. Each property reads and writes the wrapped
 * model directly, so the model is the only state. copy() builds a new instance with its own model
 * that holds the same values.
 */
package com.navercorp.cineditor.model.filter

import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.AdjustFilterModel

class AdjustFilter() :
        ModelDecorator<AdjustFilterModel>,
        Copyable<AdjustFilter>
{
    // Copy constructor
    private constructor(adjustFilter: AdjustFilter) : this() {
        // Values go through the setters, so they are written into this instance's own fresh model
        // and the two filters never share a model.
        brightness = adjustFilter.brightness
        contrast = adjustFilter.contrast
        saturation = adjustFilter.saturation
        sharpness = adjustFilter.sharpness
        temparature = adjustFilter.temparature
        tint = adjustFilter.tint
    }

    override val model: AdjustFilterModel = AdjustFilterModel()

    var brightness: Int
        get() = model.brightness
        set(value) { model.brightness = value }

    var contrast: Int
        get() = model.contrast
        set(value) { model.contrast = value }

    var saturation: Int
        get() = model.saturation
        set(value) { model.saturation = value }

    var sharpness: Int
        get() = model.sharpness
        set(value) { model.sharpness = value }

    /**
     * This property is backed by the model's colorTemperature field.
     */
    var temparature: Int
        get() = model.colorTemperature
        set(value) { model.colorTemperature = value }

    var tint: Int
        get() = model.colorTint
        set(value) { model.colorTint = value }

    override fun copy() = AdjustFilter(this)
}
