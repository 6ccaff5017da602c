/*
 * Carries an external file upload's outcome code plus file id, name and size, which default to
 * empty or zero.
 */
package com.navercorp.android.fennonia.editor.uploader.external

data class ExternalFileUploadResult(
    val code: ExternalFileUploadResultCode,
    var fileId: String = "",
    var fileName: String = "",
    var fileSizeBytes: Long = 0L,
)
