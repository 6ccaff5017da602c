/*
 * Creates and destroys native speaker audio sink instances for the dispatcher. Any arguments
 * passed to create are ignored.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.audio.DefaultSpeakerAudioSink

internal class SpeakerSinkFactory : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg objects: Any?): Long {
        return DefaultSpeakerAudioSink.createNativeInstance()
    }

    override fun destroy(nativeHandle: Long) {
        DefaultSpeakerAudioSink.destroyNativeInstance(nativeHandle)
    }
}
