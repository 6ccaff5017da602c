package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import javax.net.ssl.SSLException;

import kotlin.jvm.functions.Function1;

public final class ThrowableUtilsKt {

    /**
     * Tests the receiver first, then each cause; a null receiver gives false.
     */
    public static final boolean anyCauseMatches(@Nullable Throwable $this$anyCauseMatches, @NonNull Function1<? super Throwable, Boolean> predicate) {
        Throwable cause = $this$anyCauseMatches;
        while (cause != null) {
            if (predicate.invoke(cause).booleanValue() == true) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    // Whether any cause in the chain is a protocol, interrupted or SSL I/O error.
    public static final boolean isTransientIoError(@Nullable Throwable $this$isTransientIoError) {
        Throwable cause = $this$isTransientIoError;
        while (cause != null) {
            // A RuntimeException wrapping a SocketTimeoutException gives true, because
            // SocketTimeoutException is an InterruptedIOException.
            if (cause instanceof IOException &&
                    (cause instanceof ProtocolException || cause instanceof InterruptedIOException || cause instanceof SSLException)) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }
}
