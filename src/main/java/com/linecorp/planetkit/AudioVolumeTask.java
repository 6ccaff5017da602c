/*
 * TimerTask that samples volumes from the native conference session and posts them to the main
 * handler. After the initialization check, each run reads and posts the local volume. Participant
 * volumes are read only while the conference is CONNECTED, under the conference monitor. Those
 * results are both posted to listeners and stored through updateAudioDescriptions.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.audio.PlanetKitAudioDescription;
import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions;
import com.linecorp.planetkit.internal.jni.ConferenceJNI;
import com.linecorp.planetkit.internal.session.conference.InternalConference;
import com.linecorp.planetkit.session.conference.PlanetKitConferenceState;

import java.util.TimerTask;

public final class AudioVolumeTask extends TimerTask {
    public final InternalConference conference;

    public AudioVolumeTask(InternalConference internalConference) {
        this.conference = internalConference;
    }

    @Override
    public final void run() {
        PlanetKit planetKit = PlanetKit.INSTANCE;
        // While PlanetKit is not initialized, the task returns without any native call or post.
        if (!planetKit.isInitialized()) {
            return;
        }
        PlanetKitAudioDescription planetKitAudioDescription = new PlanetKitAudioDescription(this.conference.getMe().getUserId(), this.conference.getMe().getServiceId(), ConferenceJNI.INSTANCE.nGetMyVolume(this.conference.getNativeSession().address), null, null);
        PlanetKitAudioDescriptions planetKitAudioDescriptions = null;
        planetKit.getMainHandler().post(new AudioDescriptionNotifier(this.conference, planetKitAudioDescription));
        boolean connected = false;
        // The state check and the native read share one lock, so participant volumes are read in
        // the same CONNECTED state that was checked.
        synchronized (this.conference) {
            if (this.conference.getState() == PlanetKitConferenceState.CONNECTED) {
                connected = true;
            }
            if (connected) {
                planetKitAudioDescriptions = new PlanetKitAudioDescriptions();
                ConferenceJNI.INSTANCE.nGetParticipantVolumes(this.conference.getNativeSession().address, planetKitAudioDescriptions);
            }
        }
        // A null value here means the conference was not CONNECTED, so this run posts and stores
        // nothing for peers.
        if (planetKitAudioDescriptions != null) {
            planetKit.getMainHandler().post(new PeersAudioDescriptionNotifier(this.conference, planetKitAudioDescriptions));
            this.conference.updateAudioDescriptions(planetKitAudioDescriptions);
        }
    }
}
