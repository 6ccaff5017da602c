/*
 * Declares a logger that keeps string attributes by key and logs a level, a type, an optional
 * throwable, a field map and an optional timestamp, plus a helper that fills in default arguments.
 */
package app.logging3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.nelo.sdk.android.LogLevel;

import java.util.Map;

import kotlin.collections.MapsKt;

public interface LogHandler {

    void setAttribute(@NonNull String key, @Nullable String value);

    void log(@NonNull LogLevel level, @NonNull String logType, @Nullable Throwable e, @NonNull Map<String, Object> customField,
             @Nullable Long timestamp);

    @Nullable String getAttribute(@NonNull String key);

    void removeAttribute(@NonNull String key);

    public static final class LoggerDefaults {

        // Applies the default arguments for the parameters flagged in mask, then logs.
        public static void log$default(LogHandler logger, LogLevel level, String logType, Throwable e, Map customField, Long timestamp, int mask, Object marker) {
            if(marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: handleLog");
            } else {
                if((mask & 4) != 0) {
                    e = null;
                }

                if((mask & 8) != 0) {
                    customField = MapsKt.emptyMap();
                }

                if((mask & 16) != 0) {
                    timestamp = null;
                }

                logger.log(level, logType, e, customField, timestamp);
            }
        }
    }
}
