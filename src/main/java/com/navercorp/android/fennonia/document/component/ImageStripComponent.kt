/*
 * Holds an ordered strip of ImageComponent children and derives all upload and image data from
 * them, with the same logic as ImageGroupComponent but without serviceData or place. Each check
 * walks images in order on every call: checkUploadValid first consults uploadFailed, which scans
 * the children returned by getUploadComponent, then asks each child to validate against the
 * context.
 */
package com.navercorp.android.fennonia.document.component

import android.content.Context
import android.text.Spannable

import com.navercorp.android.fennonia.commons.util.ImageContainer
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableComponent
import com.navercorp.android.fennonia.document.component.sub.MediaMetaSubComponent
import schema.annotations.FieldMapping

class ImageStripComponent() : SpannableComponent(), UploadableComponent, ImageContainer {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()
    override fun getCtype(): String = CTYPE
    override fun checkUploadValid(context: Context): Boolean {
        if (uploadFailed) {
            return false
        }

        images.forEach {
            if (!it.checkUploadValid(context)) {
                return false
            }
        }

        return true
    }

    /**
     * Reports uploaded only when every child does; an empty strip counts as uploaded, and the
     * first child not yet uploaded ends the scan.
     */
    override fun checkUploaded(): Boolean {
        images.forEach {
            if (!it.checkUploaded()) {
                return false
            }
        }

        return true
    }

    override val imageCount: Int get() {
        var imageCount = 0
        images.forEach {
            imageCount += it.imageCount
        }
        return imageCount
    }

    /**
     * Order follows images, so children reporting [10] and [20, 30] give [10, 20, 30].
     */
    override val imageFileSizes: List<Long> get() {
        val imageFileSizes = mutableListOf<Long>()
        images.forEach {
            imageFileSizes.addAll(it.imageFileSizes)
        }
        return imageFileSizes
    }

    @ComponentField(name = "contentMode", required = true)
    var contentMode: String = "extend"

    @ComponentField(name = "images", required = true)
    var images = ArrayList<ImageComponent>()

    @ComponentField(name = "mediaMeta", required = false)
    var mediaMeta: MediaMetaSubComponent? = null

    /**
     * Returns the images list object itself typed as List<Component>, so callers see later
     * additions without a copy.
     */
    override fun getUploadComponent(): List<Component> = images

    /**
     * Computed from the children on every read; assigning to it has no effect because the setter
     * ignores its value.
     */
    override var uploadFailed: Boolean
        get() {
            getUploadComponent().forEach {
                if (it is UploadableComponent && it.uploadFailed) {
                    return true
                }
            }
            return false
        }
        set(value) {}

    @ComponentField(name = "caption", required = false)
    var caption: Spannable? = null

    companion object {
        const val CTYPE = "imageStrip"
    }
}
