/*
 * Pairs a video id and infra service id with one header and a thumbnail list, both typed by nested
 * classes imported from the video.upload package.
 */
package com.navercorp.android.fennonia.network.model.video

import video.upload.VideoHeaderResult
import video.upload.VideoThumbnailResult

data class VideoInfoResult(
    val videoId: String,
    val videoHeader: VideoHeaderResult.UploadedVideoResultData.VideoResult.VideoHeader,
    val videoThumbnail: List<VideoThumbnailResult.UploadedVideoResultData.VideoResult.VideoThumbnail>,
    val videoInfraServiceId: String,
)
