package com.navercorp.android.fennonia.editor.customspec.rules;

import Cl.k_2;
import Cl.l_2;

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
            @k_2 Fragment fragment,
            boolean allowStateLoss,
            @k_2 ResultCallback callback,
            @k_2 StateRestorer stateRestorer
    );
    
    /**
     * Returns the current controller, or null if there is none.
     */
    @l_2
    ResultOkContract getController();
}
