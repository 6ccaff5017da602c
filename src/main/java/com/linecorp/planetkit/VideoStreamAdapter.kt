/*
 * Native object factory for video streams: create passes its first argument, as a Boolean, to
 * VideoStreamJNI.nCreate, and destroy frees the handle through nDestroy.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.VideoStreamJNI

internal class VideoStreamAdapter : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg args: Any?): Long {
        // The first argument is required: an empty argument list throws
        // ArrayIndexOutOfBoundsException, and a null or non-Boolean value fails the cast.
        return VideoStreamJNI.nCreate(args[0] as Boolean)
    }

    override fun destroy(nativeHandle: Long) {
        VideoStreamJNI.nDestroy(nativeHandle)
    }

}
