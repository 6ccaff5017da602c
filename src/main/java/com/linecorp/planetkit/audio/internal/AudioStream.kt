/*
 * Wraps a native audio stream: the companion gets a NativeInstance for this class from the shared
 * native library, and each method forwards its arguments to AudioStreamJNI with that instance's
 * handle. Directions are passed as their id and routes as their nRepresentation.
 */
package com.linecorp.planetkit.audio.internal

import com.linecorp.andromeda.common.jni.NativeInstance
import com.linecorp.planetkit.MediaStream
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.audio.PlanetKitAudioRoute
import com.linecorp.planetkit.jni.AudioStreamJNI
import com.linecorp.planetkit.jni.PlanetSharedLibrary

internal class AudioStream : MediaStream(Type.AUDIO, createNativeInstance()) {

    enum class AudioFrameFormat(
        internal val nRep: Int
    ) {
        L16(1),
        FLOAT(2);
    }

    fun enablePcmEvent(target: Direction, enable: Boolean) {
        AudioStreamJNI.nAudioStreamEnableStreamPCMEvent(nativeInstance.handle, target.id, enable)
    }

    fun setMute(target: Direction, isMute: Boolean, callback: PlanetKitRequestCallback): Boolean {
        // Returns the JNI result directly; the callback goes to the native side and is not invoked
        // here.
        return AudioStreamJNI.nSetMute(nativeInstance.handle, target.id, isMute, callback)
    }

    fun setRoute(direction: Direction, route: PlanetKitAudioRoute) {
        AudioStreamJNI.nSetRoute(nativeInstance.handle, direction.id, route.nRepresentation)
    }

    fun setVolume(direction: Direction, volume: Float) {
        AudioStreamJNI.nSetVolume(nativeInstance.handle, direction.id, volume)
    }

    fun startBlankAudio(target: Direction) {
        AudioStreamJNI.nStartBlankAudio(nativeInstance.handle, target.id)
    }

    fun stopBlankAudio(target: Direction) {
        AudioStreamJNI.nStopBlankAudio(nativeInstance.handle, target.id)
    }

    companion object {
        private val CONST_ONE: Int = 1
        private val CONST_TWO: Int = 2

        private fun createNativeInstance(): NativeInstance {
            // The !! throws NullPointerException if nativeLibraryInstance is still null, so an
            // AudioStream must be created only after the shared library instance exists.
            val nativeLibraryInstance = PlanetSharedLibrary.nativeLibraryInstance!!
            return nativeLibraryInstance.getNativeInstanceOwner().getNativeInstance(AudioStream::class.java)
        }
    }
}
