package com.linecorp.planetkit.session

import com.linecorp.planetkit.audio.AudioFrame

import androidx.annotation.Keep

/**
 * Run when PlanetKit receives the audio frame from the remote session.
 */
@Keep
interface OnReceiveAudioListener {
    /**
     * The interface is kept so its method name survives shrinking. Called for each received audio
     * frame.
     */
    fun onReceiveAudio(data: AudioFrame)
}
