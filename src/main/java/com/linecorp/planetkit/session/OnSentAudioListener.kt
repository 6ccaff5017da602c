package com.linecorp.planetkit.session

import com.linecorp.planetkit.audio.AudioFrame

import androidx.annotation.Keep

/**
 * Run when PlanetKit sends the audio frame successfully to the session.
 */
@Keep
interface OnSentAudioListener {
    /**
     * The interface is kept so its method name survives shrinking. Called once a frame has been
     * sent.
     */
    fun onSentAudio(data: AudioFrame)
}
