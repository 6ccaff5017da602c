package com.naver.exoplayer.preloader;

import java.util.concurrent.CancellationException;

public final class PreloadErrors {
    public static final PreloadTask.TaskResult toResult(Throwable throwable) {
        // Cancellation and interruption count as Cancelled; any other throwable, including null,
        // becomes a Failure.
        return (throwable instanceof CancellationException || (throwable instanceof InterruptedException)) ? PreloadTask.TaskResult.Cancelled.INSTANCE : new PreloadTask.TaskResult.Failure(throwable);
    }

    public static final PreloadTask.TaskResult asResult(Throwable throwable) {
        return toResult(throwable);
    }
}
