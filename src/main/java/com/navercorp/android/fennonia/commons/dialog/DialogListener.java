package com.navercorp.android.fennonia.commons.dialog;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.util.PassLoggingKt;

import annotations.EditorCallbackMarker;

public interface DialogListener {

    @EditorCallbackMarker
    void onPositiveButtonClicked();

    @EditorCallbackMarker
    void onNegativeButtonClicked();

    @EditorCallbackMarker
    void onDismiss();

    /**
     * Default bodies for the three callbacks. Each one only calls logPass. The listener argument
     * is never read, so the outcome is the same for any listener.
     */
    final class DialogListenerDefaults {

        @EditorCallbackMarker
        public static void onPositiveButtonClicked(@NonNull DialogListener dialogListener) {
            PassLoggingKt.logPass();
        }

        @EditorCallbackMarker
        public static void onNegativeButtonClicked(@NonNull DialogListener dialogListener) {
            PassLoggingKt.logPass();
        }

        @EditorCallbackMarker
        public static void onDismiss(@NonNull DialogListener dialogListener) {
            PassLoggingKt.logPass();
        }
    }

}
