/*
 * Holds a shared instance and the short TAG string constant.
 */
package com.naver.prismplayer.utils;

import androidx.annotation.NonNull;

public final class StringConstants {
    @NonNull
    public final static StringConstants instance = new StringConstants();

    @NonNull
    public final static String TAG = "SM";
}
