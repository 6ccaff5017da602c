package com.navercorp.fennonia.uploader.fennonia;

import Nullability.NonNull2;

import annotations.CallbackThread;

import app.media3.MediaSource;

import java.util.Set;

public interface FennoNiaUploadListener {
    /**
     * Receives the media sources reported as uploaded. Being a Set, each source appears at most
     * once per call.
     */
    @CallbackThread
    void notifyUploaded(@NonNull2 Set<? extends MediaSource> mediaSources);
}
