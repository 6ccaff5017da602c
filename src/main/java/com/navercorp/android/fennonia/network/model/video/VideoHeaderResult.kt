/*
 * Nested data classes hold a layered result: a top-level code name, message and error list wrap a
 * data object listing per-video results, each with its own type, status, errors and header
 * entries.
 */
package com.navercorp.android.fennonia.network.model.video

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
            /**
             * Bitrates, sampling rate, fps and duration are Doubles; file size is a Long.
             */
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
                val videoCodec: String
            )
        }
    }
}
