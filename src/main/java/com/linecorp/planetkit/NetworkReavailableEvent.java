/*
 * Immutable event recording whether network reavailability concerns the peer, with value equality
 * on that single flag.
 */
package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event indicating network reavailability.
 */
public final class NetworkReavailableEvent extends Event {

    /**
     * Whether the event refers to the peer.
     */
    public final boolean peer;

    public NetworkReavailableEvent(boolean nIsPeer) {
        peer = nIsPeer;
    }

    public final boolean getPeer() {
        return this.peer;
    }

    @NotNull
    @Override
    public final String toString() {
        // Prints as PlanetKitNetworkReavailableEvent(nIsPeer=true) or (nIsPeer=false); the label
        // keeps the constructor parameter name.
        return StringBuilders.create("PlanetKitNetworkReavailableEvent(nIsPeer=")
                .append(peer)
                .append(')')
                .toString();
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        return this == other || (other instanceof NetworkReavailableEvent &&
                peer == (((NetworkReavailableEvent) other).peer));
    }

    @Override
    public final int hashCode() {
        // 1 for peer and 0 otherwise, consistent with equals comparing only that flag.
        return peer ? 1 : 0;
    }
}
