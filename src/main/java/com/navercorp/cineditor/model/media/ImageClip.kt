/*
 * Wraps an ImageMediaClipModel built from a file URI, start time and duration, and passes those
 * values through to the model; filters are bound to the model's own ClipFilterModel.
 */
package com.navercorp.cineditor.model.media

import android.net.Uri
import com.navercorp.cineditor.model.filter.MediaFilter
import com.navercorp.vtech.vodsdk.editor.models.clips.ImageMediaClipModel
import java.io.FileNotFoundException

class ImageClip @Throws(FileNotFoundException::class) constructor(
    fileUri: Uri,
    startTime: Long = 0L,
    duration: Long = 0L
) : MediaClip() {
    override var model: ImageMediaClipModel = ImageMediaClipModel(startTime, duration, fileUri)
    override var filters: MediaFilter = MediaFilter(model.clipFilterModel)

    val fileUri: Uri
        get() = model.mediaPathUri

    var startTime: Long
        get() = model.startTime
        set(value) {
            model.startTime = value
        }

    var duration: Long
        get() = model.duration
        set(value) {
            model.duration = value
        }

    /**
     * Property initialisers run before this body, so filters already wraps the new model's
     * ClipFilterModel; copyFilters then writes copies of the source filters into it rather than
     * into the source's model.
     */
    private constructor(imageClip: ImageClip) : this(imageClip.fileUri, imageClip.startTime, imageClip.duration) {
        imageClip.filters.copyFilters(filters)
    }

    override fun copy(): ImageClip {
        return ImageClip(this)
    }
}
