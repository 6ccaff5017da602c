/*
 * Lists the outcomes of an external file upload, each carrying its own name as its string value.
 */
package com.navercorp.android.fennonia.editor.uploader.external

enum class ExternalFileUploadResultCode(val value: String) {
    SUCCESS("SUCCESS"),
    UNKNOWN_ERROR("UNKNOWN_ERROR"),
    FAILED_UPLOAD("FAILED_UPLOAD"),
}
