/*
 * Owns one NativeCallDispatcher created in the constructor; getState and getStateSnapshot both
 * return that same instance, not a copy.
 */
package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;

public final class StateHolder implements Marker {
    @NotNull
    public final NativeCallDispatcher state;

    public StateHolder() {
        this.state = new NativeCallDispatcher();
    }

    @NotNull
    public final NativeCallDispatcher getState() {
        return state;
    }

    @NotNull
    public final NativeCallDispatcher getStateSnapshot() {
        return state;
    }
}
