/*
 * Immutable event carrying one int value, with equality, hashing and the printed form all based on
 * that value alone.
 */
package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public final class CallPeerStartedScreenShareEvent extends Event {
    public final int value;

    public CallPeerStartedScreenShareEvent(int value) {
        this.value = value;
    }

    @NotNull
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlanetKitCallPeerStartedScreenShareEvent(");
        sb.append("dumpy=");
        sb.append(this.value);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Two events are equal exactly when their values match, consistent with hashCode, so they
        // work as keys in hash-based collections.
        if (this == obj) return true;
        if (!(obj instanceof CallPeerStartedScreenShareEvent)) return false;
        CallPeerStartedScreenShareEvent callPeerStartedScreenShareEvent = (CallPeerStartedScreenShareEvent) obj;
        return this.value == callPeerStartedScreenShareEvent.value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }
}
