/*
 * Declares native functions for a send-side voice processor. nCreate takes a session handle and a
 * Java object and returns a Long handle, which the other functions take as instance, and nDestroy
 * releases it. Each processing mode is an Int that is set together with a request callback and can
 * be read back.
 */
package com.linecorp.planetkit.internal.jni

import com.linecorp.planetkit.PlanetKitInternalRequestCallback

internal object SendVoiceProcessorJNI {
    external fun nCreate(sessionInstance: Long, javaInstance: Any): Long
    external fun nDestroy(instance: Long)
    external fun nEnable(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean
    external fun nDisable(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean
    external fun nIsEnable(instance: Long): Boolean
    external fun nSetNoiseSuppressorMode(instance: Long, mode: Int, callback: PlanetKitInternalRequestCallback): Boolean
    external fun nGetNoiseSuppressorMode(instance: Long): Int
    external fun nSetAcousticEchoCancellerMode(instance: Long, mode: Int, callback: PlanetKitInternalRequestCallback): Boolean
    external fun nGetAcousticEchoCancellerMode(instance: Long): Int
    external fun nSetAutoGainControlMode(instance: Long, mode: Int, callback: PlanetKitInternalRequestCallback): Boolean
    external fun nGetAutoGainControlMode(instance: Long): Int
}
