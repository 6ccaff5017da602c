/*
 * Immutable event holding a hasReason flag and an int reason, with equality and hashing over both
 * fields.
 */
package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public final class ScreenShareStoppedEvent extends Event {

    public final boolean hasReason;

    public final int reason;

    public ScreenShareStoppedEvent(boolean hasReason, int reason) {
        this.hasReason = hasReason;
        this.reason = reason;
    }

    public final boolean getHasReason() {
        return hasReason;
    }

    public final int getReason() {
        return reason;
    }

    @NotNull
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlanetKitCallPeerStoppedScreenShareEvent(");
        sb.append("nHasReason=");
        sb.append(this.hasReason);
        sb.append(", nReason=");
        sb.append(this.reason);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ScreenShareStoppedEvent)) return false;
        ScreenShareStoppedEvent screenShareStoppedEvent = (ScreenShareStoppedEvent) obj;
        // Both fields must match; the reason is compared even when hasReason is false.
        if (this.hasReason != screenShareStoppedEvent.hasReason) return false;
        return this.reason == screenShareStoppedEvent.reason;
    }

    @Override
    public final int hashCode() {
        boolean z = this.hasReason;
        // i ends as 1 when hasReason is true and 0 when it is false. So hasReason true with reason
        // 5 hashes to 31 + 5 = 36, and false with reason 5 hashes to 0 + 5 = 5.
        int i = 1;
        if (!z) i = z ? 1 : 0;
        return (i * 31) + Integer.hashCode(this.reason);
    }
}
