/*
 * Supplies a content mode to show; this base class has no mode and returns null, and subclasses
 * may override the method.
 */
package com.navercorp.fennonia.core.customspec.rules;

import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.utils.SEContentMode;

@StabilityInferred(parameters = 1)
public class VisibleContentModeProvider {
    public static final int $stable = 0;

    @Nullable
    public SEContentMode getVisibleContentMode() {
        return null;
    }
}
