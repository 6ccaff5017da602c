package com.naver.prismplayer.player;

import Nullability.NonNull2;

public interface PlayerStateListener {
    boolean isReady();
    boolean isBuffering();
    boolean isPlaying();
    boolean isSeeking();
    boolean isEnded();

    int getState();

    boolean getRepeatMode();

    void onChanged(@NonNull2 PlayerVolumeListener playerVolumeListener, int first, int second);

    /**
     * Defaults report nothing active: every flag and getRepeatMode are false and getState is 1.
     * Implementers override only what they track.
     */
    public final static class PlayerStateListenerDefaults {
        public static boolean isBuffering(@NonNull2 PlayerStateListener playerStateListener) {
            return false;
        }

        public static boolean isPlaying(@NonNull2 PlayerStateListener playerStateListener) {
            return false;
        }

        public static boolean isSeeking(@NonNull2 PlayerStateListener playerStateListener) {
            return false;
        }

        public static int getState(@NonNull2 PlayerStateListener playerStateListener) {
            return 1;
        }

        public static boolean isEnded(@NonNull2 PlayerStateListener playerStateListener) {
            return false;
        }

        public static boolean isReady(@NonNull2 PlayerStateListener playerStateListener) {
            return false;
        }

        public static boolean getRepeatMode(@NonNull2 PlayerStateListener playerStateListener) {
            return false;
        }
    }
}
