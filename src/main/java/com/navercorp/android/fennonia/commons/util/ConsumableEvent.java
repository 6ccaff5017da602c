/*
 * Base event type with a one-way handled flag that EventObserver checks and sets, so each event
 * reaches a handler once.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 한번 사용된 이벤트를 다시 소비하지않도록 하이게 해준다.
 */
@StabilityInferred(parameters = 0)
public abstract class ConsumableEvent {
    public boolean handled;

    public final boolean getHandled() {
        return handled;
    }

    @NonNull
    public final ConsumableEvent consume() {
        // No method resets the flag, so a consumed event stays handled; returning this allows
        // chained calls.
        handled = true;
        return this;
    }

    public static final int STABILITY_FLAG = 8;
}
