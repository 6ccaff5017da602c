package com.naver.prismplayer.analytics

/**
 * The page the player is shown on: in a feed, or on the content's end page.
 */
enum class PageMode {
    FEED, END
}
