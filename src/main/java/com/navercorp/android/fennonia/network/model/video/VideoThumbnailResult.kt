/*
 * Nested immutable data classes model one response, where the top-level code, message and error
 * list wrap a list of per-video results.
 */
package com.navercorp.android.fennonia.network.model.video

/**
 * [UCC] 비디오 썸네일 추출 결과
 */
data class VideoThumbnailResult(
    val codeName: String,
    val message: String,
    val data: UploadedVideoResultData,
    val errors: List<String>,
) {
    data class UploadedVideoResultData(
        val video: List<VideoResult>,
    ) {
        /**
         * Each video result keeps its own status and errors, separate from the outer ones.
         */
        data class VideoResult(
            val data: List<VideoThumbnail>,
            val type: String,
            val errors: List<String>,
            val status: String,
        ) {
            /**
             * A single thumbnail entry, tied to its video by videoId.
             */
            data class VideoThumbnail(
                val timeMark: Double,
                val path: String,
                val videoId: String,
                val type: String,
            )
        }
    }
}
