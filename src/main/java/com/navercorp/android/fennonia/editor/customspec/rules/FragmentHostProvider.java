package com.navercorp.android.fennonia.editor.customspec.rules;

import Cl.l_2;

/**
 * Provider interface for obtaining a FragmentHost.
 */
public interface FragmentHostProvider {
    /**
     * Returns the FragmentHost instance, or null if there is none.
     */
    @l_2
    FragmentHost getFragmentHost();
    
    /**
     * Returns true if a FragmentHost is available.
     */
    boolean isFragmentHostAvailable();
}
