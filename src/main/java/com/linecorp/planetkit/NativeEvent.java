/*
 * Immutable triple of an int event type, the source peer and an Event, with a bracketed printed
 * form.
 */
package com.linecorp.planetkit;

import androidx.annotation.NonNull;

public final class NativeEvent {
    public final int type;

    public final PeerInfo source;

    public final Event event;

    public NativeEvent(int type, PeerInfo source, Event event) {
        this.type = type;
        this.source = source;
        this.event = event;
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlanetKitNativeEvent[");
        sb.append(type);
        sb.append(", ");
        sb.append(source);
        sb.append(", ");
        Event event = this.event;
        // A null event is printed as the text null, the same way StringBuilder appends a null
        // source.
        if (event != null) {
            String event2 = event.toString();
            sb.append(event2);
        } else {
            sb.append((String) null);
        }
        sb.append("]");
        return sb.toString();
    }
}
