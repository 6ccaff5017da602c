/*
 * Holds the fields for an upload session key request; only delayIngestion and zone may be null.
 */
package video.upload

data class VideoUploadSessionKeyRequest(
    val token: String,
    val fileName: String,
    val fileSize: Long,
    val chunkSize: Int,
    val chunkUpload: Boolean,
    val delayIngestion: String?,
    val zone: String?
)
