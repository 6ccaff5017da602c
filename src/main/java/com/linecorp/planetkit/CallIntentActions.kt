/*
 * Collects the action and extra-key strings for call-state broadcasts in one object that is
 * deprecated at error level, so any use of it from Kotlin fails to compile. The file-level
 * suppression of DEPRECATION_ERROR is what lets this file itself declare and compile these
 * members. The send methods keep their signatures, but their bodies are empty, so calling them has
 * no effect.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.linecorp.planetkit

import com.linecorp.planetkit.session.PlanetKitDisconnectReason
import com.linecorp.planetkit.session.call.PlanetKitCall
import com.linecorp.planetkit.session.call.PlanetKitCallInitData

@Deprecated("As of 5.0.0, LocalBroadcastManager has been deprecated and is no longer supported by PlanetKit. If necessary, it can be handled through another library such as EventBus on the app side. Please check PlanetDemoMessageEvent uses in Demo App.", ReplaceWith("EventBus"), level = DeprecationLevel.ERROR)
object CallIntentActions {
    /**
     * All six action strings share the com.linecorp.planetkit.action prefix. As const values they
     * are inlined into callers at compile time.
     */
    const val ACTION_CALL_RINGING = "com.linecorp.planetkit.action.ACTION_CALL_RINGING"
    const val ACTION_CALL_VERIFIED = "com.linecorp.planetkit.action.ACTION_CALL_VERIFIED"
    const val ACTION_CALL_RINGBACK = "com.linecorp.planetkit.action.ACTION_CALL_RINGBACK"
    const val ACTION_CALL_WAITCONNECT = "com.linecorp.planetkit.action.ACTION_CALL_WAITCONNECT"
    const val ACTION_CALL_CONNECT = "com.linecorp.planetkit.action.ACTION_CALL_CONNECT"
    const val ACTION_CALL_DISCONNECT = "com.linecorp.planetkit.action.ACTION_CALL_DISCONNECT"

    /**
     * These are keys for intent extras, and they share the com.linecorp.planetkit.extra prefix.
     */
    const val EXTRA_CALL = "com.linecorp.planetkit.extra.EXTRA_CALL"
    const val EXTRA_SID = "com.linecorp.planetkit.extra.EXTRA_SID"
    const val EXTRA_CALL_INIT_DATA = "com.linecorp.planetkit.extra.EXTRA_CALL_INIT_DATA"
    const val EXTRA_END_REASON = "com.linecorp.planetkit.extra.EXTRA_END_REASON"
    const val EXTRA_DISCONNECT_REASON = "com.linecorp.planetkit.extra.EXTRA_DISCONNECT_REASON"
    const val EXTRA_END_USER_CODE = "com.linecorp.planetkit.extra.EXTRA_END_USER_CODE"

    @JvmStatic
    @Deprecated("As of 2.9.0, replace with ACTION_CALL_WAITCONNECT", ReplaceWith("ACTION_CALL_WAITCONNECT"), level = DeprecationLevel.ERROR)
    fun waitConnectAction() {}

    @JvmStatic
    @Deprecated("As of 2.9.0, replace with ACTION_CALL_VERIFIED", ReplaceWith("ACTION_CALL_VERIFIED"), level = DeprecationLevel.ERROR)
    fun verifiedAction() {}

    @JvmStatic
    @Deprecated("As of 3.0, replace with EXTRA_SID", ReplaceWith("EXTRA_SID"), level = DeprecationLevel.ERROR)
    fun sidExtra() {}

    @JvmStatic
    @Deprecated("As of 2.11.9, Replace with EXTRA_DISCONNECT_REASON", ReplaceWith("EXTRA_DISCONNECT_REASON"), level = DeprecationLevel.ERROR)
    fun disconnectReasonExtra() {
    }

    // Intentionally empty: broadcasting is no longer supported.
    fun sendRinging(call: PlanetKitCall, initData: PlanetKitCallInitData) {
    }

    // Intentionally empty: broadcasting is no longer supported.
    fun sendDisconnect(call: PlanetKitCall, reason: PlanetKitDisconnectReason, userCode: String?) {
    }

    // Intentionally empty: broadcasting is no longer supported.
    fun sendVerified(call: PlanetKitCall, initData: PlanetKitCallInitData) {
    }

    // Intentionally empty: broadcasting is no longer supported.
    fun sendConnect(call: PlanetKitCall) {
    }

}
