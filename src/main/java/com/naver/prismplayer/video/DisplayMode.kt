package com.naver.prismplayer.video

/**
 * Vr 표시 방식
 *
 */
enum class DisplayMode {
    /**
     * Only NORMAL and VR exist; an exhaustive `when` must handle both.
     */
    NORMAL,
    VR,
    ;
}
