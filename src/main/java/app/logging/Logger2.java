/*
 * Defines a logger with two entry points, each taking a tag, a message, an optional throwable and
 * a flag. Static bridges fill in defaults before calling the logger: the caller marks each
 * argument it left out with a bit in the mask, and the bridge substitutes null or false for it
 * before delegating.
 */
package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger2 {
    void logDebug(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable, boolean usePersistentTrace);

    void logMessage(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable, boolean usePersistentTrace);

    // Default-argument bridges: bit 4 of the mask drops the throwable, bit 8 resets the flag.
    public static final class LoggerDefaults {
        public static void logDebug$default(Logger2 logger, String tag, String message, Throwable throwable, boolean usePersistentTrace, int mask, Object handler) {
            // A non-null handler marks a call the bridge does not support, so it throws instead of
            // logging.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: d");
            } else {
                if ((mask & 4) != 0) {
                    throwable = (Throwable)null;
                }

                if ((mask & 8) != 0) {
                    usePersistentTrace = false;
                }

                // Tag and message pass through unchanged; only the two trailing arguments can be
                // replaced.
                logger.logDebug(tag, message, throwable, usePersistentTrace);
            }
        }

        public static void logMessage$default(Logger2 logger, String tag, String message, Throwable throwable, boolean usePersistentTrace, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: e");
            } else {
                if ((mask & 4) != 0) {
                    throwable = (Throwable)null;
                }

                if ((mask & 8) != 0) {
                    usePersistentTrace = false;
                }

                // As in logDebug$default, a mask of 12 passes a null throwable and false.
                logger.logMessage(tag, message, throwable, usePersistentTrace);
            }
        }
    }
}
