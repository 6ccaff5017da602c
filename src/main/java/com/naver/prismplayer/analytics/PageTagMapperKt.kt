/*
 * Builds the "p2" page tag only in feed mode with normal or popup play, joining the play type and
 * screen size; every other combination yields null.
 */
package com.naver.prismplayer.analytics

/** 페이지 태깅 */
fun ViewMetrics.toPageTags(): Map<String, String>? =
    when (pageMode) {
        PageMode.FEED -> when (playType) {
            // For example, NORMAL play at FULL size gives "ViewerExpand", and POPUP play at NORMAL
            // size gives "PopupDefault".
            PlayType.NORMAL -> "Viewer" + when (screenSize) {
                ScreenSize.FULL -> "Expand"
                ScreenSize.NORMAL -> "End"
            }
            PlayType.POPUP -> "Popup" + when (screenSize) {
                ScreenSize.FULL -> "Expand"
                ScreenSize.NORMAL -> "Default"
            }
            else -> null
        }
        else -> null
    }?.let { mapOf("p2" to it) }
