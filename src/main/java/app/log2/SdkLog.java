/*
 * Static wrappers over android.util.Log that send every message under the fixed MEI-SDK tag, with
 * one method per level and a Throwable variant of each that also logs the stack trace.
 */
package app.log2;

import android.util.Log;

/**
 * MEI-SDK 태그로 로그를 출력하는 용도
 */
public class SdkLog {
    /**
     * Every method below logs under this single tag, so it is the one filter for all of this
     * output in logcat.
     */
    public static final String TAG = "MEI-SDK";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void verboseThrowable(String msg, Throwable tr) {
        Log.v(TAG, msg, tr);
    }

    public static void debugThrowable(String msg, Throwable tr) {
        Log.d(TAG, msg, tr);
    }

    public static void infoThrowable(String msg, Throwable tr) {
        Log.i(TAG, msg, tr);
    }

    public static void errorThrowable(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
