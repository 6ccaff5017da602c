/*
 * Holds one observable enabled flag that starts true. The getter returns the same instance as the
 * public field, so a set() through either path notifies the same observers.
 */
package com.navercorp.android.fennonia.commons.dialog.common;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

@StabilityInferred(parameters = 0)
public final class CommonDialogViewModel extends ViewModel {
    public static final int STABILITY_BITS = 8;

    @NonNull
    public final ObservableBoolean enabled = new ObservableBoolean(true);

    @NonNull
    public final ObservableBoolean getEnabled() {
        return enabled;
    }
}
