package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.Nullable;

/**
 * Provider interface for obtaining a FragmentHost.
 */
public interface FragmentHostProvider {
    /**
     * Returns the FragmentHost instance, or null if there is none.
     */
    @Nullable
    FragmentHost getFragmentHost();
    
    /**
     * Returns true if a FragmentHost is available.
     */
    boolean isFragmentHostAvailable();
}
