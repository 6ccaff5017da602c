/*
 * Data class of play type, screen size and page mode, with a shared default of UNKNOWN, NORMAL and
 * FEED.
 */
package com.naver.prismplayer.analytics

data class ViewMetrics(
    val playType: PlayType = PlayType.UNKNOWN,
    val screenSize: ScreenSize = ScreenSize.NORMAL,
    val pageMode: PageMode = PageMode.FEED,
) {
    companion object {
        private val DEFAULT = ViewMetrics(
            playType = PlayType.UNKNOWN,
            screenSize = ScreenSize.NORMAL,
            pageMode = PageMode.FEED,
        )

        /**
         * Every read returns the same stored instance, not a new one.
         */
        val default get() = DEFAULT
    }
}
