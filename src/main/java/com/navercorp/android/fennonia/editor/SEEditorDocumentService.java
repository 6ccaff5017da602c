package com.navercorp.android.fennonia.editor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import annotations.BlockingApi;

public interface SEEditorDocumentService extends SEService {
    void setMultiWindowDragHelper();

    /*
     * 문서(DOCUMENT) UI (문서)가 사용할 ItemDocoration을 추가한다.<br/>
     */
    void addItemDecorator();

    /*
     * 문서(DOCUMENT) UI (문서)가 사용할 ItemTouchHelper.Callback을 설정한다.<br/>
     */
    void setDocumentItemTouchHelper();

    @NonNull
    SEEditorDocumentAdapter getDocumentAdapter();

    @NonNull
    SEEditorDocumentView getDocumentView();

    /**
     * Static helpers that pass each call on to the given service's default methods (SEService.DefaultImpls
     * for the loads, LoggingFacade for the logging). They add no logic of their own.
     */
    final class SEEditorDocumentServiceDefaults {
        public static void initialize(@NonNull SEEditorDocumentService service, @NonNull Context context, @NonNull String serviceKey) {
            service.setEventLogger(context, serviceKey);
        }

        /**
         * Blocks the calling thread until the load returns and can throw InterruptedException, so
         * call it off the main thread.
         */
        @BlockingApi
        public static void dispatchJson(@NonNull SEEditorDocumentService service, @NonNull JsonObject json) throws InterruptedException {
            SEService.DefaultImpls.loadDocumentBlocking(service, json);
        }

        /**
         * Works like dispatchJson but passes the index through unchecked. Any range rule belongs
         * to loadDocumentBlocking.
         */
        @BlockingApi
        public static void dispatchJsonAt(@NonNull SEEditorDocumentService service, @NonNull JsonObject json, int index) throws InterruptedException {
            SEService.DefaultImpls.loadDocumentBlocking(service, json, index);
        }

        /**
         * Only calls releaseLogging. Nothing else is released here.
         */
        public static void dispose(@NonNull SEEditorDocumentService service) {
            service.releaseLogging();
        }

        public static void reinitialize(@NonNull SEEditorDocumentService service, @NonNull Context context, @NonNull String serviceKey) {
            service.initCrashLogger(context, serviceKey);
        }
    }
}
