/*
 * Banner view states: NONE before display, then OPENED, FOLDED or CLOSED.
 */
package com.naver.prismplayer.ui.component.advertise

enum class TextAdState {
    NONE,
    OPENED, // 열림
    FOLDED, // 숨김

    CLOSED,
}
