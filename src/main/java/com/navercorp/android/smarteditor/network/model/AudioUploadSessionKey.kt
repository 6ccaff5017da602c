/*
 * Session-key reply whose nullable result carries a contents id and an AudioUploadContentsRight.
 */
package com.navercorp.android.smarteditor.network.model

data class AudioUploadSessionKey(
    val result: AudioUploadSessionKeyResult?
) {
    data class AudioUploadSessionKeyResult(
        val contentsId: String,
        val contentsRight: AudioUploadContentsRight
    )
}
