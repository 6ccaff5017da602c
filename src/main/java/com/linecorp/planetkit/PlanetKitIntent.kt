@file:Suppress("DEPRECATION_ERROR")

package com.linecorp.planetkit

import android.content.Intent

import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.linecorp.planetkit.session.PlanetKitDisconnectReason
import com.linecorp.planetkit.session.call.PlanetKitCall
import com.linecorp.planetkit.session.call.PlanetKitCallInitData

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * [Intent] constants for notifying call events such as connect, disconnect, verified.
 */
object PlanetKitIntent {
  /**
   * An [Intent] that notifies call is connected
   * This [Intent] contains extra data
   * - [EXTRA_SID]: use to identify [PlanetKitCall]
   * - [EXTRA_CALL_INIT_DATA]: containing a call init data
   */
  @Keep
  const val ACTION_CALL_CONNECT = "com.linecorp.planetkit.action.ACTION_CALL_CONNECT"

  /**
   * An [Intent] that notifies that call has ended.
   * This [Intent] sends reason for disconnection with extra data
   * ```
   * - [EXTRA_SID]
   * - [EXTRA_DISCONNECT_REASON]
   * - [EXTRA_END_USER_CODE]
   * ```
   */
  @Keep
  const val ACTION_CALL_DISCONNECT = "com.linecorp.planetkit.action.ACTION_CALL_DISCONNECT"

  @Keep
  const val ACTION_CALL_RINGBACK = "com.linecorp.planetkit.action.ACTION_CALL_RINGBACK"

  @Keep
  const val ACTION_CALL_RINGING = "com.linecorp.planetkit.action.ACTION_CALL_RINGING"

  /**
   * An [Intent] that notifies call is verified.
   * This [Intent] contains extra data
   * - [EXTRA_SID]: use to identify [PlanetKitCall]
   * - [EXTRA_CALL_INIT_DATA]: containing a call init data
   */
  @Keep
  const val ACTION_CALL_VERIFIED = "com.linecorp.planetkit.action.ACTION_CALL_VERIFIED"

  /**
   * An [Intent] that notifies call is waiting for connection.
   * This intent contains extra
   * [EXTRA_SID] use to identify[PlanetKitCall]
   */
  @Keep
  const val ACTION_CALL_WAITCONNECT = "com.linecorp.planetkit.action.ACTION_CALL_WAITCONNECT"

  @Keep
  const val EXTRA_CALL = "com.linecorp.planetkit.extra.EXTRA_CALL"

  @Keep
  const val EXTRA_CALL_INIT_DATA = "com.linecorp.planetkit.extra.EXTRA_CALL_INIT_DATA"

  /**
   * Use this extra to identify [PlanetKitCall]
   */
  @Keep
  const val EXTRA_SID = "com.linecorp.planetkit.extra.EXTRA_SID"

  /**
   * Use this extra to identify the reason of DISCONNECT event
   */
  @Keep
  const val EXTRA_DISCONNECT_REASON = "com.linecorp.planetkit.extra.EXTRA_DISCONNECT_REASON"

  @Keep
  const val EXTRA_END_REASON = "com.linecorp.planetkit.extra.EXTRA_END_REASON"

  @Keep
  const val EXTRA_END_USER_CODE = "com.linecorp.planetkit.extra.EXTRA_END_USER_CODE"

  /**
   * From Kotlin, level ERROR makes any call fail to compile, pointing at ReplaceWith. The body is
   * empty, so a call that does compile does nothing.
   */
  @Deprecated(
    message = "As of 2.9.0, replace with ACTION_CALL_WAITCONNECT",
    level = DeprecationLevel.ERROR,
    replaceWith = ReplaceWith("ACTION_CALL_WAITCONNECT")
  )
  @JvmStatic
  fun deprecatedActionCallWaitConnect() {}

  @Deprecated(
    message = "As of 2.9.0, replace with ACTION_CALL_VERIFIED",
    level = DeprecationLevel.ERROR,
    replaceWith = ReplaceWith("ACTION_CALL_VERIFIED")
  )
  @JvmStatic
  fun deprecatedActionCallVerified() {}

  @Deprecated(
    message = "As of 3.0, replace with EXTRA_SID",
    level = DeprecationLevel.ERROR,
    replaceWith = ReplaceWith("EXTRA_SID")
  )
  @JvmStatic
  fun deprecatedExtraSid() {}

  @Deprecated(
    message = "As of 2.11.9, Replace with EXTRA_DISCONNECT_REASON",
    level = DeprecationLevel.ERROR,
    replaceWith = ReplaceWith("EXTRA_DISCONNECT_REASON")
  )
  @JvmStatic
  fun deprecatedExtraDisconnectReason() {}

  /**
   * Broadcast intent that call is connected.
   */
  internal fun broadcastConnect(
    call: PlanetKitCall,
    initData: PlanetKitCallInitData
  ) {
    // Receivers match the call by EXTRA_SID. initData can only be put as an extra through the
    // Parcelable or Serializable overloads of putExtra.
    Intent(ACTION_CALL_CONNECT).apply {
      putExtra(EXTRA_SID, call.sid)
      putExtra(EXTRA_CALL_INIT_DATA, initData)
    }.also {
      // The manager comes from PlanetKit.applicationContext, not from a caller's context, so it
      // works the same from any component.
      LocalBroadcastManager.getInstance(PlanetKit.applicationContext).sendBroadcast(it)
    }
  }

  /**
   * Broadcast intent that sending reason that call has ended.
   * @param reason The [PlanetKitDisconnectReason] that explains disconnection type
   * @param userCode The user code, may be null
   */
  internal fun broadcastDisconnect(
    call: PlanetKitCall,
    reason: PlanetKitDisconnectReason,
    userCode: String?
  ) {
    // Carries the same SID as the connect and verified broadcasts, so receivers can pair the end
    // of a call with its start.
    Intent(ACTION_CALL_DISCONNECT).apply {
      putExtra(EXTRA_SID, call.sid)
      // The reason is put through the Serializable overload, since Kotlin enums are Serializable.
      // Receivers read it back as a Serializable and cast it.
      putExtra(EXTRA_DISCONNECT_REASON, reason)
      // userCode may be null. The key is still stored, and receivers reading it get null.
      putExtra(EXTRA_END_USER_CODE, userCode)
    }.also {
      LocalBroadcastManager.getInstance(PlanetKit.applicationContext).sendBroadcast(it)
    }
  }

  /**
   * Same extras as broadcastConnect, so receivers tell the two apart only by action.
   */
  internal fun broadcastVerified(call: PlanetKitCall, initData: PlanetKitCallInitData) {
    Intent(ACTION_CALL_VERIFIED).apply {
      putExtra(EXTRA_SID, call.sid)
      putExtra(EXTRA_CALL_INIT_DATA, initData)
    }.also {
      LocalBroadcastManager.getInstance(PlanetKit.applicationContext).sendBroadcast(it)
    }
  }

  /**
   * Only the SID is attached here. Receivers of this action get no init data.
   */
  internal fun broadcastWaitConnect(call: PlanetKitCall) {
    Intent(ACTION_CALL_WAITCONNECT).apply {
      putExtra(EXTRA_SID, call.sid)
    }.also {
      LocalBroadcastManager.getInstance(PlanetKit.applicationContext).sendBroadcast(it)
    }
  }
}
