/*
 * Native object factory for the video render manager: create ignores its arguments and returns a
 * new native handle, and destroy releases it.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.VideoRenderManagerJNI

internal class VideoRenderManagerHandleAdapter: NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg objects: Any?): Long {
        return VideoRenderManagerJNI.nCreate()
    }

    override fun destroy(instance: Long) {
        VideoRenderManagerJNI.nDestroy(instance)
    }
}
