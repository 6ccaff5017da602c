/*
 * Models a thumbnail response as nested immutable data: a top-level code name, message and error
 * list wrap per-video results, each with its own type, status, errors and thumbnails.
 */
package video.upload

data class VideoThumbnailResult(
    val codeName: String,
    val message: String,
    val data: UploadedVideoResultData,
    val errors: List<String>
) {
    data class UploadedVideoResultData(
        val video: List<VideoResult>
    ) {
        data class VideoResult(
            val data: List<VideoThumbnail>,
            val type: String,
            val errors: List<String>,
            val status: String
        ) {
            /**
             * One thumbnail ties a Double time mark to a path and its video ID.
             */
            data class VideoThumbnail(
                val timeMark: Double,
                val path: String,
                val videoId: String,
                val type: String
            )
        }
    }
}
