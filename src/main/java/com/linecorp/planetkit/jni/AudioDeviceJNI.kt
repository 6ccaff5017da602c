/*
 * Declares the native functions for an audio device object. nCreate returns a Long that the other
 * calls take as instance, and nDestroy is the last call made with that value.
 */
package com.linecorp.planetkit.jni

import com.linecorp.planetkit.audio.internal.AudioAttributes

internal object AudioDeviceJNI {
    external fun nCreate(): Long
    external fun nDestroy(instance: Long)
    /**
     * streamID is a Long here, while AudioStreamJNI takes an Int streamID, so callers that pass
     * one value to both must convert it.
     */
    external fun nAudioOpen(instance: Long, streamID: Long, audioAttribute: AudioAttributes)
    external fun nAudioClose(instance: Long)
    external fun nAudioMute(instance: Long, isMute: Boolean)
    external fun nMicDisable(instance: Long, disable: Boolean)
}
