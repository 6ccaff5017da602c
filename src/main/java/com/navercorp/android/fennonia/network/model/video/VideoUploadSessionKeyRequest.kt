/*
 * Groups upload parameters into one value, where only delayIngestion and zone may be null.
 */
package com.navercorp.android.fennonia.network.model.video

data class VideoUploadSessionKeyRequest(
    val token: String,
    val fileName: String,
    val fileSize: Long,
    val chunkSize: Int,
    val chunkUpload: Boolean,
    val delayIngestion: String?,
    val zone: String?
)
