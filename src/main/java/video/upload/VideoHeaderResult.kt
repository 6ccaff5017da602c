/*
 * Mirrors a nested upload response. The top level holds a code name, a message and an error list,
 * followed by a list of video results. Each result has a type, a status, its own errors and a list
 * of headers giving the file's rotation, frame rate, codecs, bitrates, duration, size and
 * dimensions.
 */
package video.upload

data class VideoHeaderResult(
    val codeName: String,
    val message: String,
    val data: UploadedVideoResultData,
    val errors: List<String>
) {
    data class UploadedVideoResultData(
        val video: List<VideoResult>
    ) {
        data class VideoResult(
            val data: List<VideoHeader>,
            val type: String,
            val errors: List<String>,
            val status: String
        ) {
            data class VideoHeader(
                val rotation: Int,
                val fps: Double,
                val audioCodec: String,
                val audioBitrate: Double,
                val videoBitrate: Double,
                val duration: Double,
                val audioChannel: Int,
                val audioSamplingBit: Int,
                val audioSamplingRate: Double,
                val fileSize: Long,
                val width: Int,
                val height: Int,
                val videoCodec: String,
            )
        }
    }
}
