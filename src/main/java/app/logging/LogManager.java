/*
 * Holds one process-wide LogSink in a static field that getSink reads and setSink replaces; null
 * means no sink is set. All state is static, so INSTANCE carries none of its own.
 */
package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.JvmStatic;

public final class LogManager {
    @Nullable
    public static LogSink sink;
    @NonNull
    public static final LogManager INSTANCE = new LogManager();

    @Nullable
    public static final LogSink getSink() {
        return sink;
    }

    public static final void setSink(@Nullable LogSink value) {
        sink = value;
    }

    // Intentionally does nothing.
    @JvmStatic
    public static void reset() {
    }
}
