/*
 * Upload reply with a message; the audioId sits under result.source, and result is nullable, so
 * check it before reading.
 */
package com.navercorp.android.smarteditor.network.model

data class AudioUploadResponse(
    val message: String,
    val result: AudioUploadResult?
) {
    data class AudioUploadResult(
        val source: AudioUploadSource
    ) {
        data class AudioUploadSource(
            val audioId: String
        )
    }
}
