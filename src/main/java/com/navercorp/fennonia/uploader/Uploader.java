/*
 * One upload operation in Kotlin continuation form: callers pass a Continuation, and completion
 * arrives with Unit.
 */
package com.navercorp.fennonia.uploader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Uploader {
    @Nullable
    Object upload(@NonNull Continuation<? super Unit> continuation);
}
