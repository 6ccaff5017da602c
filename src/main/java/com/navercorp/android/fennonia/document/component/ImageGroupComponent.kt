/*
 * Groups a list of ImageComponent children into one spannable component whose upload state and
 * image data all come from those children. Validity, upload status, image count and file sizes are
 * recomputed on each read by walking images in list order, so nothing is cached and edits to
 * images show up at once. getUploadComponent hands the images list to upload code, uploadFailed
 * scans that list, and checkUploadValid consults uploadFailed before asking each child.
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
import com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent
import schema.annotations.FieldMapping

class ImageGroupComponent() : SpannableComponent(), UploadableComponent, ImageContainer {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()
    override fun getCtype(): String = CTYPE
    /**
     * Returns false if any child has failed upload, otherwise false at the first child that
     * rejects the context; an empty images list passes as true.
     */
    override fun checkUploadValid(context: Context): Boolean {
        if (uploadFailed) {
            return false
        }

        // The return inside the inline forEach leaves checkUploadValid itself, so scanning stops
        // at the first invalid child.
        images.forEach {
            if (!it.checkUploadValid(context)) {
                return false
            }
        }

        return true
    }

    override fun checkUploaded(): Boolean {
        images.forEach {
            if (!it.checkUploaded()) {
                return false
            }
        }

        return true
    }

    /**
     * Sums the children's own counts, so three children reporting 1 each give 3 and an empty group
     * gives 0.
     */
    override val imageCount: Int get() {
        var imageCount = 0
        images.forEach {
            imageCount += it.imageCount
        }
        return imageCount
    }

    /**
     * Builds a new list on each read, concatenating each child's sizes in images order.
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

    @ComponentField(name = "serviceData", required = false)
    var serviceData: Map<String, Any?>? = null

    @ComponentField(name = "mediaMeta", required = false)
    var mediaMeta: MediaMetaSubComponent? = null

    @ComponentField(name = "place", required = false)
    var place: PlaceSubComponent? = null

    override fun getUploadComponent(): List<Component> = images

    /**
     * Reads true as soon as one uploadable child reports failure; the setter discards any assigned
     * value, so the flag changes only through the children.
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
        const val CTYPE = "imageGroup"
    }
}
