package com.naver.login.core.util;

/**
 * The times that the shared accounts record.
 */
public class TimeUtil {
    /** Now, in seconds since 1970, as text. */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
