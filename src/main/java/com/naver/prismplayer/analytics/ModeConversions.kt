/*
 * Maps player play types and page modes onto analytics screen and view modes.
 */
package com.naver.prismplayer.analytics

internal fun PlayType.toScreenMode() = when (this) {
    PlayType.POPUP -> ScreenMode.POPUP
    else -> null
}

internal fun PageMode.toViewMode() = when (this) {
    PageMode.FEED -> ViewMode.FEED
    PageMode.END -> ViewMode.END
}
