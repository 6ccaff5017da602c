/*
 * Fetches counseling call data from three HTTP services and turns a session's VoIP status into a
 * call target or a typed failure. All three Retrofit services share one OkHttp client from a
 * RetrofitFactory built with the auth source and the HMAC delegate. Each service is created lazily
 * on first use against its own base URL from the phase. getCallScreenData forwards straight to the
 * counselor service. getCallTarget checks the status and may record a missed call. It then loads
 * the profile and orders the two participants so that the one flagged isMe comes first.
 */
package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.Phase
import com.nhn.android.kin.call.domain.exception.AvoidDuplicatedCall
import com.nhn.android.kin.call.domain.exception.CounselingCanceledORFinished
import com.nhn.android.kin.call.domain.exception.CounselingNotStarted
import com.nhn.android.kin.call.domain.exception.ServiceNotAvailable
import com.nhn.android.kin.call.domain.gateway.CallDataRepository
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.domain.model.CallTarget
import com.nhn.android.kin.call.domain.model.CallUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.network.RetrofitFactory
import com.nhn.android.kin.call.network.interceptor.HmacDelegate
import com.nhn.android.kin.call.network.model.CounselVoipProfileDTO
import com.nhn.android.kin.call.network.model.CounselingStateDTO
import com.nhn.android.kin.call.network.model.VoipMissedCallRequestDTO
import com.nhn.android.kin.call.network.model.VoipScreenOfCounselingDTO
import com.nhn.android.kin.call.network.nullOnEmptyConverterFactory
import com.nhn.android.kin.call.network.service.KinCounselingService
import com.nhn.android.kin.call.network.service.KinCounselorService
import com.nhn.android.kin.call.network.service.KinProfileService
import com.nhn.android.kin.call.ui.util.convertMediaType
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

class CallDataRepositoryImpl(
    private val authSource: AuthSource,
    phase: Phase,
    hmacDelegate: HmacDelegate
) : CallDataRepository {
    private val retrofitFactory = RetrofitFactory(authSource, hmacDelegate)

    /**
     * Retrofit asks converter factories in the order they are added, so the null-on-empty
     * converter sees each response body before Gson does.
     */
    private val counselingService by lazy {
        Retrofit.Builder()
            .baseUrl(phase.counselingServiceBaseUrl)
            .client(retrofitFactory.okHttpClient)
            .addConverterFactory(nullOnEmptyConverterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create<KinCounselingService>()
    }

    private val counselorService by lazy {
        Retrofit.Builder()
            .baseUrl(phase.counselorServiceBaseUrl)
            .client(retrofitFactory.okHttpClient)
            .addConverterFactory(nullOnEmptyConverterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create<KinCounselorService>()
    }

    /**
     * The profile service has the same setup, against the profile base URL, and both branches of
     * getCallTarget rely on it.
     */
    private val profileService by lazy {
        Retrofit.Builder()
            .baseUrl(phase.profileServiceBaseUrl)
            .client(retrofitFactory.okHttpClient)
            .addConverterFactory(nullOnEmptyConverterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create<KinProfileService>()
    }

    /**
     * Returns the counselor service's DTO unchanged, and any network or HTTP error from that call
     * reaches the caller.
     */
    override suspend fun getCallScreenData(counselingId: Long): VoipScreenOfCounselingDTO {
        return counselorService.getCounselingVoipScreen(counselingId)
    }

    /**
     * These are the domain exceptions raised for session states that cannot be called, and
     * failures from the service calls can also escape.
     */
    @Throws(
        AvoidDuplicatedCall::class,
        CounselingCanceledORFinished::class,
        CounselingNotStarted::class,
        ServiceNotAvailable::class
    )
    override suspend fun getCallTarget(
        talkTalkAccountId: String,
        userNidNo: String,
        type: CallMediaType
    ): CallTarget {
        // Logs the inputs under the KinCall tag before any request is sent.
        Logger.d(
            "KinCall",
            "getCallTarget\n" +
                    "- talkTalkAccountId: $talkTalkAccountId\n" +
                    "- userNidNo: $userNidNo\n" +
                    "- type: $type"
        )
        val state = counselingService.getVoipStatus(
            talkTalkAccountId = talkTalkAccountId,
            userNidNo = userNidNo
        )
        // This is true whenever the requested user number differs from the auth source's,
        // including when userIdNo is null. It decides who is flagged isMe and whose nickname the
        // duplicate-call error carries.
        val isSomeoneElse = authSource.userIdNo != userNidNo
        // Branches are tested in order, so STANDBY, FINISH or CANCEL fail before the group-call
        // and availability checks. For example, voipEnabled false with audioEnabled true throws
        // ServiceNotAvailable, while all three false falls through to else.
        return when {
            state.counselingState == CounselingStateDTO.STANDBY ->
                throw CounselingNotStarted()

            state.counselingState == CounselingStateDTO.FINISH
                || state.counselingState == CounselingStateDTO.CANCEL ->
                throw CounselingCanceledORFinished()

            // 상대가 이미 그룹 통화에 연결되어 있음
            state.toUserGroupCallConnected -> {
                // The profile request and the missed-call request both run before the throw, so
                // the missed call is posted even though this call is refused. If either request
                // fails, its exception is thrown in place of AvoidDuplicatedCall.
                val profile: CounselVoipProfileDTO =
                    profileService.getTarget(state.counselingId.toString())
                counselingService.postMissedCall(
                    VoipMissedCallRequestDTO(
                        counselingId = state.counselingId,
                        callType = convertMediaType(type)
                    )
                )
                if (isSomeoneElse) {
                    throw AvoidDuplicatedCall(profile.counseleeValidNickname)
                } else {
                    throw AvoidDuplicatedCall(profile.counselorValidNickname)
                }
            }

            // 진행 중인데 음성/영상 통화 사용 못함
            !state.voipEnabled && (state.audioEnabled || state.videoEnabled) ->
                throw ServiceNotAvailable()

            else -> state
        }.let { voipStatus ->
            // 여기까지 왔다면, 정상적으로 통화 가능 한 상태
            val profile = profileService.getTarget(voipStatus.counselingId.toString())
            // The counselor's id is the talk account ID and the counselee's id is the user number.
            // Their isMe flags are opposites, so exactly one of them is marked as the local user.
            val counselor = CallUserInfo(
                id = talkTalkAccountId,
                isCounselor = true,
                isMe = isSomeoneElse,
                counselingId = voipStatus.counselingId,
                name = profile.counselorValidNickname,
                profileImageUrl = profile.counselorImageUrlHttps
            )
            CallUserInfo(
                id = userNidNo,
                isCounselor = false,
                isMe = !isSomeoneElse,
                counselingId = voipStatus.counselingId,
                name = profile.counseleeValidNickname,
                profileImageUrl = profile.counseleeImageUrlHttps
            ).let { counselee ->
                if (isSomeoneElse) {
                    // For example, userIdNo 100 and userNidNo 200 make isSomeoneElse true, so the
                    // counselor, flagged isMe, comes first. With 200 and 200, the counselee comes
                    // first.
                    CallTarget(voipStatus.counselingId, counselor, counselee)
                } else {
                    CallTarget(voipStatus.counselingId, counselee, counselor)
                }
            }
        }
    }

}
