/*
 * Describes the settings a player is built with: the application, user agent, user identity
 * fields, service identifiers, the default player factory and media loader, an optional session
 * listener factory and initializer, per-priority analytics properties and cookies. The nested
 * PlayerConfigDefaults holds static fallbacks for several of these getters. Each fallback takes
 * the config as an argument but returns either a fixed value or a new instance.
 */
package com.naver.prismplayer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.app.Application;

import com.naver.prismplayer.analytics.PlayerProperties;
import com.naver.prismplayer.player.PrismPlayer;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PlayerConfig {
    @NotNull
    PrismPlayer.PlayerFactory getDefaultPlayerFactory();

    @NotNull
    Application getApplication();

    @NotNull
    String getUserAgent();

    @Nullable
    String getUserId();

    @Nullable
    String getUserIdType();

    @Nullable
    String getUserIdNo();

    @Nullable
    String getUserIdCountry();

    @Nullable
    String getRegion();

    @NotNull
    String getName();

    int getServiceId();

    boolean getLogcat();

    @NotNull
    MediaLoader getDefaultMediaLoader();

    @Nullable
    PlayerListener.ListenerFactory getPlaybackSessionFactory();

    @Nullable
    Function1<PlayerConfig3, Unit> getInitializer();

    /**
     * Keyed by integer priority; AnalyticsHelper.onRange looks up the entry for a focus priority
     * and skips the whole update when no entry exists.
     */
    @NotNull
    Map<Integer, PlayerProperties> getAnalyticsPropertiesMap();

    @Nullable
    Map<String, String> getCookies();

    final class PlayerConfigDefaults {
        /**
         * Builds a new DefaultPlayerFactory on every call, so no factory instance is shared
         * between configs or calls.
         */
        @NotNull
        public static PrismPlayer.PlayerFactory createDefaultPlayerFactory(@NotNull PlayerConfig config) {
            return new DefaultPlayerFactory();
        }

        /**
         * The identity defaults differ: getUserId and getUserIdNo return an empty string, while
         * getUserIdType, getUserIdCountry and getRegion return null, so callers must handle both
         * forms.
         */
        @Nullable
        public static String getUserId(@NotNull PlayerConfig config) {
            return "";
        }

        @Nullable
        public static String getUserIdType(@NotNull PlayerConfig config) {
            return null;
        }

        @Nullable
        public static String getUserIdNo(@NotNull PlayerConfig config) {
            return "";
        }

        @Nullable
        public static String getUserIdCountry(@NotNull PlayerConfig config) {
            return null;
        }

        @Nullable
        public static String getRegion(@NotNull PlayerConfig config) {
            return null;
        }

        /**
         * Like the player factory default, this builds a fresh RouterMediaLoader on every call.
         */
        @NotNull
        public static MediaLoader createDefaultMediaLoader(@NotNull PlayerConfig config) {
            return new RouterMediaLoader();
        }

        @Nullable
        public static PlayerListener.ListenerFactory getPlaybackSessionFactory(@NotNull PlayerConfig config) {
            return null;
        }

        public static boolean getLogcat(@NotNull PlayerConfig config) {
            return false;
        }
    }

}
