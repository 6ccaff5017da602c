/*
 * Holds one shared instance in INSTANCE; the class declares no instance fields or methods.
 */
package com.navercorp.android.fennonia.editor.ai;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class AiToggleTooltipHolder {

    @NonNull
    public final static AiToggleTooltipHolder INSTANCE = new AiToggleTooltipHolder();
}
