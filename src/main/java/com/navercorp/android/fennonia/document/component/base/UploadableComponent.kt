package com.navercorp.android.fennonia.document.component.base

import android.content.Context
import app.media3.MediaSource

/**
 * Contract for components with upload state, whose validity check needs an Android Context.
 * Implementers are expected to also be Component instances.
 */
interface UploadableComponent {
    var uploadFailed: Boolean

    /** The components whose media are uploaded for this one: by default the component itself. */
    fun getUploadComponent(): List<Component> = listOf(component)

    fun checkUploaded(): Boolean

    fun checkUploadValid(context: Context): Boolean

    /** A component can be published once its media are uploaded. */
    fun checkPublishable(): Boolean = checkUploaded()

    /** Takes the uploaded data (ids, paths) of the same component edited elsewhere; none by default. */
    fun copyUploadedDataFrom(original: UploadableComponent) {}

    /** Rejects implementers that are not a Component with IllegalArgumentException. */
    val component: Component
        get() = requireNotNull(this as? Component) { "UploadableComponent must be Component" }

    fun toUploadedMediaOrEmpty(): Set<MediaSource> = emptySet()
}
