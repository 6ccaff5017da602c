/*
 * Kinds of Next button action passed to onRequestNext listeners.
 */
package com.naver.prismplayer.ui.listener

enum class NextButtonType {
    NONE,
    OVERLAY,
    NEXT_VIDEO
}
