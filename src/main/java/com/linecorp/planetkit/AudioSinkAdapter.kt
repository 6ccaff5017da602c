package com.linecorp.planetkit

import com.linecorp.planetkit.audio.AudioSink

/**
 * Lets the dispatcher create and free native audio sinks by handle.
 */
class AudioSinkAdapter : NativeCallDispatcher.InstanceFactory {
    /**
     * Ignores args; the returned handle must later be passed to destroy.
     */
    override fun create(vararg args: Any?): Long {
        return AudioSink.bridge.create()
    }

    override fun destroy(nativeHandle: Long) {
        AudioSink.bridge.destroy(nativeHandle)
    }

}
