/*
 * Runnable that, when run, passes the stored peer audio description to the stored call's
 * callListener, with the call itself as the first argument.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.audio.PlanetKitAudioDescription;
import com.linecorp.planetkit.internal.session.call.InternalCall;
import com.linecorp.planetkit.session.call.CallListener;

public final class AudioVolumeEvent implements Runnable {
    public final InternalCall call;
    public final PlanetKitAudioDescription description;

    @Override
    public final void run() {
        InternalCall owner;
        CallListener listener = (owner = this.call).callListener;
        // A call with no callListener drops the event and nothing else happens.
        if (listener != null) {
            listener.onPeerAudioDescriptionUpdated(owner, this.description);
        }
    }

    public AudioVolumeEvent(InternalCall call, PlanetKitAudioDescription description) {
        super();
        this.call = call;
        this.description = description;
    }
}
