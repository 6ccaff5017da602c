/*
 * Couples an audio source and sink to an AudioSessionManager owner: it starts and stops the two
 * together, and passes route and speaker questions to the owner. start marks the controller
 * started and starts the owner's session before the source and sink. setAudioSink swaps sinks
 * while carrying over the old sink's state. release stops both devices, then releases them.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.audio.AudioSink;
import com.linecorp.planetkit.audio.AudioSource;
import com.linecorp.planetkit.audio.DefaultMicAudioSource;
import com.linecorp.planetkit.audio.DefaultSpeakerAudioSink;
import com.linecorp.planetkit.audio.PlanetKitAudioRoute;

public final class AudioController {
    public final AudioSessionManager owner;
    /**
     * Set to true by start; stop and release do not clear it.
     */
    public boolean started;
    public AudioSource audioSource;
    public AudioSink audioSink;

    public AudioController(final AudioSessionManager owner) {
        this.owner = owner;
    }

    /**
     * Stops the source and sink, so a later start can run them again, and leaves started
     * unchanged.
     */
    public final void stop() {
        if (audioSource != null) {
            audioSource.stop();
        }
        if (audioSink != null) {
            audioSink.stop();
        }
    }

    public final void start(final boolean mediaRequested) {
        started = true;
        // The owner's session is started before the source and sink.
        owner.startSession(mediaRequested);
        if (audioSource != null) {
            audioSource.start();
        }
        if (audioSink != null) {
            audioSink.start();
        }
    }

    public final boolean setAudioSink(final AudioSink audioSink) {
        // Passing the current sink, including null when none is set, returns false and releases
        // nothing.
        if (audioSink == this.audioSink) {
            return false;
        }

        // With no previous sink, IDLED is assumed, and the new sink is left unstarted.
        AudioSink.State state = AudioSink.State.IDLED;
        if (this.audioSink != null) {
            state = this.audioSink.getState();
            this.audioSink.release();
        }

        this.audioSink = audioSink;

        // Bring the new sink into the state of the previous one.
        if (this.audioSink != null) {
            switch (state) {
                case STARTED:
                    this.audioSink.start();
                    break;
                // STOPPED is reproduced as start then stop, so the new sink ends up in the same
                // state; any other state leaves the new sink untouched.
                case STOPPED:
                    this.audioSink.start();
                    this.audioSink.stop();
                    break;
            }
        }
        return true;
    }

    public final PlanetKitAudioRoute getRoute() {
        return owner.audioRoute;
    }

    public final void setSpeakerOn(final boolean speakerOn) {
        owner.setSpeakerMode(speakerOn);
    }

    public final boolean hasExternalDevice() {
        // True when either device is not a default one; for example, a custom sink with the
        // default mic gives true.
        return !(audioSink instanceof DefaultSpeakerAudioSink) ||
            !(audioSource instanceof DefaultMicAudioSource);
    }

    public final boolean isDefaultSpeaker() {
        return audioSink instanceof DefaultSpeakerAudioSink;
    }

    public final boolean isSpeakerRoute() {
        return owner.audioRoute == PlanetKitAudioRoute.SPEAKER;
    }

    public final void release() {
        // Devices are stopped before they are released.
        stop();
        if (audioSource != null) {
            audioSource.release();
        }
        if (audioSink != null) {
            audioSink.release();
        }
    }
}
