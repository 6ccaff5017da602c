/*
 * Event holding a raw disable reason code and the PlanetKitMediaDisableReason mapped from it.
 * Equality and hashing use only reasonCode, so two events with the same code are equal, and
 * toString prints the raw code.
 */
package com.linecorp.planetkit;

public final class VideoDisabledByPeerEvent extends Event {
    public final int reasonCode;
    @androidx.annotation.NonNull
    public final com.linecorp.planetkit.session.PlanetKitMediaDisableReason reason;

    public VideoDisabledByPeerEvent(int reasonCode) {
        this.reasonCode = reasonCode;
        // fromRepresentation maps the raw code once here; getReason never recomputes it.
        this.reason = com.linecorp.planetkit.session.PlanetKitMediaDisableReason.Companion.fromRepresentation(reasonCode);
    }

    @androidx.annotation.NonNull
    public final com.linecorp.planetkit.session.PlanetKitMediaDisableReason getReason() {
        return this.reason;
    }

    @Override
    @androidx.annotation.NonNull
    public final String toString() {
        return com.linecorp.planetkit.IntToStringFormatter.format(com.linecorp.planetkit.StringBuilders.create("PlanetKitCallVideoDisabledByPeerEvent(nReason="), this.reasonCode, ')');
    }

    @Override
    public final boolean equals(@androidx.annotation.Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof VideoDisabledByPeerEvent)) {
            return false;
        }
        // reason need not be compared, because it is derived from reasonCode.
        return this.reasonCode == ((VideoDisabledByPeerEvent) obj).reasonCode;
    }

    @Override
    public final int hashCode() {
        // This matches equals: equal codes give equal hashes.
        return Integer.hashCode(this.reasonCode);
    }
}
