/*
 * Crop filter whose background is chosen by BackgroundMode, backed by a CropBlurBGFilterModel. The
 * mode is stored in the model as its integer code and converted back to the enum on each read.
 * Scale bounds and translation are passed straight through to the model. copy() builds a fresh
 * model from the source's mode code and scale bounds, then copies the translation.
 */
package com.navercorp.cineditor.model.filter

import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.CropBlurBGFilterModel

class CropBlurBGFilter : CropFilter {
    constructor(backgroundMode: BackgroundMode,
                scaleMax: Float = 10f,
                scaleMin: Float = 0.01f) : super() {

        // The model receives the mode's integer code. The scale bounds default to 10 and 0.01.
        model = CropBlurBGFilterModel(backgroundMode.prismBackgroundMode, scaleMax, scaleMin)
        // Goes through the setter, which writes the same code into the model again.
        this.backgroundMode = backgroundMode
    }

    // Copy constructor
    private constructor(filter: CropBlurBGFilter) : super() {
        // Reads the source model's raw integer mode, so no enum conversion happens during the
        // copy.
        model = CropBlurBGFilterModel(filter.model.backgroundMode, filter.scaleMax, filter.scaleMin)
        this.backgroundMode = filter.backgroundMode
        translateX = filter.translateX
        translateY = filter.translateY
    }

    /**
     * Narrows the base model type, so callers get the blur-specific model fields.
     */
    override lateinit var model: CropBlurBGFilterModel

    var backgroundMode: BackgroundMode
        get() = BackgroundMode.ofPrismBackgroundMode(model.backgroundMode)
        set(value) { model.backgroundMode = value.prismBackgroundMode }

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

    override fun copy(): CropBlurBGFilter = CropBlurBGFilter(this)
}
