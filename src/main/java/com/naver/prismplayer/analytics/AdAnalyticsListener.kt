/*
 * Turns player mode events into a placement value for the ad player. Each of the four callbacks
 * passes its snippet to one shared helper, which sets the ad player's extras only in feed view.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.VideoPlayer

/**
 * 광고 로더에서 사용되는 [PlayerEventListener] 구현 객체
 */
internal class AdAnalyticsListener(private val adLoader: VideoPlayer) : PlayerEventListener {

    private fun reportModeChange(eventSnippet: EventSnippet, modeName: String) {
        val playMode = eventSnippet.playMode
        val viewMode = eventSnippet.viewMode
        // An explicit screen mode wins, and the guessed one is used only when it is null.
        val screenMode = eventSnippet.screenMode ?: eventSnippet.guessedScreenMode
        // Example: feed view in PIP at full screen gives "PopupExpand". Any other play mode, or
        // the end view, yields null and returns early, so the previous extras stay unchanged.
        val p2 = when {
            viewMode == ViewMode.FEED -> when (playMode) {
                PlayMode.NORMAL -> "Viewer" + (if (screenMode != ScreenMode.FULL) "End" else "Expand")
                PlayMode.PIP -> "Popup" + (if (screenMode != ScreenMode.FULL) "Default" else "Expand")
                else -> null
            }
            else -> null
        } ?: return
        // This replaces the whole extras map with one entry.
        adLoader.extras = mapOf("p2" to p2)
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        reportModeChange(eventSnippet, "playMode")
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        reportModeChange(eventSnippet, "screenMode")
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        reportModeChange(eventSnippet, "viewMode")
    }

    override fun onInit(eventSnippet: EventSnippet) {
        reportModeChange(eventSnippet, "init")
    }
}
