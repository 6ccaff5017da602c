/*
 * Declares the gateway for call data: it resolves whom to call for an account, a user id number
 * and a media type, and it loads the screen data for one counseling.
 */
package com.nhn.android.kin.call.domain.gateway

import com.nhn.android.kin.call.domain.exception.AvoidDuplicatedCall
import com.nhn.android.kin.call.domain.exception.CounselingCanceledORFinished
import com.nhn.android.kin.call.domain.exception.CounselingNotStarted
import com.nhn.android.kin.call.domain.exception.ServiceNotAvailable
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.domain.model.CallTarget
import com.nhn.android.kin.call.network.model.VoipScreenOfCounselingDTO

interface CallDataRepository {
    /**
     * The listed domain exceptions are the refused cases an implementation may raise; they are
     * separate from a null result, which is its own outcome.
     */
    @Throws(
        AvoidDuplicatedCall::class,
        CounselingCanceledORFinished::class,
        CounselingNotStarted::class,
        ServiceNotAvailable::class,
    )
    suspend fun getCallTarget(talkTalkAccountId: String, userNidNo: String, type: CallMediaType): CallTarget?
    suspend fun getCallScreenData(counselingId: Long): VoipScreenOfCounselingDTO?
}
