package app.util2;

import android.util.Log;

public class ConditionalLog {

	/**
	 * input string is output only if condition is true 
	 * @param condition if false, do nothing
	 * @param tag log tag
	 * @param msg to be printed
	 */
    public static void logDebugIf(boolean condition, String tag, String msg) {
        // The caller still builds msg even when condition is false.
        if (condition) {
            Log.d(tag, msg);
        }
    }
}
