/*
 * Declares a native listener that receives camera frames. After nCreate it is configured with a
 * Long video stream, rotation, orientation, fps and direction. Frames are then fed in through one
 * of the two frame functions.
 */
package com.linecorp.planetkit.jni

internal object VideoFrameListenerJNI {

    external fun nCreate(): Long
    external fun nDestroy(instance: Long)
    external fun nSetDeviceRotation(instance: Long, rotate: Int)
    external fun nSetVideoStream(instance: Long, stream: Long)
    external fun nEnableOrientation(instance: Long, enable: Boolean)
    external fun nSetFps(instance: Long, fps: Int)

    /**
     * dir is a Long, while the other settings in this object are Ints or Booleans.
     */
    external fun nSetDirection(instance: Long, dir: Long)

    external fun nIncreaseSourceId(instance: Long)

    /**
     * data is typed Any, so any object can be passed here. nFrameArrayAvailable takes the same
     * arguments but restricts data to a ByteArray.
     */
    external fun nFrameBufferAvailable(
        instance: Long, data: Any, size: Int, width: Int,
        height: Int, imgWidth: Int, imgHeight: Int, rotation: Int, mirror: Boolean,
        pixelFormat: Int, timeInSec100: Long
    )
    /**
     * timeInSec100 is a Long time value, and pixelFormat and rotation are raw Ints.
     */
    external fun nFrameArrayAvailable(
        instance: Long, data: ByteArray, size: Int, width: Int,
        height: Int, imgWidth: Int, imgHeight: Int, rotation: Int, mirror: Boolean,
        pixelFormat: Int, timeInSec100: Long
    )
}
