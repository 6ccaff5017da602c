package com.navercorp.android.fennonia.editor;

import androidx.annotation.NonNull;

import annotations.EditorCallback;
import annotations.EditorCallbackMarker;

import app.document.component.ImageComponent;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException;
import com.navercorp.android.fennonia.commons.util.PassLoggingKt;
import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException;

import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

/**
 * Editor callbacks; EditorListenerDefaults gives a static default for each, taking the listener as
 * its first argument.
 */
public interface EditorListener {

    @EditorCallback
    @EditorCallbackMarker
    void beforePublishing(@NonNull EditorKey key);

    @EditorCallback
    @EditorCallbackMarker
    void onUploadProgress(@NonNull EditorKey key, int uploadedSize, int totalSize, int uploadedCount, int totalCount);

    @EditorCallback
    @EditorCallbackMarker
    void onUploadComponentsSet(@NonNull EditorKey key, @NonNull Class<? extends Component> componentClass);

    @EditorCallback
    @EditorCallbackMarker
    void onUploadComponentsFailed(@NonNull List<? extends Pair<? extends Component, SEComponentUploadException>> uploadComponentExceptionList);

    @EditorCallback
    @EditorCallbackMarker
    void onUploadError(@NonNull EditorKey key, @NonNull SEComponentUploadException exception, int uploadedCount);

    @EditorCallback
    @EditorCallbackMarker
    void onImagesFailedByXcamFilter(@NonNull List<? extends Triple<ImageComponent, ? extends Component, SEImageXcamException>> unsupportedImages);

    @EditorCallback
    @EditorCallbackMarker
    void onPublishableDocument(@NonNull EditorKey key, @NonNull com.google.gson.JsonObject document, boolean hasResult);

    @EditorCallback
    @EditorCallbackMarker
    int checkDocumentState(@NonNull List<? extends SEBaseViewModel<?>> viewModelList);

    @EditorCallback
    @EditorCallbackMarker
    void onDocumentStateError(int errorCode);

    /**
     * Every default except defaultCheckDocumentState only logs a pass and ignores its arguments.
     */
    final class EditorListenerDefaults {

        @EditorCallback
        @EditorCallbackMarker
        public static void noopBeforePublishing(@NonNull EditorListener listener, @NonNull EditorKey key) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopUploadProgress(@NonNull EditorListener listener, @NonNull EditorKey key, int uploadedSize, int totalSize, int uploadedCount, int totalCount) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopUploadComponentsSet(@NonNull EditorListener listener, @NonNull EditorKey key, @NonNull Class<? extends Component> componentClass) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopUploadComponentsFailed(@NonNull EditorListener listener, @NonNull List<? extends Pair<? extends Component, SEComponentUploadException>> uploadComponentExceptionList) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopUploadError(@NonNull EditorListener listener, @NonNull EditorKey key, @NonNull SEComponentUploadException exception, int uploadedCount) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopImagesFailedByXcamFilter(@NonNull EditorListener listener, @NonNull List<? extends Triple<ImageComponent, ? extends Component, SEImageXcamException>> unsupportedImages) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopPublishableDocument(@NonNull EditorListener listener, @NonNull EditorKey key, @NonNull com.google.gson.JsonObject document, boolean hasResult) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static int defaultCheckDocumentState(@NonNull EditorListener listener, @NonNull List<? extends SEBaseViewModel<?>> viewModelList) {
            // -1 matches UNSET_STATE, so callers cannot tell an unimplemented check from an unset
            // state.
            return -1;
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopDocumentStateError(@NonNull EditorListener listener, int errorCode) {
            PassLoggingKt.logPass();
        }
    }

    final class EditorListenerConstants {
        /**
         * Kept equal to UNSET_STATE and to defaultCheckDocumentState's result; change all three
         * together.
         */
        public static final int UNSET_CODE = -1;
        public static final EditorListenerConstants INSTANCE = new EditorListenerConstants();
    }

    int UNSET_STATE = -1;

    /**
     * NO_STATE is the constants object itself, not an int state code.
     */
    @NonNull
    EditorListenerConstants NO_STATE = EditorListenerConstants.INSTANCE;
}
