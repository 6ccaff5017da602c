/*
 * Marks the progress transcoding state as a BaseHolder, with one shared INSTANCE built when the
 * class loads. The progress number is held in a static field, so every instance reads and writes
 * the same value.
 */
package com.navercorp.cineditor.transcoding;

import androidx.annotation.NonNull;

/**
 * Save transcoding Progress
 */
public final class Progress extends BaseHolder {
    @NonNull
    public static final Progress INSTANCE;
    public static int progress;

    public Progress() {
        super();
    }

    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        Progress.progress = progress;
    }

    static {
        Progress instance = new Progress();
        INSTANCE = instance;
    }
}
