package com.naver.prismplayer.logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Pair;

/**
 * Destination for log lines. It can also hold a tag prefix and extra key/value properties.
 */
public interface LogSink {
    @Nullable
    String getUserId();

    void setTag(@Nullable String prefix);

    void addProperties(@NotNull Pair<String, String>... properties);

    void print(int priority, @NotNull String tag, @NotNull String file, @NotNull String msg, @Nullable Throwable tr);

    final class LogSinkDefaults {
        /**
         * A non-null obj is rejected. Bit 16 of i drops the throwable, so i = 16 prints with tr
         * set to null.
         */
        public static void printDefault(LogSink logSink, int priority, String tag, String file, String msg, Throwable tr, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: print");
            }
            if ((i & 16) != 0) {
                tr = null;
            }
            logSink.print(priority, tag, file, msg, tr);
        }
    }
}
