package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;

import android.os.Bundle;

/**
 * Helper interface for restoring state from a Bundle.
 */
public interface StateRestorer {
    /**
     * Receives the saved Bundle and restores state from it.
     */
    void restoreState(@NonNull Bundle savedState);
}
