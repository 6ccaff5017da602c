package com.navercorp.android.fennonia.document.component.base

import android.content.Context

/**
 * Contract for components with upload state, whose validity check needs an Android Context.
 */
interface UploadableComponent {
    var uploadFailed: Boolean

    fun getUploadComponent(): List<Component>

    fun checkUploaded(): Boolean

    fun checkUploadValid(context: Context): Boolean
}
