/*
 * Wraps a ColorFilterModel, which holds the filter type, the resource URI and the opacity, and
 * adds metadata that lives only on this object: name, id, thumbnail and an intensity-changed flag.
 * Type, URI and opacity are read from the model on each access. intensity is a percentage view
 * over opacity. equals and hashCode cover both the model-backed values and the metadata, and
 * copy() rebuilds a model from type and URI before copying the rest.
 */
package com.navercorp.cineditor.model.filter

import android.net.Uri
import androidx.annotation.DrawableRes
import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter.ColorFilterModel

class ColorFilter : ModelDecorator<ColorFilterModel>, Copyable<ColorFilter> {
    constructor(colorFilterType: ColorFilterType, filePath: String) {
        // Prefixes the plain path with the file scheme, so "/sdcard/a.png" becomes the URI
        // "file:/sdcard/a.png".
        val uri = Uri.parse("file:$filePath")
        model = ColorFilterModel(colorFilterType.prismColorFilterType, uri)
    }

    private constructor(colorFilter: ColorFilter) {
        // A new model is built from the source's type and URI. Opacity is copied through the
        // setter, so only these three model values carry over.
        model = ColorFilterModel(colorFilter.colorFilterType.prismColorFilterType, colorFilter.fileUri)
        opacity = colorFilter.opacity
        filterName = colorFilter.filterName
        filterId = colorFilter.filterId
        thumbResId = colorFilter.thumbResId
        thumbPath = colorFilter.thumbPath
        isIntensityChanged = colorFilter.isIntensityChanged
    }

    /**
     * Both constructors assign this before anything reads it.
     */
    override lateinit var model: ColorFilterModel
    /**
     * filterName, filterId, the thumbnails and isIntensityChanged are stored only here and never
     * reach the model.
     */
    var filterName: String = ""
    var filterId: String = ""

    @DrawableRes
    var thumbResId: Int? = null
    var thumbPath: String? = null
    var isIntensityChanged: Boolean = false

    /**
     * Converted from the model's enum on each read; this throws if the model holds a type that has
     * no ColorFilterType constant.
     */
    val colorFilterType: ColorFilterType
        get() = ColorFilterType.ofPrismColorFilterType(model.colorFilterType)

    val fileUri: Uri?
        get() = model.resourcePathUri

    /**
     * The conversion truncates, so opacity 0.755 reads as 75. Setting 50 stores an opacity of 0.5.
     */
    var intensity: Int
        get() = (opacity * 100).toInt()
        set(value) { opacity = value.toFloat() / 100 }

    var opacity: Float
        get() = model.opacity
        set(value) { model.opacity = value }

    /**
     * Only another ColorFilter can be equal. Type and URI are compared through their derived
     * getters, so two separate models with the same values still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorFilter) return false

        if (colorFilterType != other.colorFilterType) return false
        if (fileUri != other.fileUri) return false
        if (opacity != other.opacity) return false
        if (filterName != other.filterName) return false
        if (filterId != other.filterId) return false
        if (thumbResId != other.thumbResId) return false
        if (thumbPath != other.thumbPath) return false
        if (isIntensityChanged != other.isIntensityChanged) return false
        if (intensity != other.intensity) return false

        return true
    }

    /**
     * Combines the same nine values in the same order as equals, each step multiplying by 31 and
     * counting a null as 0. Objects that are equal therefore hash alike.
     */
    override fun hashCode() =
            ((
                    ((
                            ((
                                    ((
                                            ((
                                                    ((
                                                            ((
                                                                    ((0 * 31
                                                                            + colorFilterType.hashCode()) * 31)
                                                                    + (fileUri?.hashCode() ?: 0)) * 31)
                                                            + opacity.hashCode()) * 31)
                                                    + filterName.hashCode()) * 31)
                                            + filterId.hashCode()) * 31)
                                    + (thumbResId?.hashCode() ?: 0)) * 31)
                            + (thumbPath?.hashCode() ?: 0)) * 31)
                    + isIntensityChanged.hashCode()) * 31) +
                    intensity.hashCode()


    override fun copy() = ColorFilter(this)
}
