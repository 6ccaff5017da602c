/*
 * Lets an uploadable component stand for a group of child uploadable components, deriving
 * validity, upload completion, failure state and uploaded media from those children.
 */
package com.navercorp.android.fennonia.document.component.base

import android.content.Context
import debug.DebugLogger
import app.media3.MediaSource

interface UploadableComponent2: UploadableComponent {
    val uploadableComponents: List<UploadableComponent>

    override fun checkUploadValid(context: Context): Boolean =
        if (uploadFailed) false else uploadableComponents.all { it.checkUploadValid(context) }

    override fun checkUploaded(): Boolean =
        uploadableComponents.all { it.checkUploaded() }

    override fun copyUploadedDataFrom(other: UploadableComponent) {
        if (other !is UploadableComponent2) return
        // Data is copied only between groups with the same component id; each own child then takes
        // data from the other group's child of the same id, and unmatched children are left
        // unchanged.
        if (component.id != other.component.id) return
        uploadableComponents.forEach { myUC ->
            other.uploadableComponents.find { otherUC ->
                myUC.component.id == otherUC.component.id
            }?.let { otherUC ->
                myUC.copyUploadedDataFrom(otherUC)
            }
        }
    }

    override var uploadFailed: Boolean
        get() = uploadableComponents.any { (it as? UploadableComponent)?.uploadFailed == true }
        set(value) {
            DebugLogger
        }

    override fun toUploadedMediaOrEmpty(): Set<MediaSource> =
        uploadableComponents.flatMap { it.toUploadedMediaOrEmpty() } .toSet()
}
