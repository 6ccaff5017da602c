/*
 * Bundles the fields describing a video upload session into one value with read-only properties.
 */
package com.navercorp.android.fennonia.network.model.video

/**
 * No parameter has a default, so every one of the fourteen values must be passed.
 */
data class VideoUploadSessionKeyResult(val key: String, val serviceId: String, val sessionTime: Long, val sessionExpireTime: Long, val fileName: String, val fileSize: Long, val fileSizeLimit: Long, val chunkSize: Int, val userId: String, val chunkUpload: Boolean, val delayIngestion: String, val region: String, val servers: List<String>, val videoId: String)
