/*
 * Holds one chunk upload's success flag, along with the chunk's index and size.
 */
package video.upload

data class VideoChunkUploadResult(
    val result: Boolean,
    val chunkIndex: Int,
    val chunkSize: Long,
)
