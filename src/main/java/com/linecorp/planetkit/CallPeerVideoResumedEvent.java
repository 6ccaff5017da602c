/*
 * Value-style event that the peer's video resumed, carrying only an int placeholder which
 * toString, equals and hashCode all use.
 */
package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event notifying that the peer's video is resumed.
 */
public final class CallPeerVideoResumedEvent extends Event {


    @NotNull
    @Override
    public final String toString() {
        return IntToStringFormatter.format(StringBuilders.create("PlanetKitCallPeerVideoResumedEvent(dummy=")
                , dummy, ')');
    }


    public final int dummy;

    public CallPeerVideoResumedEvent(int dummy) {
        this.dummy = dummy;
    }

    /**
     * The no-argument form uses 0, so all such instances are equal and share hash code 0.
     */
    public CallPeerVideoResumedEvent() {
        this(0);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        return this == other || (other instanceof CallPeerVideoResumedEvent &&
                dummy == (((CallPeerVideoResumedEvent) other).dummy));
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(dummy);
    }
}
