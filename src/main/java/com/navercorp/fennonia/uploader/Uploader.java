package com.navercorp.fennonia.uploader;

import Nullability.NonNull2;
import Nullability.Nullable2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Uploader {
    /**
     * Suspend-style call from Java: it completes through the continuation, or returns directly
     * when it does not suspend.
     */
    @Nullable2
    Object upload(@NonNull2 Continuation<? super Unit> continuation);
}
