package com.naver.prismplayer.utils;

import annotations.NonNull2;

public final class StringConstants {
    /**
     * The instance carries no state; all members are static.
     */
    @NonNull2
    public final static StringConstants instance = new StringConstants();

    @NonNull2
    public final static String TAG = "SM";
}
