/*
 * Runs as a task that passes a fixed call and audio description to that call's listener.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.audio.PlanetKitAudioDescription;
import com.linecorp.planetkit.internal.session.call.InternalCall;
import com.linecorp.planetkit.session.call.CallListener;

/**
 * Hands my own volume to the call's listener (posted on the main handler by VolumeReportTask).
 */
public final class AudioDescriptionEvent implements Runnable {
    public final InternalCall call;
    public final PlanetKitAudioDescription description;

    public AudioDescriptionEvent(InternalCall call, PlanetKitAudioDescription description) {
        this.call = call;
        this.description = description;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, not when it is posted, so a listener set or
        // cleared in between is the one used. With no listener, the description is dropped.
        CallListener listener = call.callListener;
        if (listener != null) {
            listener.onMyAudioDescriptionUpdated(call, description);
        }
    }
}
