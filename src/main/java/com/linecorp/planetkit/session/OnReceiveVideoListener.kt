package com.linecorp.planetkit.session

import androidx.annotation.Keep
import com.linecorp.planetkit.video.VideoSource

/**
 * Receive raw video frame data
 */
@Keep
interface OnReceiveVideoListener {
    /**
     * Called with received video frame data.
     *
     * @param data
     */
    fun onReceiveVideo(data: VideoSource.VideoFrame)
}
