package com.navercorp.fennonia.logging.nlog;

import Nullability.NonNull2;
import Nullability.Nullable2;

import annotations.ThreadConstraint;

/**
 * Receiver for log messages. One sink at a time is held process-wide in NLogSinkHolder.
 */
public interface NLogSink {
    @ThreadConstraint
    void log(@NonNull2 String message);

    @NonNull2
    NLogSinkHolder Companion = NLogSinkHolder.INSTANCE;

    public static final class NLogSinkHolder {
        @Nullable2
        public static NLogSink sink;
        public static final NLogSinkHolder INSTANCE = new NLogSinkHolder();

        public void log(@NonNull2 String message) {
            // The sink is copied to a local so the null check and the call use the same sink.
            // Messages sent before any sink is set are dropped.
            NLogSink currentSink = sink;
            if (currentSink != null) {
                currentSink.log(message);
            }
        }

        public void setNLogSink(@NonNull2 NLogSink sink) {
            NLogSinkHolder.sink = sink;
        }
    }
}
