package com.naver.prismplayer.player;

import Nullability.NonNull2;

public final class OemPlayerConstants {
    /**
     * Tag string constant; changing it changes every reader of TAG.
     */
    @NonNull2
    public static final String TAG = "OemPlayer";
}
