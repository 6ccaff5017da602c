package com.naver.exoplayer.preloader;

import java.util.concurrent.CancellationException;

public final class PreloadErrors {
    public static final PreloadTask.TaskResult toResult(Throwable th) {
        // Cancellation and interruption count as Cancelled; any other throwable, including null,
        // becomes a Failure.
        return (th instanceof CancellationException || (th instanceof InterruptedException)) ? PreloadTask.TaskResult.Cancelled.INSTANCE : new PreloadTask.TaskResult.Failure(th);
    }

    public static final PreloadTask.TaskResult asResult(Throwable th) {
        return toResult(th);
    }
}
