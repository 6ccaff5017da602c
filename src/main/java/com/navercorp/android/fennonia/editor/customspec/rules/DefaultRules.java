/*
 * Empty rules class with no behaviour of its own.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public class DefaultRules {
    public static final int $stable = 0;
}
