package com.navercorp.android.fennonia.network.exceptions

/**
 * A failed step of the video upload, by kind: the video's conversion failed (ERROR), it is still
 * converting and the poll is to be repeated (RETRY), or its thumbnails could not be made
 * (THUMBNAIL).
 */
class SEVideoUploadException(val type: Type) : Exception("Video upload failed: $type") {

    enum class Type {
        ERROR,
        RETRY,
        THUMBNAIL,
    }
}
