/*
 * Interface for switching from one player to another. start takes the source player, the target
 * player and an optional callback that receives both, and stop ends the switch. The companion
 * exposes a shared NoEffect built with 0 and a 500 ms default delay, the same value as the
 * interface constant.
 */
package com.naver.prismplayer.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.annotation.FloatRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface PlayerSwitcher {
    void start(@NonNull Player from, @NonNull Player to, @Nullable Function2<? super Player, ? super Player, Unit> callback);
    void stop();

    @NonNull 
    public final static PlayerSwitcherCompanion Companion = PlayerSwitcherCompanion.INSTANCE;
    public final static long DEFAULT_DELAY_MS = 500L;
    public final static class PlayerSwitcherCompanion {
        public static final long DEFAULT_DELAY_MS = 500L;
        @NonNull
        public final static NoEffect NO_EFFECT = new NoEffect(0L);

        public final static PlayerSwitcherCompanion INSTANCE = new PlayerSwitcherCompanion();

        @NonNull 
        public NoEffect getNoEffect() {
            return NO_EFFECT;
        }
    }

    public static final class PlayerSwitcherDefaults {
        /**
         * Supplies the default for the callback: when whichParams has bit 4 set, the callback
         * becomes null before the call is forwarded to start. A non-null obj throws
         * UnsupportedOperationException instead.
         */
        public static void start(PlayerSwitcher playerSwitcher, Player from, Player to, Function2 callback, int whichParams, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: start");
            }
            if ((whichParams & 4)!= 0) {
                callback = null;
            }

            playerSwitcher.start(from, to, callback);
        }
    }

    /**
     * Nested listener that reports a duration and a volume change for a player, with the volume
     * annotated to the range 0.0 to 1.0.
     */
    public interface PlayerProgressListener {
        long getDuration();

        void onVolumeChanged(@NonNull Player player, @FloatRange(from = 0.0, to = 1.0) float volume);

        public final static class PlayerProgressListenerDefaults {
            /**
             * Ignores its argument and returns 500, the same as DEFAULT_DELAY_MS.
             */
            public static long getDefaultDuration(@NonNull PlayerProgressListener playerProgressListener) {
                return 500L;
            }
        }
    }
}
