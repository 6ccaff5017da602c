package com.naver.prismplayer.video

/**
 * VR 표시 방식
 *
 */
enum class CameraMode {
    /**
     * Only two modes exist, so any exhaustive `when` must cover both.
     */
    NORMAL,
    LITTLE_PLANET,
    ;
}
