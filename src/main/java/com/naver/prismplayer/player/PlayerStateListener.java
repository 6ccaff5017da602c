/*
 * Listener whose only abstract method is onChanged. Every state query has a default body that
 * delegates to a static helper in PlayerStateListenerDefaults. The helpers ignore the instance and
 * return fixed values. An implementer that overrides nothing therefore reports state 1, is not
 * ready, buffering, playing, seeking or ended, and returns false for repeat mode.
 */
package com.naver.prismplayer.player;

import androidx.annotation.NonNull;

public interface PlayerStateListener {
    default boolean isReady() { return PlayerStateListenerDefaults.isReady(this); }
    default boolean isBuffering() { return PlayerStateListenerDefaults.isBuffering(this); }
    default boolean isPlaying() { return PlayerStateListenerDefaults.isPlaying(this); }
    default boolean isSeeking() { return PlayerStateListenerDefaults.isSeeking(this); }
    default boolean isEnded() { return PlayerStateListenerDefaults.isEnded(this); }

    default int getState() { return PlayerStateListenerDefaults.getState(this); }

    default boolean getRepeatMode() { return PlayerStateListenerDefaults.getRepeatMode(this); }

    void onChanged(@NonNull PlayerVolumeListener playerVolumeListener, int first, int second);

    public final static class PlayerStateListenerDefaults {
        public static boolean isBuffering(@NonNull PlayerStateListener playerStateListener) {
            return false;
        }

        public static boolean isPlaying(@NonNull PlayerStateListener playerStateListener) {
            return false;
        }

        public static boolean isSeeking(@NonNull PlayerStateListener playerStateListener) {
            return false;
        }

        /**
         * The default state code is 1. Overriding getState alone leaves the boolean queries at
         * their own fixed defaults, so the two can disagree unless both are overridden.
         */
        public static int getState(@NonNull PlayerStateListener playerStateListener) {
            return 1;
        }

        public static boolean isEnded(@NonNull PlayerStateListener playerStateListener) {
            return false;
        }

        public static boolean isReady(@NonNull PlayerStateListener playerStateListener) {
            return false;
        }

        public static boolean getRepeatMode(@NonNull PlayerStateListener playerStateListener) {
            return false;
        }
    }
}
