/*
 * Immutable event holding a single seconds count, willDisconnectAfterSec, with value equality over
 * that one field.
 */
package com.linecorp.planetkit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BadNetworkDetectedEvent extends Event {
    public final int willDisconnectAfterSec;

    public BadNetworkDetectedEvent(int willDisconnectAfterSec) {
        this.willDisconnectAfterSec = willDisconnectAfterSec;
    }

    public int getWillDisconnectAfterSec() {
        return willDisconnectAfterSec;
    }

    @Override
    @NonNull
    public String toString() {
        return "PlanetKitBadNetworkDetectedEvent(willDisconnectAfterSec=" + willDisconnectAfterSec + ")";
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other)
            return true;
        if (!(other instanceof BadNetworkDetectedEvent))
            return false;
        BadNetworkDetectedEvent badNetworkDetectedEvent = (BadNetworkDetectedEvent) other;
        // Two events are equal exactly when their second counts match, which keeps equals
        // consistent with hashCode.
        return willDisconnectAfterSec == badNetworkDetectedEvent.willDisconnectAfterSec;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so equal counts give equal hashes.
        return Integer.hashCode(willDisconnectAfterSec);
    }

}
