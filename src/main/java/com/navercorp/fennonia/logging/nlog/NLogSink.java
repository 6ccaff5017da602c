/*
 * Defines a log target and a process-wide holder for one sink: Companion.log forwards each message
 * to whatever setNLogSink last stored, and drops it while none is set.
 */
package com.navercorp.fennonia.logging.nlog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.annotation.AnyThread;

public interface NLogSink {
    @AnyThread
    void log(@NonNull String message);

    @NonNull
    NLogSinkHolder Companion = NLogSinkHolder.INSTANCE;

    public static final class NLogSinkHolder {
        @Nullable
        public static NLogSink sink;
        public static final NLogSinkHolder INSTANCE = new NLogSinkHolder();

        public void log(@NonNull String message) {
            // Reads the static field once, so the null check and the call use the same sink even
            // if another thread swaps it in between.
            NLogSink currentSink = sink;
            if (currentSink != null) {
                currentSink.log(message);
            }
        }

        public void setNLogSink(@NonNull NLogSink sink) {
            NLogSinkHolder.sink = sink;
        }
    }
}
