/*
 * Builds and frees native call objects for the dispatcher: create turns its positional arguments
 * into a native handle, and destroy frees that handle.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.CallJNI
import com.linecorp.planetkit.internal.session.call.InternalCall

internal class CallNativeFactory : NativeCallDispatcher.NativeObjectFactory {

    override fun create(vararg objects: Any?): Long {
        // The arguments are read by position as call, audio sink handle and video sink handle, so
        // a missing, null or mistyped argument throws.
        val call = objects[0] as InternalCall
        val audioSinkHandler = objects[1] as Long
        val videoSink = objects[2] as Long
        return CallJNI.nCreate(call, audioSinkHandler, videoSink)
    }

    override fun destroy(nativeHandle: Long) {
        CallJNI.nDestroy(nativeHandle)
    }
}
