/*
 * Crop filter with a solid color background, backed by a CropSolidColorBGFilterModel. The color,
 * scale, scale bounds and translation all live in the model, while aspectRatio is kept only on
 * this object. Center-crop fitting is handed to the model. equals and hashCode compare the seven
 * values, and copy() rebuilds from color and bounds before copying the rest.
 */
package com.navercorp.cineditor.model.filter

import com.navercorp.cineditor.model.AspectRatio
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.ClipFilterModel
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropSolidColorBGFilterModel

/**
 * Constructor arguments reach the model only through the init block. scaleMax and scaleMin default
 * to 10 and 0.01.
 */
class CropSolidColorBGFilter(backgroundColor: Int,
                             scaleMax: Float = 10f,
                             scaleMin: Float = 0.01f) :
        CropFilter() {

    // Copy constructor
    private constructor(filter: CropSolidColorBGFilter) : this(filter.backgroundColor, filter.scaleMax, filter.scaleMin) {
        // The primary constructor has already set the color and scale bounds. Scale, translation
        // and aspect ratio are copied here into the new model and field.
        scale = filter.scale
        translateX = filter.translateX
        translateY = filter.translateY
        backgroundColor = filter.backgroundColor
        aspectRatio = filter.aspectRatio
    }

    /**
     * Narrows the base model type to the solid-color model.
     */
    override lateinit var model: CropSolidColorBGFilterModel
    /**
     * Held only on this object and never passed to the model; it defaults to 16:9 until it is
     * assigned.
     */
    var aspectRatio = AspectRatio.RATIO_16_9

    /**
     * Runs as part of the primary constructor, so every instance, copies included, has a model
     * before any property is read.
     */
    init {
        model = CropSolidColorBGFilterModel(backgroundColor, scaleMax, scaleMin)
        model.backgroundColor = backgroundColor
    }

    /**
     * Delegates to the model, which receives the target clip filter model and the input and output
     * sizes.
     */
    fun applyWithCenterCrop(clipFilterModel: ClipFilterModel,
                            inWidth: Int,
                            inHeight: Int,
                            outWidth: Int,
                            outHeight: Int) =
            model.applyWithCenterCrop(clipFilterModel, inWidth, inHeight, outWidth, outHeight)

    var backgroundColor: Int
        get() = model.backgroundColor
        set(value) { model.backgroundColor = value }

    var scale: Float
        get() = model.scale
        set(value) { model.scale = value }

    var scaleMax: Float
        get() = model.scaleMax
        set(value) { model.scaleMax = value }

    var scaleMin: Float
        get() = model.scaleMin
        set(value) { model.scaleMin = value }

    var translateX: Float
        get() = model.translateX
        set(value) { model.translateX = value }

    var translateY: Float
        get() = model.translateY
        set(value) { model.translateY = value }

    /**
     * Only another CropSolidColorBGFilter can be equal, so a blur crop filter never matches even
     * with the same values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CropSolidColorBGFilter) return false

        if (scale != other.scale) return false
        if (scaleMax != other.scaleMax) return false
        if (scaleMin != other.scaleMin) return false
        if (translateX != other.translateX) return false
        if (translateY != other.translateY) return false
        if (backgroundColor != other.backgroundColor) return false
        if (aspectRatio != other.aspectRatio) return false

        return true
    }

    /**
     * Combines the same seven values as equals, multiplying by 31 at each step. backgroundColor is
     * already an Int and is added as it is.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + scale.hashCode()
        result = 31 * result + scaleMax.hashCode()
        result = 31 * result + scaleMin.hashCode()
        result = 31 * result + translateX.hashCode()
        result = 31 * result + translateY.hashCode()
        result = 31 * result + backgroundColor
        result = 31 * result + aspectRatio.hashCode()
        return result
    }

    override fun copy() = CropSolidColorBGFilter(this)
}
