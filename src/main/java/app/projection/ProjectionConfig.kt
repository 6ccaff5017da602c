package app.projection

import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaStereoMode
import com.naver.prismplayer.video.DisplayMode
import com.naver.prismplayer.video.omnidirection.InteractionSensor

/**
 * What a projection renderer (360/VR) needs to draw over its overlay view: the media's stereo mode
 * and projection, the sensor that turns the camera, pinch zoom limits and the display mode.
 */
data class ProjectionConfig(
    val stereoMode: MediaStereoMode,
    val projectionType: MediaProjectionType,
    val interactionSensor: InteractionSensor,
    val pinchConfig: PinchConfig,
    val displayMode: DisplayMode
)

/**
 * Pinch zoom of a projection view: whether it is on, and the smallest, largest and starting scale.
 */
data class PinchConfig(
    val enabled: Boolean,
    val minScale: Float,
    val maxScale: Float,
    val defaultScale: Float
)
