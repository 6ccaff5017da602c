/*
 * A stateless event with one shared INSTANCE; equals treats every instance of the class as equal
 * and hashCode returns one fixed number, so separately created instances still match.
 */
package com.navercorp.fennonia.core.ai;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.InternalSeApi;

@InternalSeApi
@StabilityInferred(parameters = 1)
public final class AiToggleHideTooltipEvent {
    public static final int $stable = 0;
    @NonNull
    public static final AiToggleHideTooltipEvent INSTANCE = new AiToggleHideTooltipEvent();

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (!(object instanceof AiToggleHideTooltipEvent)) return false;

        AiToggleHideTooltipEvent o = (AiToggleHideTooltipEvent) object;
        // Any object passing the type check is equal, since the class has no fields to compare.
        return true;
    }

    @Override
    public int hashCode() {
        return -874982395;
    }

    @NonNull
    @Override
    public String toString() {
        return "AiToggleHideTooltipEvent";
    }
}
