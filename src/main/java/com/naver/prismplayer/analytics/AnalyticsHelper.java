/*
 * Derives an analytics ScreenMode from play mode, view mode, scale and rendered size, and, as a
 * focus observer, copies per-priority analytics properties onto the focused player. Size-based
 * decisions compare the size's area with the window area cached in the static screenSize, which is
 * refreshed from the application window at most once per second. onRange reads the priority's
 * entry from the config's analytics map, then walks focus, player and the player's analytics,
 * stopping at the first one that is missing. All state is static and shared through the single
 * INSTANCE.
 */
package com.naver.prismplayer.analytics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.graphics.Point;

import com.naver.prismplayer.logger.Logger;
import com.naver.prismplayer.player.PlayerFocus;
import com.naver.prismplayer.player.PrismPlayer;
import com.naver.prismplayer.player.PriorityFormatter;
import com.naver.prismplayer.utils.DeviceUtils;
import com.naver.prismplayer.utils.Size2;
import com.naver.prismplayer.video.DisplayMode;

import kotlin.Pair;

public final class AnalyticsHelper implements PlayerFocus.FocusObserver {
    @NotNull
    public static final AnalyticsHelper INSTANCE = new AnalyticsHelper();
    /**
     * Cached window size; it stays 0x0 until a lookup yields positive width and height, and
     * modeFromScreenSize returns NORMAL until then.
     */
    @NotNull
    public static final Point screenSize = new Point();
    /**
     * Time in milliseconds of the last successful window lookup; starting at 0 makes the first
     * call refresh.
     */
    public static long lastScreenSizeUpdate;

    /**
     * PIP and FEED use only scale, BG and CAST always give null, and any other play mode, null
     * included, tries scale first and then size.
     */
    @Nullable
    public final ScreenMode resolveScreenMode(@Nullable PlayMode playMode, @Nullable ViewMode viewMode, @Nullable Float scale, @Nullable Size2 size) {
        if (playMode == PlayMode.PIP) {
            if (scale != null) {
                return modeFromScale(scale);
            } else {
                return null;
            }
        } else if (playMode == PlayMode.BG || playMode == PlayMode.CAST) {
            return null;
        } else {
            if (viewMode == ViewMode.FEED) {
                if (scale != null) {
                    return modeFromScale(scale);
                } else {
                    return null;
                }
            } else {
                // modeFromScale never returns null, so size is consulted only when scale is null.
                if (scale != null) {
                    ScreenMode scaleMode = modeFromScale(scale);
                    if (scaleMode != null) return scaleMode;
                }
                if (size != null) {
                    return modeFromScreenSize(size);
                }
                return null;
            }
        }
    }

    /**
     * Builds a Size2 only when both dimensions are present; if either is null, no size is passed
     * on.
     */
    @Nullable
    public final ScreenMode resolveScreenModeFromSize(@Nullable PlayMode playMode, @Nullable ViewMode viewMode, @Nullable Float scale, @Nullable Integer width, @Nullable Integer height) {
        return resolveScreenMode(playMode, viewMode, scale, width != null && height != null ? new Size2(width, height) : null);
    }

    /**
     * Example: 1.0 gives FULL, 0.99 gives NORMAL.
     */
    public static final ScreenMode modeFromScale(float scale) {
        return scale >= 1f ? ScreenMode.FULL : ScreenMode.NORMAL;
    }

    public static final ScreenMode modeFromScreenSize(Size2 size) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Refreshes the cache only when more than 1000 ms have passed since the last successful
        // lookup.
        if (currentTimeMillis - lastScreenSizeUpdate > 1_000) {
            Pair<Integer, Integer> winSize = DeviceUtils.INSTANCE.getWindowSize(PrismPlayer.Companion.requireConfig().getApplication());
            int width = winSize.component1();
            int height = winSize.component2();
            // The timestamp advances only on a positive size, so a failed lookup is retried on the
            // next call.
            if (width > 0 && height > 0) {
                lastScreenSizeUpdate = currentTimeMillis;
                screenSize.set(width, height);
            }
        }
        if (screenSize.x == 0 || screenSize.y == 0) return ScreenMode.NORMAL;

        final float actual = ((float) (size.width * size.height));
        final float screen = (float) (screenSize.x * screenSize.y);
        // Example: a 1080x1800 size on a 1080x1920 window gives 1944000/2073600 = 0.9375, which is
        // at least 0.9, so the result is FULL.
        return actual / screen >= 0.9f ? ScreenMode.FULL : ScreenMode.NORMAL;
    }

    /**
     * Each field except screen mode is copied only when the source value is non-null, so absent
     * values leave the player's current setting in place.
     */
    @Override
    public void onRange(int priority, int end) {
        final PlayerProperties properties = PrismPlayer.Companion.requireConfig().getAnalyticsPropertiesMap().get(priority);
        if (properties == null) {
            return;
        }

        final PlayerFocus current = PlayerFocus.Companion.getCurrent();
        if (current == null) return;

        final PrismPlayer player = current.getPlayer();
        if (player == null) return;

        final PlayerProperties playerProperties = player.getAnalytics();
        if (playerProperties == null) return;

        if (Logger.getEnabled()) {
            Logger.debug("AnalyticsHelper", "priority=" + PriorityFormatter.format(priority) + ", properties=" + properties, null);
        }

        // Screen mode, set below, is copied without a check, so a null source value overwrites the
        // player's screen mode with null.
        final PlayMode playMode = properties.getPlayMode();
        if (playMode != null) {
            playerProperties.setPlayMode(playMode);
        }

        // NOTE screenMode가 null일 수도 있다.
        playerProperties.setScreenMode(properties.getScreenMode());

        final ViewMode viewMode = properties.getViewMode();
        if (viewMode != null) {
            playerProperties.setViewMode(viewMode);
        }

        final PlayAction playAction = properties.getPlayAction();
        if (playAction != null) {
            playerProperties.setPlayAction(playAction);
        }

        final Size2 viewportSize = properties.getViewportSize();
        if (viewportSize != null) {
            playerProperties.setViewportSize(viewportSize);
        }

        final Boolean portrait = properties.isPortrait();
        if (portrait != null) {
            playerProperties.setPortrait(portrait);
        }

        final String currentPage = properties.getCurrentPage();
        if (currentPage != null) {
            playerProperties.setCurrentPage(currentPage);
        }

        final DisplayMode displayMode = properties.getDisplayMode();
        if (displayMode != null) {
            playerProperties.setDisplayMode(displayMode);
        }
    }

    /**
     * Focus changes and losses defer to the interface's default implementations; only onRange adds
     * behaviour in this class.
     */
    @Override
    public void onFocusChanged(int priority) {
        PlayerFocus.FocusObserver.DefaultImpls.onFocusChanged(this, priority);
    }

    @Override
    public void onFocusLost(int priority) {
        PlayerFocus.FocusObserver.DefaultImpls.onFocusLost(this, priority);
    }
}
