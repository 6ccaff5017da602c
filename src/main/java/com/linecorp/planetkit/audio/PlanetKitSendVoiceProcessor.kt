/*
 * Wraps a native send-side voice processor so callers can switch it on or off and set or read its
 * echo cancellation, noise suppression and automatic gain modes. Each setter pairs the caller's
 * optional callback with a logging lambda through wrapRequestCallback. It packs the result
 * together with the cookie into a PlanetKitInternalRequestCallback and passes both, with the
 * native address, to a JNI call whose Boolean it returns. Getters read an integer from the native
 * side and map it to an enum through fromNMode. Every call uses the one nativeInstance created at
 * construction.
 */
package com.linecorp.planetkit.audio

import com.linecorp.planetkit.PlanetKitInternalRequestCallback
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitService
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.NativeInstanceProvider
import com.linecorp.planetkit.StateHolder
import com.linecorp.planetkit.internal.jni.SendVoiceProcessorJNI
import com.linecorp.planetkit.wrapRequestCallback

class PlanetKitSendVoiceProcessor internal constructor(nativeInstance: Long) : NativeInstanceProvider {
    /**
     * The address is registered with the loaded service's state snapshot when the object is built;
     * the !! throws NullPointerException if PlanetKitService has no loaded state at that moment.
     */
    override val nativeInstance: NativeInstance =
        PlanetKitService.instance.loaded!!.stateSnapshot.createNativeInstance(
            PlanetKitSendVoiceProcessor::class.java, nativeInstance, this)

    companion object {
        private const val logTag = "PlanetKitSendVoiceProcessor"
    }

    /**
     * Returns the same object as the nativeInstance property, not a copy made per call.
     */
    fun getNativeHandle(): NativeInstance {
        return nativeInstance
    }

