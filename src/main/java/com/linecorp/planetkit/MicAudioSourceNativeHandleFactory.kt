/*
 * Creates and destroys the default mic audio source's native instance for NativeCallDispatcher.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.audio.DefaultMicAudioSource

internal class MicAudioSourceNativeHandleFactory : NativeCallDispatcher.NativeObjectFactory {
    /**
     * Any arguments passed to create are ignored.
     */
    override fun create(vararg objects: Any?): Long = DefaultMicAudioSource.createNativeInstance()

    override fun destroy(nativeInstance: Long) = DefaultMicAudioSource.destroyNativeInstance(nativeInstance)
}
