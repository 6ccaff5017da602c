/*
 * Creates and destroys the native audio source through AudioSource's JNI calls, ignoring any
 * arguments passed to create.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.audio.AudioSource

internal class AudioSourceNativeFactory : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg objects: Any?): Long {
        return AudioSource.nCreate()
    }

    override fun destroy(encodedAddress: Long) {
        AudioSource.nDestroy(encodedAddress)
    }
}
