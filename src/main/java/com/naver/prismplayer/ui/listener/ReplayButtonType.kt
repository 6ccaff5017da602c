/*
 * Kinds of Replay button state passed to onRequestReplay listeners.
 */
package com.naver.prismplayer.ui.listener

enum class ReplayButtonType {
    REPLAY,
    NEXT_VIDEO,
    ERROR,
    NONE
}
