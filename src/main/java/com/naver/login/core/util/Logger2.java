package com.naver.login.core.util;

import android.util.Log;

/**
 * The legacy login stack's error log: writes the throwable under the tag to android.util.Log.
 */
public class Logger2 {
    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
