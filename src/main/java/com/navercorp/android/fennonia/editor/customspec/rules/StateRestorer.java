package com.navercorp.android.fennonia.editor.customspec.rules;

import Cl.k_2;

import android.os.Bundle;

/**
 * Helper interface for restoring state from a Bundle.
 */
public interface StateRestorer {
    /**
     * Receives the saved Bundle and restores state from it.
     */
    void restoreState(@k_2 Bundle savedState);
}
