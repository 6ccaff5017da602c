/*
 * Timer task that reports volume levels for one call. Each run reads the local volume from native
 * code and posts it to the main handler as an AudioDescriptionEvent. When the call is connected,
 * it also reads peer volumes, averages them into one description and posts an AudioVolumeEvent.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.audio.PlanetKitAudioDescription;
import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions;
import com.linecorp.planetkit.internal.jni.CallJNI;
import com.linecorp.planetkit.internal.session.call.InternalCall;
import com.linecorp.planetkit.session.call.PlanetKitCallState;

import java.util.TimerTask;

public final class VolumeReportTask extends TimerTask {

    public final InternalCall call;

    public VolumeReportTask(final InternalCall call) {
        this.call = call;
    }

    @Override
    public void run() {
        PlanetKitAudioDescription peerAudioDescription = null;

        final PlanetKit planetKit = PlanetKit.INSTANCE;

        // A run before PlanetKit is initialized does nothing and posts no events.
        if (!planetKit.isInitialized()) {
            return;
        }

        final int myVolumeLevel = CallJNI.INSTANCE.nGetMyVolume(this.call.getNativeSession().address);
        final PlanetKitAudioDescription audioDescription = new PlanetKitAudioDescription(this.call.getMe().getUserId(),
                    this.call.getMe().getServiceId(), myVolumeLevel, null, null);

        planetKit.getMainHandler().post(new AudioDescriptionEvent(this.call, audioDescription));


        // Peer volume is read only in CONNECTED state; in any other state only the local level is
        // posted.
        if (this.call.getState() == PlanetKitCallState.CONNECTED) {
             final PlanetKitAudioDescriptions descriptions = new PlanetKitAudioDescriptions();
            CallJNI.INSTANCE.nGetPeerVolume(this.call.getNativeSession().address, descriptions);
            peerAudioDescription =
                    new PlanetKitAudioDescription(this.call.getPeer().getUserId(), this.call.getPeer().getServiceId(),
                            descriptions.getAverageVolumeLevel(), null, null);
        }

        final PlanetKit kit = planetKit;
        if (peerAudioDescription != null) {
            kit.getMainHandler().post(new AudioVolumeEvent(this.call, peerAudioDescription));
        }
    }

}
