/*
 * Lists the upload outcome codes, each with a string value equal to its constant name.
 */
package com.navercorp.android.fennonia.editor.uploader.external

enum class ExternalVideoUploadResultCode(val value: String) {
    SUCCESS("SUCCESS"),
    UNKNOWN_ERROR("UNKNOWN_ERROR"),
    INVALID_VIDEO_FILE("INVALID_VIDEO_FILE"),
    FAILED_UPLOAD("FAILED_UPLOAD"),
}
