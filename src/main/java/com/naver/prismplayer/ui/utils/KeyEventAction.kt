/*
 * Results of mapKeyEvent; UNKNOWN means the key triggers nothing.
 */
package com.naver.prismplayer.ui.utils

enum class KeyEventAction {
    UNKNOWN,
    SHOW,
    PLAY,
    PAUSE,
    FAST_FORWARD,
    REWIND
}
