/*
 * Immutable event carrying one flag, videoHwCodecEnabled, with equality, hashing and printing
 * based on it.
 */
package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public final class ConferenceConnectedEvent extends Event {

    public final boolean videoHwCodecEnabled;

    public ConferenceConnectedEvent(boolean videoHwCodecEnabled) {
        this.videoHwCodecEnabled = videoHwCodecEnabled;
    }

    public final boolean getVideoHwCodecEnabled() {
        return videoHwCodecEnabled;
    }

    @NotNull
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlanetKitConferenceConnectedEvent(");
        sb.append("isVideoHwCodecEnabled=");
        sb.append(this.videoHwCodecEnabled);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ConferenceConnectedEvent)) return false;
        ConferenceConnectedEvent conferenceConnectedEvent = (ConferenceConnectedEvent) obj;
        // Equal exactly when both flags match; the class is final, so the instanceof check cannot
        // admit a subclass.
        return this.videoHwCodecEnabled == conferenceConnectedEvent.videoHwCodecEnabled;
    }

    @Override
    public final int hashCode() {
        // Hashes true to 1 and false to 0, so equal events share a hash code as equals requires.
        return this.videoHwCodecEnabled ? 1 : 0;
    }
}
