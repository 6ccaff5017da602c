/*
 * Holds three integer scale-mode constants, 0, 1 and 2, plus one shared instance of the holder
 * class.
 */
package com.naver.prismplayer.video;

import androidx.annotation.NonNull;

public final class VideoScaleModes {

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    @NonNull
    public static final VideoScaleModes INSTANCE = new VideoScaleModes();
}
