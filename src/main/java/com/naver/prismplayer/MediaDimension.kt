/*
 * Describes how video is laid out and shown: dimension, projection, stereo mode, orientation
 * angles, copy protection, HDR type and extras. Every field has a default describing a plain,
 * mono, non-HDR frame.
 */
package com.naver.prismplayer

data class MediaDimension(
    val dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
    val projectionType: MediaProjectionType = MediaProjectionType.PROJECTION_PLAIN,
    val stereoMode: MediaStereoMode = MediaStereoMode.STEREO_MONO,
    val pitch: Float = 0f,
    val roll: Float = 0f,
    val yaw: Float = 0f,
    val copyProtected: Boolean = false,
    val hdrType: HdrType = HdrType.NONE,
    val extras: Map<String, Any> = emptyMap()
) {
    companion object {
        @JvmStatic
        val EMPTY = MediaDimension(
            dimensionType = MediaDimensionType.DIMENSION_EMPTY)
    }
}
