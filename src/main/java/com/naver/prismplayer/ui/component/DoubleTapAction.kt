/*
 * Names the two sides, left or right, of a double-tap action.
 */
package com.naver.prismplayer.ui.component

enum class DoubleTapAction {
    LEFT,
    RIGHT;
}
