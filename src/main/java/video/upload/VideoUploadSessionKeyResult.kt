/*
 * Holds the upload session details in a session key result as immutable data: a key, session
 * times, size and duration limits, chunk settings, region, servers and video ID. Unlike the
 * request, delayIngestion here is non-null.
 */
package video.upload

data class VideoUploadSessionKeyResult(
    val key: String,
    val serviceId: String,
    val sessionTime: Long,
    val sessionExpireTime: Long,
    val fileName: String,
    val fileSize: Long,
    val fileSizeLimit: Long,
    val maxDurationLimit: Double,
    val chunkSize: Int,
    val userId: String,
    val chunkUpload: Boolean,
    val delayIngestion: String,
    val region: String,
    val servers: List<String>,
    val videoId: String
)
