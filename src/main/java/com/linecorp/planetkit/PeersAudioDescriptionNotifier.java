/*
 * Deferred notification that passes a conference and its peers' audio descriptions to the
 * conference's listener when run.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions;
import com.linecorp.planetkit.internal.session.conference.InternalConference;

import conference.ConferenceListener;

public final class PeersAudioDescriptionNotifier implements Runnable {

    public final InternalConference conference;
    public final PlanetKitAudioDescriptions descriptions;

    public PeersAudioDescriptionNotifier(InternalConference internalConference, PlanetKitAudioDescriptions planetKitAudioDescriptions) {
        this.conference = internalConference;
        this.descriptions = planetKitAudioDescriptions;
    }

    @Override
    public final void run() {
        // The listener is read at run time rather than at construction, so one set or cleared in
        // between is honored; with none set, run does nothing.
        ConferenceListener conferenceListener = conference.conferenceListener;

        if (conferenceListener != null) conferenceListener.onPeersAudioDescriptionUpdated(conference, descriptions);
    }
}
