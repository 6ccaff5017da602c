/*
 * Wraps a PlayerProperties so that callers set one analytics field per call. Each setter writes
 * straight through to the wrapped object. The watching time is not read from the properties; it
 * comes from the supplied function.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.utils.Size2
import com.naver.prismplayer.video.DisplayMode

class PropertyUpdater(
    val properties: PlayerProperties,
    private val lastWatchingTimeGetter: () -> Long,
) {
    /**
     * Calls the getter on every read, so the value is always fresh and never cached.
     */
    val lastWatchingTime: Long
        get() = lastWatchingTimeGetter()

    fun setCurrentPage(page: String) {
        properties.currentPage = page
    }

    fun setDisplayMode(mode: DisplayMode) {
        properties.displayMode = mode
    }

    fun setPortrait(isPortrait: Boolean) {
        properties.isPortrait = isPortrait
    }

    fun setPlayAction(action: PlayAction) {
        properties.playAction = action
    }

    fun setPlayMode(mode: PlayMode?) {
        properties.playMode = mode
    }

    fun setScreenMode(mode: ScreenMode?) {
        properties.screenMode = mode
    }

    fun setViewMode(mode: ViewMode?) {
        properties.viewMode = mode
    }

    /**
     * Creates a new Size2 on each call, so the stored size is replaced rather than changed in
     * place.
     */
    fun setViewportSize(width: Int, height: Int) {
        properties.viewportSize = Size2(width, height)
    }
}
