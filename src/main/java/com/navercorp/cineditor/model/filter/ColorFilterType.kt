/*
 * Pairs each color filter kind with the matching SDK ColorFilterTypes value, in both directions.
 */
package com.navercorp.cineditor.model.filter

import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.ColorFilterModel

enum class ColorFilterType(val prismColorFilterType: ColorFilterModel.ColorFilterTypes) {
    REMAP(ColorFilterModel.ColorFilterTypes.Remap),
    TABLE(ColorFilterModel.ColorFilterTypes.Table),
    LOOKUP(ColorFilterModel.ColorFilterTypes.Lookup);

    companion object {
        /**
         * Returns the first constant whose SDK value matches. If the value has no constant this
         * throws NoSuchElementException, which ColorFilter.colorFilterType inherits.
         */
        fun ofPrismColorFilterType(prismColorFilterType: ColorFilterModel.ColorFilterTypes) =
                values().first { it.prismColorFilterType == prismColorFilterType }
    }
}
