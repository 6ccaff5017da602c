/*
 * Applies per-priority analytics settings to the focused player and guesses whether playback is
 * full screen or normal. When the focus priority changes, onPriorityChanged looks up the
 * configured properties for the new priority and copies them onto the focused player's analytics
 * properties. guessScreenMode picks a screen mode from play mode, view mode, scale bias or
 * viewport size. When only a viewport size is available, it is compared with a display size that
 * is cached and refreshed at most once per second.
 */
package com.naver.prismplayer.analytics

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PlayerPriority
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Size

internal object AnalyticsHelper : PlayerFocus.Listener {

    /**
     * Shared display-size cache filled by getSize; while either side is still 0, screenMode falls
     * back to NORMAL.
     */
    private val screenSize = Point()
    /**
     * Set only after a display was obtained, so a failed lookup is retried on the next call.
     */
    private var lastGuessTime = 0L

    override fun onPriorityChanged(newPriority: Int, previousPriority: Int) {
        // Returns without changes when no properties are configured for the new priority or no
        // focused player has analytics properties.
        val properties = PrismPlayer.requireConfig()
                .analyticsPropertiesMap[newPriority]
                ?: return
        val player = PlayerFocus.getFocus()
                ?.player
        val target = player?.analyticsProperties ?: return
        Logger.debug("AnalyticsHelper", "priority=${PlayerPriority.name(newPriority)}, properties=$properties")
        properties.playMode?.let {
            target.playMode = it
        }
        // Assigned unconditionally, while each of the other fields is copied only when the
        // configured value is non-null.
        target.loopMode = properties.loopMode
        properties.viewMode?.let {
            target.viewMode = it
        }
        properties.playAction?.let {
            target.playAction = it
        }
        properties.viewportSize?.let {
            target.viewportSize = it
        }
        properties.muted?.let {
            target.muted = it
        }
        properties.name?.let {
            target.name = it
        }
        properties.displayMode?.let {
            target.displayMode = it
        }
    }

    fun guessScreenMode(
            playMode: PlayMode?,
            viewMode: ViewMode?,
            scaleBias: Float?,
            viewportSize: Size?): ScreenMode? {
        // Branch order matters: PIP and FEED use only scaleBias, BG and CAST yield null, and other
        // cases fall back to viewport size when scaleBias is null.
        return when {
            playMode == PlayMode.PIP -> {
                scaleBias?.fullOrNormal()
            }
            playMode == PlayMode.BG
                    || playMode == PlayMode.CAST -> {
                null
            }
            viewMode == ViewMode.FEED -> {
                scaleBias?.fullOrNormal()
            }
            else -> {
                scaleBias?.fullOrNormal()
                        ?: viewportSize?.screenMode()
            }
        }
    }

    fun guessScreenModeFromSize(
            playMode: PlayMode?,
            viewMode: ViewMode?,
            scaleBias: Float?,
            viewportWidth: Int?,
            viewportHeight: Int?): ScreenMode? {
        // A Size is built only when both dimensions are given; otherwise only scaleBias can
        // decide.
        return guessScreenMode(playMode, viewMode, scaleBias,
                if (viewportWidth != null && viewportHeight != null)
                    Size(viewportWidth, viewportHeight)
                else null)
    }

    private fun Float.fullOrNormal(): ScreenMode {
        // For example, 1.0F gives FULL and 0.5F gives NORMAL.
        return if (this >= 1F) ScreenMode.FULL else ScreenMode.NORMAL
    }

    private fun Size.screenMode(): ScreenMode {
        val now = System.currentTimeMillis()
        // refresh the cached display size at most once per second
        if (now - lastGuessTime > 1000L) {
            PrismPlayer.requireConfig()
                    .application
                    .getSystemService(Context.WINDOW_SERVICE)
                    .let { it as? WindowManager }
                    ?.defaultDisplay
                    ?.let {
                        lastGuessTime = now
                        it.getSize(screenSize)
                    }
        }
        // For example, a 1080x1920 display and a 1080x1800 viewport give a ratio of 0.9375, so
        // FULL; a 1080x1600 viewport gives about 0.83, so NORMAL.
        return if (screenSize.x != 0 && screenSize.y != 0) {
            // full screen when the viewport covers at least 90% of the display area
            if ((width() * height()).toFloat() / (screenSize.x * screenSize.y) >= 0.9F) {
                ScreenMode.FULL
            } else {
                ScreenMode.NORMAL
            }
        } else {
            ScreenMode.NORMAL
        }
    }
}
