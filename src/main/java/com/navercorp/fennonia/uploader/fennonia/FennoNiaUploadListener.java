/*
 * Callback given the set of uploaded media sources; it is marked AnyThread, so implementations
 * must handle calls on any thread.
 */
package com.navercorp.fennonia.uploader.fennonia;

import androidx.annotation.NonNull;

import androidx.annotation.AnyThread;

import app.media3.MediaSource;

import java.util.Set;

public interface FennoNiaUploadListener {
    @AnyThread
    void notifyUploaded(@NonNull Set<? extends MediaSource> mediaSources);
}
