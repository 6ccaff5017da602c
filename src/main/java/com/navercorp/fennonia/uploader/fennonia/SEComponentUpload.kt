/*
 * Turns a video component into an upload request and publishes its progress in bytes as a state
 * flow. The flow starts at the file size, or 0 when the size is unknown, if the component already
 * reports itself uploaded, and at 0 otherwise.
 */
package com.navercorp.fennonia.uploader.fennonia

import app.document.component.VideoComponent
import com.navercorp.android.fennonia.document.component.base.Component
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class SEComponentUpload(
    val file: VideoComponent,
    callback: FennoNiaUploadListener? = null
) : SEComponentUploadRequest<Component>(callback) {
    override val component: VideoComponent
        get() = file

    val uploadedSize: MutableStateFlow<Long> = MutableStateFlow(
        if (file.checkUploaded()) {
            file.fileSize ?: 0L
        } else {
            0L
        }
    )
    val uploadedSizeFlow: StateFlow<Long> = uploadedSize.asStateFlow()
}
