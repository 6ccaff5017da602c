package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.fragment.app.Fragment;

import gallerypicker.ResultOkContract;

/**
 * Host interface for showing fragments with result callbacks.
 */
public interface FragmentHost {
    /**
     * Shows a fragment and sets up result callback handling.
     */
    void showFragment(
            @NonNull Fragment fragment,
            boolean allowStateLoss,
            @NonNull ResultCallback callback,
            @NonNull StateRestorer stateRestorer
    );
    
    /**
     * Returns the current controller, or null if there is none.
     */
    @Nullable
    ResultOkContract getController();
}
