package com.navercorp.fennonia.uploader.fennonia

import com.navercorp.android.fennonia.document.component.base.Component

interface FennoNiaUploader {
    /**
     * Builds the upload requests for the given components.
     */
    suspend fun uploadComponents(components: List<Component>): List<SEComponentUploadRequest<*>>
}
