/*
 * Holds the result code of an external video upload and the uploaded video's details, which
 * default to blank or zero.
 */
package com.navercorp.android.fennonia.editor.uploader.external

data class ExternalVideoUploadResult(
    val code: ExternalVideoUploadResultCode,
    var uuid: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var fileSizeBytes: Long = 0,
    var playTime: Double = 0.0,
    var thumbnailSrcList: List<String> = listOf()
)
