package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This event occurs when the network is unavailable.
 */
public final class NetworkUnavailableEvent extends Event {

    public final boolean isPeer;
    public final int disconnectAfterSec;

    /**
     * The arguments map one to one onto isPeer and disconnectAfterSec.
     */
    public NetworkUnavailableEvent(
            final boolean nIsPeer,
            final int nWillDisconnectedAfterSec
    ) {
        this.isPeer = nIsPeer;
        this.disconnectAfterSec = nWillDisconnectedAfterSec;
    }

    /**
     * Returns whether this event concerns the peer.
     * @return true if this event concerns the peer.
     */
    public final boolean isPeer() {
        return isPeer;
    }

    /**
     * Returns the remaining time in seconds until disconnection.
     *
     * @return the remaining time in seconds until disconnection.
     */
    public final int getDisconnectAfterSec() {
        return disconnectAfterSec;
    }

    @NotNull
    @Override
    public final String toString() {
        // The labels use the constructor parameter names, not the field names.
        StringBuilder stringBuilder = StringBuilders.create("PlanetKitNetworkUnavailableEvent(nIsPeer=");
        stringBuilder.append(isPeer);
        stringBuilder.append(", nWillDisconnectedAfterSec=");
        return IntToStringFormatter.format(stringBuilder, disconnectAfterSec, ')');
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Equality compares both fields, matching hashCode.
        if (this == other) {
            return true;
        } else if (!(other instanceof NetworkUnavailableEvent)) {
            return false;
        }
        final NetworkUnavailableEvent that = (NetworkUnavailableEvent) other;
        if (isPeer != that.isPeer) {
            return false;
        }
        return disconnectAfterSec == that.disconnectAfterSec;
    }

    @Override
    public final int hashCode() {
        // For example, isPeer true and 10 seconds give 31 * 1 + 10 = 41.
        int result = (isPeer ? 1 : 0);
        result = (31 * result) + Integer.hashCode(disconnectAfterSec);
        return result;
    }
}
