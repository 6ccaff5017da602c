/*
 * Models a video attach response as a success flag plus a wrapper that holds the video's details
 * and a thumbnail path. Every field has a default, so a new instance is fully populated before any
 * values are assigned.
 */
package com.navercorp.android.fennonia.network.model

class NCloudVideoAttachResult {
    var isSuccess = false
    var result: VideoInfoWrapper = VideoInfoWrapper()

    /**
     * This reads through result on each access, so it follows any later replacement of result or
     * its videoInfo.
     */
    val `_videoInfo`: NCloudVideoInfo get() = result.videoInfo

    class VideoInfoWrapper {
        var videoInfo: NCloudVideoInfo = NCloudVideoInfo()
        var videoThumbnailFullPath: String = ""
    }

    class NCloudVideoInfo {
        var mainThumbnailYn = false
        var parentId = 0
        var attachMimeType = 0
        var size: String = ""
        var videoThumbnailPath = ""
        var height = 0
        var width = 0
        var videoPlayTime = 0.0
        var storyPhotoType = ""
        var videoId: String = ""
        var type: String = ""
        var directory: String = ""
        var id: String = ""
        var name: String = ""
        var copied = false
        var status: String = ""
        var path: String = ""
    }
}
