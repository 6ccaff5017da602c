/*
 * An object factory that creates and destroys native video-frame listener objects through JNI.
 * create ignores every argument it is given.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.VideoFrameListenerJNI

internal class VideoFrameListenerNativeHandleFactory : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg objects: Any?): Long = VideoFrameListenerJNI.nCreate()

    override fun destroy(nativeInstance: Long) = VideoFrameListenerJNI.nDestroy(nativeInstance)
}
