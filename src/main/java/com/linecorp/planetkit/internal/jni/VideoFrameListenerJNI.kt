/*
 * Declares native functions for a video frame listener held by a Long handle that nCreate returns
 * and nDestroy frees. Setters configure direction, rotation, orientation, camera facing, frame
 * rate and the stream handle. Frames are pushed in through one of two functions, which differ only
 * in carrying a buffer object or a ByteArray.
 */
package com.linecorp.planetkit.internal.jni

internal object VideoFrameListenerJNI {
    external fun nCreate(): Long
    external fun nDestroy(instance: Long)
    external fun nIncreaseSourceId(instance: Long)
    external fun nSetDirection(instance: Long, direction: Int)
    external fun nSetDeviceRotation(instance: Long, rotation: Int)
    external fun nEnableOrientation(instance: Long, flag: Boolean)
    external fun nSetVideoStream(instance: Long, stream: Long)
    external fun nSetFrontCamera(instance: Long, flag: Boolean)
    external fun nSetFps(instance: Long, fps: Int)
    external fun nFrameBufferAvailable(
        instance: Long, buffer: Any,
        dataSize: Int, dataWidth: Int, dataHeight: Int,
        imageWidth: Int, imageHeight: Int, rotation: Int,
        mirrored: Boolean, pixelFormat: Int, timeStamp: Long
    )
    external fun nFrameArrayAvailable(
        instance: Long, bytes: ByteArray,
        dataSize: Int, dataWidth: Int, dataHeight: Int,
        imageWidth: Int, imageHeight: Int, rotation: Int,
        mirrored: Boolean, pixelFormat: Int, timeStamp: Long

    )
}
