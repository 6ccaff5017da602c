package app.logging3;

import Nullability.NonNull2;
import Nullability.Nullable2;

import com.naver.nelo.sdk.android.LogLevel;

import java.util.Map;

import kotlin.collections.MapsKt;

public interface NeloLogger2 {

    void setAttribute(@NonNull2 String key, @Nullable2 String value);

    void log(@NonNull2 LogLevel level, @NonNull2 String logType, @Nullable2 Throwable e, @NonNull2 Map<String, ?> customField,
             @Nullable2 Long timestamp);

    @Nullable2 String getAttribute(@NonNull2 String key);

    void removeAttribute(@NonNull2 String key);

    public static final class LoggerDefaults {

        // Applies the default arguments for the parameters flagged in mask, then logs.
        public static void log$default(NeloLogger2 logger, LogLevel level, String logType, Throwable e, Map customField, Long timestamp, int mask, Object marker) {
            // Mask bits 4, 8 and 16 select the defaults for e, customField and timestamp; level
            // and logType have no default. A non-null marker always throws.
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
