/*
 * Declares native video-stream calls: nCreate returns a Long handle, and each other function here
 * takes that handle as its first argument.
 */
package com.linecorp.planetkit.internal.jni

import com.linecorp.planetkit.PlanetKitInternalRequestCallback

internal object VideoStreamJNI {

    // Native methods
    external fun nCreate(allowMultipleRemote: Boolean): Long

    external fun nDestroy(instance: Long)

    /**
     * Pause and resume pass the callback to native code and also return a Boolean directly.
     */
    external fun nPauseVideoSend(instance: Long, pauseReason: Int, callback: PlanetKitInternalRequestCallback): Boolean

    external fun nResumeVideoSend(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean

    external fun nVideoStreamEnablePeerRawVideoEvent(instance: Long, isEnabled: Boolean)

    external fun nVideoStreamEnableUserRawVideoEvent(instance: Long, isEnabled: Boolean, userKey: String)

    external fun nVideoStreamClearRemoteUserFrame(instance: Long, userId: String)
}
