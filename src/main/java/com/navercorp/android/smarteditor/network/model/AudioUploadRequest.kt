/*
 * Pairs a content id with its AudioUploadContentsRight for an audio upload.
 */
package com.navercorp.android.smarteditor.network.model

data class AudioUploadRequest(
    val cpContentId: String,
    val right: AudioUploadContentsRight
)
