package com.navercorp.android.fennonia.editor.customspec.rules;

import Cl.k_2;
import Cl.l_2;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public class DefaultAlignmentRules implements AlignmentProvider {
    public static final int $stable = 0;

    @k_2
    @Override
    public String getNextAlignment(@l_2 String currentAlignment) {
        // Delegates to the interface's default implementation. Override this to change which
        // alignment follows currentAlignment.
        return AlignmentProvider.DefaultImpls.getNextAlignment(this, currentAlignment);
    }
}
