/*
 * Models a call as a sealed set of states (Idle, WaitConnected, Connected, Disconnected, Error),
 * each carrying its own id, peer info and product name. Derived flags classify them: only
 * Connected counts as connected, while Disconnected or a non-permission Error counts as finished.
 */
package com.nhn.android.kin.call.domain.model

import android.os.SystemClock
import com.nhn.android.kin.call.domain.exception.PermissionDenied

sealed class CallConnectionState {
    abstract val myId: String
    abstract val peerInfo: CallUserInfo
    abstract val productName: String
    val isConnected get() = this is Connected
    /**
     * Parsed as Disconnected || (Error && not PermissionDenied), so an Error holding
     * PermissionDenied is not treated as finished.
     */
    val isFinished get() = this is Disconnected || this is Error && this.error !is PermissionDenied

    /**
     * Prints only the subclass name, such as "Connected", so logs omit ids and peer details.
     */
    override fun toString(): String {
        return this.javaClass.simpleName
    }

    data class Idle(
        override val myId: String,
        override val peerInfo: CallUserInfo,
        override val productName: String,
    ) : CallConnectionState()

    data class WaitConnected(
        override val myId: String,
        override val peerInfo: CallUserInfo,
        override val productName: String,
    ) : CallConnectionState()

    data class Connected(
        override val myId: String,
        override val peerInfo: CallUserInfo,
        override val productName: String,
        val counselingTimeoutMillis: Long? = null,
        val isPeerVideoPaused: Boolean = false,
        val connectedTimeMillis: Long = SystemClock.elapsedRealtime(),
        val isCaseType: Boolean = false,
    ) : CallConnectionState()

    data class Disconnected(
        override val myId: String,
        override val peerInfo: CallUserInfo,
        override val productName: String,
        val reason: DisconnectReason
    ) : CallConnectionState() {
        companion object {
            /**
             * Builds a Disconnected with blank strings, a -1L peer value and a default Error
             * reason.
             */
            fun empty(): Disconnected {
                return Disconnected(
                    myId = "",
                    peerInfo = CallUserInfo("", false, false, -1L, "", ""),
                    productName = "",
                    reason = DisconnectReason.Error()
                )
            }
        }
    }

    data class Error(
        override val myId: String,
        override val peerInfo: CallUserInfo,
        override val productName: String,
        val error: Exception,
    ) : CallConnectionState()
}
