/*
 * Passes video frames and their geometry from VideoSource callbacks to a native frame listener
 * through JNI. The native instance is created once when the object is built, and every JNI call
 * targets its address. offsetX and offsetY hold the latest size from onSizeChanged or
 * onFrameSizeChanged and are sent with each frame. Format and frame-size callbacks update native
 * direction, orientation and source-id state, while the lifecycle callbacks do nothing.
 */
package com.linecorp.planetkit

import com.linecorp.andromeda.render.common.RenderRotation

import com.linecorp.planetkit.internal.jni.VideoFrameListenerJNI
import com.linecorp.planetkit.video.VideoSource

internal class VideoFrameListener : NativeInstanceProvider, VideoSourceListener {
    /**
     * Created once, when the listener is built. Throws if PlanetKitService.instance.loaded is
     * still null at that point.
     */
    override val nativeInstance =
        PlanetKitService.instance.loaded!!.stateSnapshot.createNativeInstance(
            VideoFrameListener::class.java)

    /**
     * Both start at 0, so frames that arrive before any size callback are sent with zero offsets.
     */
    private var offsetX: Int = 0
    private var offsetY: Int = 0

    override fun onSizeChanged(width: Int, height: Int) {
        offsetX = width
        offsetY = height
    }

    override fun onStatusChanged(source: VideoSource, data: VideoSource.VideoFrame) {
        // A heap buffer is sent through its backing array; any other buffer, such as a direct one,
        // is passed as the buffer object itself. Both paths throw if data.format is null.
        if (data.buffer.hasArray()) {
            VideoFrameListenerJNI.nFrameArrayAvailable(
                nativeInstance.address,
                data.buffer.array(),
                data.size,
                data.width,
                data.height,
                offsetX,
                offsetY,
                data.stride,
                data.isKeyFrame,
                data.format!!.streamFormat.value,
                data.timestamp
            )
        } else {
            VideoFrameListenerJNI.nFrameBufferAvailable(
                nativeInstance.address,
                data.buffer,
                data.size,
                data.width,
                data.height,
                offsetX,
                offsetY,
                data.stride,
                data.isKeyFrame,
                data.format!!.streamFormat.value,
                data.timestamp
            )
        }
    }

    override fun onFormatChanged(source: VideoSource, direction: MediaTrack2.Direction) {
        // Sends the direction's integer value and whether the source reports support for
        // orientation.
        VideoFrameListenerJNI.nSetDirection(nativeInstance.address, direction.value)
        VideoFrameListenerJNI.nEnableOrientation(nativeInstance.address, source.isSupported())
    }

    override fun onFrameSizeChanged(source: VideoSource, width: Int, height: Int) {
        // Increments the native source id before the offsets change, so frames after a size change
        // are tied to a new id. The source's rotation is then passed to nSetFps.
        VideoFrameListenerJNI.nIncreaseSourceId(nativeInstance.address)
        offsetX = width
        offsetY = height
        VideoFrameListenerJNI.nSetFps(nativeInstance.address, source.getRotation())
    }

    override fun onStarted(source: VideoSource) {} // Do nothing.
    override fun onStopped(source: VideoSource) {} // Do nothing.
    override fun onPaused(source: VideoSource) {} // Do nothing.
    override fun onEnded(source: VideoSource) {} // Do nothing.

    /**
     * Passes the normalized form of the rotation to the native instance.
     */
    fun setDeviceRotation(rotation: RenderRotation) {
        VideoFrameListenerJNI.nSetDeviceRotation(nativeInstance.address, rotation.normalized)
    }

    internal fun setFrontCamera(frontCamera: Boolean) {
        VideoFrameListenerJNI.nSetFrontCamera(nativeInstance.address, frontCamera)
    }
}
