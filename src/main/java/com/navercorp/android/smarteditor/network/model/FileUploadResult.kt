/*
 * Describes one uploaded file by its id, name and size, with the size held as a Long.
 */
package com.navercorp.android.smarteditor.network.model

data class FileUploadResult(
    val fileId: String,
    val fileName: String,
    val fileSize: Long
)
