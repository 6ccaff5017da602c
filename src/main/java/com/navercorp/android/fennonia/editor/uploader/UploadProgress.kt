/*
 * Bundles an uploader state with a filename and three integer counters.
 */
package com.navercorp.android.fennonia.editor.uploader

data class UploadProgress (
    val state: RxUploader.State,
    val filename: String,
    val total: Int,
    val current: Int,
    val failedCount: Int
)
