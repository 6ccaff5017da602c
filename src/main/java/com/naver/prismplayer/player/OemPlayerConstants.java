/*
 * Holds one constant, TAG, whose value is OemPlayer.
 */
package com.naver.prismplayer.player;

import androidx.annotation.NonNull;

public final class OemPlayerConstants {
    @NonNull
    public static final String TAG = "OemPlayer";
}
