/*
 * Delivers one local audio description to the conference listener and then to the listener of each
 * of the conference's own views. The view loop holds peerControlLock, while the conference
 * listener is called before that lock is taken.
 */
package com.linecorp.planetkit;

import conference.ConferenceListener;
import com.linecorp.planetkit.audio.PlanetKitAudioDescription;
import com.linecorp.planetkit.internal.session.conference.InternalConference;
import com.linecorp.planetkit.ui.PlanetKitMyView;

import java.util.Iterator;

import kotlin.Unit;

public final class AudioDescriptionNotifier implements Runnable {
    public final InternalConference conference;
    public final PlanetKitAudioDescription description;

    public AudioDescriptionNotifier(InternalConference internalConference, PlanetKitAudioDescription planetKitAudioDescription) {
        this.conference = internalConference;
        this.description = planetKitAudioDescription;
    }

    @Override
    public final void run() {
        // The listener is read once into a local, so the null check and the call see the same
        // listener.
        ConferenceListener conferenceListener = this.conference.conferenceListener;
        if (conferenceListener != null) {
            conferenceListener.onMyAudioDescriptionUpdated(this.conference, this.description);
        }
        synchronized (this.conference.peerControlLock) {
            InternalConference internalConference = this.conference;
            PlanetKitAudioDescription planetKitAudioDescription = this.description;
            Iterator it = internalConference.myViews.iterator();
            while (it.hasNext()) {
                PlanetKitMyView.PlanetKitMyViewListener myViewListener = ((PlanetKitMyView) it.next()).getMyViewListener();
                // Views without a listener are skipped.
                if (myViewListener != null) {
                    myViewListener.onAudioDescriptionUpdated(planetKitAudioDescription);
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
