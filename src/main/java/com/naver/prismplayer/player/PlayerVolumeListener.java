/*
 * Receives volume level, mute and state changes. The defaults holder supplies an empty
 * onStateChanged body for implementers to delegate to.
 */
package com.naver.prismplayer.player;

import androidx.annotation.NonNull;

public interface PlayerVolumeListener {
    void onVolumeChanged(float percent);
    void onMuteChanged(boolean mute);
    void onStateChanged(int state);

    public final static class PlayerVolumeListenerDefaults {
        public static void onStateChanged(@NonNull PlayerVolumeListener playerVolumeListener, int state) {
        }
    }
}
