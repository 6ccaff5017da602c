package com.linecorp.planetkit.video

import androidx.annotation.Keep

/**
 * Kept so shrinking does not rename or remove the class. The signature allows onFrameIntercept to
 * return null, and the listener stays null until assigned.
 */
@Keep
abstract class PlanetKitVideoInterceptor {
    /**
     * This feature is 'Interceptor' that allows you to intercept the camera capture stream and attach special effects desired.
     * It takes in one frame at a time and returns a [VideoSource.VideoFrame] for that particular frame.
     *
     * @param data The [VideoSource.VideoFrame] data containing the original video frame at a single point in time.
     * @return The (processed) [VideoSource.VideoFrame] data which will be set on the publishing video.
     */
    abstract fun onFrameIntercept(data: VideoSource.VideoFrame): VideoSource.VideoFrame?

    var onFrameProcessedListener: OnFrameProcessedListener? = null

    @Keep
    interface OnFrameProcessedListener {
        fun onFrameProcessed(data: VideoSource.VideoFrame)
    }
}
