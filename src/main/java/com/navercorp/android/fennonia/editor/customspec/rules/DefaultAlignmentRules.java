/*
 * Alignment provider that adds no logic of its own. It forwards to the interface's default
 * implementation, passing itself as the receiver.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public class DefaultAlignmentRules implements AlignmentProvider {
    public static final int $stable = 0;

    @NonNull
    @Override
    public String getNextAlignment(@Nullable String currentAlignment) {
        // The current alignment may be null, and it is passed unchanged to the default
        // implementation.
        return AlignmentProvider.DefaultImpls.getNextAlignment(this, currentAlignment);
    }
}
