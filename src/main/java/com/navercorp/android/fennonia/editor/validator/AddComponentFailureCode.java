/*
 * Defines a marker type for the failure codes that validators return. Its single shared NoFailure
 * instance is returned when every candidate component is kept.
 */
package com.navercorp.android.fennonia.editor.validator;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

public interface AddComponentFailureCode {

    @StabilityInferred(parameters = 1)
    final class NoFailure implements AddComponentFailureCode {
        public static final int STABILITY = 0;

        @NonNull
        public static final NoFailure INSTANCE = new NoFailure();
    }
}
