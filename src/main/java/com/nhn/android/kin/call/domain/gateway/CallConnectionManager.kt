/*
 * Declares the gateway for one-to-one calls: it places an outgoing call, verifies an incoming one
 * from its message data, then accepts or declines it by an Int session id. Each call's progress is
 * then watched through a StateFlow looked up by that sid.
 */
package com.nhn.android.kin.call.domain.gateway

import android.content.Context
import com.nhn.android.kin.call.domain.model.CallConnectionState
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.domain.model.CallUserInfo
import kotlinx.coroutines.flow.StateFlow

interface CallConnectionManager {
    /** 상대방에게 전화걸기 */
    suspend fun makeCall(
        context: Context,
        myInfo: CallUserInfo,
        peerInfo: CallUserInfo,
        mediaType: CallMediaType,
    )

    /** 수신 통화 verify 진행 */
    suspend fun verifyCall(
        myId: String,
        messageData: String,
        peerInfo: CallUserInfo,
        counselingTimeoutMillis: Long,
        productName: String,
    )

    /** 전화받기 */
    suspend fun acceptCall(context: Context, sid: Int)

    /** 콜 거절 */
    suspend fun declineCall(sid: Int)

    /**
     * The result is nullable, so callers must handle a sid that has no flow.
     */
    fun getStateFlow(sid: Int): StateFlow<CallConnectionState>?
}
