package com.navercorp.android.fennonia.editor;

import Nullability.NonNull2;

import annotations.EditorCallback;
import annotations.EditorCallbackMarker;

import image.ImageItemComponent;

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
    void beforePublishing(@NonNull2 EditorKey key);

    @EditorCallback
    @EditorCallbackMarker
    void onUploadProgress(@NonNull2 EditorKey key, int uploadedSize, int totalSize, int uploadedCount, int totalCount);

    @EditorCallback
    @EditorCallbackMarker
    void onUploadComponentsSet(@NonNull2 EditorKey key, @NonNull2 Class<? extends Component> componentClass);

    @EditorCallback
    @EditorCallbackMarker
    void onUploadComponentsFailed(@NonNull2 List<? extends Pair<? extends Component, SEComponentUploadException>> uploadComponentExceptionList);

    @EditorCallback
    @EditorCallbackMarker
    void onUploadError(@NonNull2 EditorKey key, @NonNull2 SEComponentUploadException exception, int uploadedCount);

    @EditorCallback
    @EditorCallbackMarker
    void onImagesFailedByXcamFilter(@NonNull2 List<? extends Triple<ImageItemComponent, ? extends Component, SEImageXcamException>> unsupportedImages);

    @EditorCallback
    @EditorCallbackMarker
    void onPublishableDocument(@NonNull2 EditorKey key, @NonNull2 com.google.gson.l_2 document, boolean hasResult);

    @EditorCallback
    @EditorCallbackMarker
    int checkDocumentState(@NonNull2 List<? extends SEBaseViewModel<?>> viewModelList);

    @EditorCallback
    @EditorCallbackMarker
    void onDocumentStateError(int errorCode);

    /**
     * Every default except defaultCheckDocumentState only logs a pass and ignores its arguments.
     */
    final class EditorListenerDefaults {

        @EditorCallback
        @EditorCallbackMarker
        public static void noopBeforePublishing(@NonNull2 EditorListener listener, @NonNull2 EditorKey key) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopUploadProgress(@NonNull2 EditorListener listener, @NonNull2 EditorKey key, int uploadedSize, int totalSize, int uploadedCount, int totalCount) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopUploadComponentsSet(@NonNull2 EditorListener listener, @NonNull2 EditorKey key, @NonNull2 Class<? extends Component> componentClass) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopUploadComponentsFailed(@NonNull2 EditorListener listener, @NonNull2 List<? extends Pair<? extends Component, SEComponentUploadException>> uploadComponentExceptionList) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopUploadError(@NonNull2 EditorListener listener, @NonNull2 EditorKey key, @NonNull2 SEComponentUploadException exception, int uploadedCount) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopImagesFailedByXcamFilter(@NonNull2 EditorListener listener, @NonNull2 List<? extends Triple<ImageItemComponent, ? extends Component, SEImageXcamException>> unsupportedImages) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopPublishableDocument(@NonNull2 EditorListener listener, @NonNull2 EditorKey key, @NonNull2 com.google.gson.l_2 document, boolean hasResult) {
            PassLoggingKt.logPass();
        }

        @EditorCallback
        @EditorCallbackMarker
        public static int defaultCheckDocumentState(@NonNull2 EditorListener listener, @NonNull2 List<? extends SEBaseViewModel<?>> viewModelList) {
            // -1 matches UNSET_STATE, so callers cannot tell an unimplemented check from an unset
            // state.
            return -1;
        }

        @EditorCallback
        @EditorCallbackMarker
        public static void noopDocumentStateError(@NonNull2 EditorListener listener, int errorCode) {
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
    @NonNull2
    EditorListenerConstants NO_STATE = EditorListenerConstants.INSTANCE;
}
