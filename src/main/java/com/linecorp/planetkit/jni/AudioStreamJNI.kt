/*
 * Declares native controls for audio streams. Each control takes the Long instance from nCreate
 * plus an Int streamID that picks the stream.
 */
package com.linecorp.planetkit.jni

import com.linecorp.planetkit.PlanetKitRequestCallback

internal object AudioStreamJNI {
    external fun nCreate(): Long
    external fun nDestroy(instance: Long)
    external fun nAudioStreamEnableStreamPCMEvent(instance: Long, streamID: Int, flag: Boolean)
    /**
     * This is the only call in this object that takes a PlanetKitRequestCallback and returns a
     * Boolean. The others return Unit and report nothing back.
     */
    external fun nSetMute(instance: Long, streamID: Int, isMute: Boolean, callback: PlanetKitRequestCallback): Boolean
    external fun nSetRoute(instance: Long, streamID: Int, route: Int)
    external fun nStartBlankAudio(instance: Long, streamID: Int)
    external fun nStopBlankAudio(instance: Long, streamID: Int)
    external fun nSetVolume(instance: Long, streamID: Int, volume: Float)
}