    /**
     * The Boolean is the immediate JNI result. The lambda given to wrapRequestCallback logs
     * whether the completed request succeeded, tagged with the name "enable".
     */
    fun enable(cookie: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean {
        val internalRequestCallback = wrapRequestCallback(callback, "enable") {
            if (it.isSuccessful) {
                PlanetKitLogger.verbose(logTag, this@PlanetKitSendVoiceProcessor,
                    "Successful")
            } else {
                PlanetKitLogger.error(logTag, this@PlanetKitSendVoiceProcessor, "Failed")
            }
        }

        // Only the callback's hash code is logged; a null callback logs as null.
        PlanetKitLogger.verbose(logTag, this, "callback=(${callback?.hashCode()})")
        val result = SendVoiceProcessorJNI.nEnable(
            instance = nativeInstance.address,
            callback = PlanetKitInternalRequestCallback(internalRequestCallback, cookie)
        )
        // A false return from the native call is logged at error level and still handed back to
        // the caller unchanged.
        if (!result) {
            PlanetKitLogger.error(logTag, this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    /**
     * Same request flow as enable, but calls the native disable entry and tags the wrapper with
     * "disable".
     */
    fun disable(cookie: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean {
        val internalRequestCallback = wrapRequestCallback(callback, "disable") {
            if (it.isSuccessful) {
                PlanetKitLogger.verbose(logTag, this@PlanetKitSendVoiceProcessor,
                    "Successful")
            } else {
                PlanetKitLogger.error(logTag, this@PlanetKitSendVoiceProcessor, "Failed")
            }
        }

        PlanetKitLogger.verbose(logTag, this, "callback=(${callback?.hashCode()})")
        val result = SendVoiceProcessorJNI.nDisable(
            instance = nativeInstance.address,
            callback = PlanetKitInternalRequestCallback(internalRequestCallback, cookie)
        )

        if (!result) {
            PlanetKitLogger.error(logTag, this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    /**
     * Queries the native side on every call; no enabled state is kept on the Kotlin side.
     */
    fun isEnabled(): Boolean {
        return SendVoiceProcessorJNI.nIsEnable(nativeInstance.address)
    }

    /**
     * The native side receives the mode's nMode integer rather than the enum, so INTENSITY_MAX is
     * sent as 3 and DISABLED as 0.
     */
    fun setAcousticEchoCancellerMode(
        mode: PlanetKitVoiceProcessor.AcousticEchoCancellerMode,
        cookie: Any? = null,
        callback: PlanetKitRequestCallback? = null,
    ): Boolean {
        val internalRequestCallback = wrapRequestCallback(callback, "setAcousticEchoCancellerMode") {
            if (it.isSuccessful) {
                PlanetKitLogger.verbose(logTag, this@PlanetKitSendVoiceProcessor,
                    "Successful")
            } else {
                PlanetKitLogger.error(logTag, this@PlanetKitSendVoiceProcessor, "Failed")
            }
        }

        PlanetKitLogger.verbose(logTag, this, "mode=$mode, callback=(${callback?.hashCode()})")
        val result = SendVoiceProcessorJNI.nSetAcousticEchoCancellerMode(
            instance = nativeInstance.address,
            mode = mode.nMode,
            callback = PlanetKitInternalRequestCallback(internalRequestCallback, cookie)
        )

        if (!result) {
            PlanetKitLogger.error(logTag, this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    /**
     * fromNMode returns DISABLED for any integer that matches no constant, so an unexpected native
     * value such as 7 reads as DISABLED instead of throwing.
     */
    fun getAcousticEchoCancellerMode(): PlanetKitVoiceProcessor.AcousticEchoCancellerMode {
        return PlanetKitVoiceProcessor.AcousticEchoCancellerMode.fromNMode(
            SendVoiceProcessorJNI.nGetAcousticEchoCancellerMode(
                nativeInstance.address
            )
        )
    }

    /**
     * Follows the echo canceller setter's flow; ENABLED is sent as 1 and DISABLED as 0.
     */
    fun setNoiseSuppressorMode(
        mode: PlanetKitVoiceProcessor.NoiseSuppressorMode,
        cookie: Any? = null,
        callback: PlanetKitRequestCallback? = null,
    ): Boolean {
        val internalRequestCallback = wrapRequestCallback(callback, "setNoiseSuppressorMode") {
            if (it.isSuccessful) {
                PlanetKitLogger.verbose(logTag, this@PlanetKitSendVoiceProcessor,
                    "Successful")
            } else {
                PlanetKitLogger.error(logTag, this@PlanetKitSendVoiceProcessor, "Failed")
            }
        }

        PlanetKitLogger.verbose(logTag, this, "mode=$mode, callback=(${callback?.hashCode()})")
        val result = SendVoiceProcessorJNI.nSetNoiseSuppressorMode(
            instance = nativeInstance.address,
            mode = mode.nMode,
            callback = PlanetKitInternalRequestCallback(internalRequestCallback, cookie)
        )
        if (!result) {
            PlanetKitLogger.error(logTag, this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    /**
     * Any native value other than 1 maps to DISABLED through fromNMode.
     */
    fun getNoiseSuppressorMode(): PlanetKitVoiceProcessor.NoiseSuppressorMode {
        return PlanetKitVoiceProcessor.NoiseSuppressorMode.fromNMode(
            SendVoiceProcessorJNI.nGetNoiseSuppressorMode(nativeInstance.address)
        )
    }

    /**
     * SOFTWARE is sent as 1. The wrapper is tagged "setAutoGainControl", without the word Mode, so
     * log lines for this request carry that shorter name.
     */
    fun setAutoGainControlMode(
        mode: PlanetKitVoiceProcessor.AutoGainControlMode,
        cookie: Any? = null,
        callback: PlanetKitRequestCallback? = null,
    ): Boolean {
        val internalRequestCallback = wrapRequestCallback(callback, "setAutoGainControl") {
            if (it.isSuccessful) {
                PlanetKitLogger.verbose(logTag, this@PlanetKitSendVoiceProcessor,
                    "Successful")
            } else {
                PlanetKitLogger.error(logTag, this@PlanetKitSendVoiceProcessor, "Failed")
            }
        }

        PlanetKitLogger.verbose(logTag, this, "mode=$mode, callback=(${callback?.hashCode()})")
        val result = SendVoiceProcessorJNI.nSetAutoGainControlMode(
            instance = nativeInstance.address,
            mode = mode.nMode,
            callback = PlanetKitInternalRequestCallback(internalRequestCallback, cookie)
        )
        if (!result) {
            PlanetKitLogger.error(logTag, this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    /**
     * Returns SOFTWARE only for a native value of 1; every other value, including unknown ones,
     * reads as DISABLED.
     */
    fun getAutoGainControlMode(): PlanetKitVoiceProcessor.AutoGainControlMode {
        return PlanetKitVoiceProcessor.AutoGainControlMode.fromNMode(
            SendVoiceProcessorJNI.nGetAutoGainControlMode(nativeInstance.address)
        )
    }
}
