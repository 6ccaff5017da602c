/*
 * Gives the native call dispatcher audio sink handles from AudioSink.nCreate, ignoring any
 * creation arguments, and frees each handle through AudioSink.nDestroy.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.audio.AudioSink

internal class AudioSinkAdapter : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg args: Any?): Long {
        return AudioSink.nCreate()
    }

    override fun destroy(nativeHandle: Long) {
        AudioSink.nDestroy(nativeHandle)
    }

}
