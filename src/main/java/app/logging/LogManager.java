package app.logging;

import Nullability.NonNull2;
import Nullability.Nullable2;

import kotlin.jvm.JvmStatic;

public final class LogManager {
    /**
     * Shared by all callers; null means no sink is set.
     */
    @Nullable2
    public static LogSink sink;
    @NonNull2
    public static final LogManager INSTANCE = new LogManager();

    @Nullable2
    public static final LogSink getSink() {
        return sink;
    }

    /**
     * Replaces the current sink; passing null clears it.
     */
    public static final void setSink(@Nullable2 LogSink value) {
        sink = value;
    }

    // Intentionally does nothing.
    @JvmStatic
    public static void reset() {
    }
}
