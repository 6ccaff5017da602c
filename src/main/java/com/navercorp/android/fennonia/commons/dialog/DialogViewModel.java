/*
 * Holds two observable flags, positive and negative, that both start true. Each getter returns the
 * same instance as its public field, so a set() through either path reaches the same bound
 * observers.
 */
package com.navercorp.android.fennonia.commons.dialog;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

@StabilityInferred(parameters = 0)
public class DialogViewModel extends ViewModel {
    public static final int STABILITY_BITS = 8;

    @NonNull
    public final ObservableBoolean positiveEnabled = new ObservableBoolean(true);

    @NonNull
    public final ObservableBoolean negativeEnabled = new ObservableBoolean(true);

    @NonNull
    public final ObservableBoolean getNegativeEnabled() {
        return negativeEnabled;
    }

    @NonNull
    public final ObservableBoolean getPositiveEnabled() {
        return positiveEnabled;
    }
}
