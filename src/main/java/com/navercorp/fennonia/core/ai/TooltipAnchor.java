/*
 * Wraps one Android View, held by a strong reference and fixed at construction, for a tooltip to
 * be positioned against.
 */
package com.navercorp.fennonia.core.ai;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.InternalSeApi;

@InternalSeApi
@StabilityInferred(parameters = 0)
public final class TooltipAnchor {
    public static final int $stable = 8;
    @NonNull
    public final View view;

    public TooltipAnchor(@NonNull View view) {
        this.view = view;
    }

    @NonNull
    public final View getView() {
        return view;
    }
}
