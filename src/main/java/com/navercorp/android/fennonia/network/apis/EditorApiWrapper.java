/*
 * Wraps an EditorApi and forwards a multipart file part to its upload request. uploadPart follows
 * the Kotlin suspend calling convention: it returns either the FileUploadResult or a suspension
 * marker, and the result is resumed through the continuation.
 */
package com.navercorp.android.fennonia.network.apis;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.place.model.FileUploadResult;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

public final class EditorApiWrapper
{
    @NonNull
    public final EditorApi api;
    
    public EditorApiWrapper(@NonNull final EditorApi api) {
        this.api = api;
    }
    
    @Nullable
    public final Object uploadPart(@NonNull final MultipartBody.Part part, @NonNull final Continuation<? super FileUploadResult> continuation) {
        return this.api.requestFileUpload(part, continuation);
    }
}
