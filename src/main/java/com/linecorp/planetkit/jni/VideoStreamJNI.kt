/*
 * Declares a native video stream. nCreate takes a flag for allowing multiple remotes. The stream
 * can switch raw video events for the peer or for one user, and can pause or resume sending.
 */
package com.linecorp.planetkit.jni

import com.linecorp.planetkit.PlanetKitRequestCallback

internal object VideoStreamJNI {
    external fun nCreate(allowMultipleRemote: Boolean): Long
    external fun nDestroy(instance: Long)
    external fun nVideoStreamEnablePeerRawVideoEvent(
        instance: Long,
        enable: Boolean
    )

    /**
     * userKey is a String that picks the user whose raw video events are switched.
     */
    external fun nVideoStreamEnableUserRawVideoEvent(
        instance: Long, enable: Boolean
        , userKey: String
    )

    /**
     * pauseReason is a raw Int. The pause and resume calls return a Boolean and take a
     * PlanetKitRequestCallback.
     */
    external fun nPauseVideoSend(
        instance: Long, pauseReason: Int
        , callback: PlanetKitRequestCallback
    ): Boolean

    external fun nResumeVideoSend(
        instance: Long
        , callback: PlanetKitRequestCallback
    ): Boolean

}
