/*
 * Models the connection lifecycle of a group class call as a sealed set of states: idle, waiting
 * with the local id, connected with members, screen sharing, and failure or disconnect outcomes
 * carrying an exception, message or reason. isConnected reports true only for Connected.
 */
package com.nhn.android.kin.call.domain.model

import android.os.SystemClock
import java.util.LinkedHashMap

sealed class GroupClassConnectionState {
    fun isConnected(): Boolean = this is Connected

    /**
     * Yields the simple class name, so Idle prints as "Idle".
     */
    override fun toString(): String = javaClass.simpleName
    object Idle : GroupClassConnectionState()
    data class Permission(val error: Exception) : GroupClassConnectionState()
    data class Etc(val error: String?) : GroupClassConnectionState()
    data class CallDenied(val error: String?): GroupClassConnectionState()
    data class Error(val error: Exception) : GroupClassConnectionState()
    data class Disconnected(
        val reason: DisconnectReason
    ) : GroupClassConnectionState()

    data class WaitConnected(val myId:String): GroupClassConnectionState()
    data class ShareScreen(val peer: GroupClassUserInfo) : GroupClassConnectionState()
    data class Multi(val error: String?) : GroupClassConnectionState()

    /**
     * connectedTimeMillis defaults to elapsedRealtime at construction, a since-boot clock rather
     * than wall time; members keep insertion order.
     */
    data class Connected(
        val username: String,
        val members: LinkedHashMap<String, GroupClassUserInfo>,
        val connectedTimeMillis: Long = SystemClock.elapsedRealtime(),
    ): GroupClassConnectionState()

}
