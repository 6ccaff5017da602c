package com.naver.prismplayer.analytics

/** 페이지 태깅 */
fun TextNode.toPageTags(): Map<String, String>? =
    when (mode) {
        // Only FEED pages with NORMAL or POPUP play get a p2 tag; anything else returns null.
        PageMode.FEED -> when (type) {
            PlayType.NORMAL -> "Viewer" + when (size) {
                ScreenSize.FULL -> "Expand"
                ScreenSize.NORMAL -> "End"
            }
            PlayType.POPUP -> "Popup" + when (size) {
                ScreenSize.FULL -> "Expand"
                ScreenSize.NORMAL -> "Default"
            }
            else -> null
        }
        else -> null
    }?.let { mapOf("p2" to it) }
