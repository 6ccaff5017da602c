/*
 * Talks to the group counseling-room backend over Retrofit and turns its DTOs into the domain
 * models GroupClassUserInfo and GroupClassInfo. It also sends click-tracking hits to a separate
 * endpoint. Both HTTP services are built lazily on first use from the phase's base URLs and share
 * one OkHttp client from a RetrofitFactory made with the auth source and HMAC delegate. User DTOs
 * pass through convertYN to turn "Y" flags into booleans, and each user is ranked host, current
 * user or other by comparing with authSource.userIdNo. Two control calls and the user list catch
 * exceptions and return false or an empty map, while the other service calls let errors reach the
 * caller.
 */
package com.nhn.android.kin.call.data.gateway

import android.os.Build
import android.util.Log
import com.nhn.android.kin.call.Phase
import com.nhn.android.kin.call.domain.gateway.GroupClassRepository
import com.nhn.android.kin.call.domain.model.GroupClassInfo
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.network.nullOnEmptyConverterFactory
import com.nhn.android.kin.call.network.RetrofitFactory
import com.nhn.android.kin.call.network.interceptor.HmacDelegate
import com.nhn.android.kin.call.network.model.CancelReasonCounselingRequest
import com.nhn.android.kin.call.network.model.ControlCounselingRoomRequestDTO
import com.nhn.android.kin.call.network.model.ControlCounselingRoomUserRequestDTO
import com.nhn.android.kin.call.network.model.CounselingCancelReasonTypesDTO
import com.nhn.android.kin.call.network.model.CounselingRoomAllowsDTO
import com.nhn.android.kin.call.network.model.CounselingRoomDTO
import com.nhn.android.kin.call.network.model.CounselingRoomJoinDTO
import com.nhn.android.kin.call.network.model.CounselingRoomStatusDTO
import com.nhn.android.kin.call.network.model.CounselingRoomUserDTO
import com.nhn.android.kin.call.network.model.CounselingRoomUserJoinRequestDTO
import com.nhn.android.kin.call.network.model.NClicksName
import com.nhn.android.kin.call.network.service.KinCounselingRoomUsersService
import com.nhn.android.kin.call.network.service.KinNClicks
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Implements GroupClassRepository. authSource is kept because user conversion compares each user's
 * nidNo with its userIdNo, while phase and hmacDelegate are used only to build the HTTP stack.
 */
class GroupCallDataRepositoryImpl(
    private val authSource: AuthSource,
    private val appVersionName: String,
    phase: Phase,
    hmacDelegate: HmacDelegate
): GroupClassRepository {

    /**
     * Its okHttpClient is handed to both lazy Retrofit instances, so whatever that client adds to
     * requests applies to room calls and click tracking alike.
     */
    private val retrofitFactory = RetrofitFactory(authSource, hmacDelegate)
    /**
     * Sent both as the leading token of the user agent in sendNClick and as that call's kinapp
     * parameter.
     */
    private val appCode = "kinapp"
    private val nClicksReferer = "client://kinapp"

    /**
     * Only the exact string "Y" yields true; null, "N", lowercase "y" and every other value yield
     * false.
     */
    private fun convertYN(isY: String?): Boolean{
        return isY == "Y"
    }

    /**
     * Sets state from the DTO but passes no maskingName, so that field keeps the model's default;
     * the overload below does the reverse. Host wins over current user, so a host who is also the
     * current user gets isMe true but sortNum 0.
     */
    private fun groupUserConverter(
        status: CounselingRoomUserDTO
    ): GroupClassUserInfo {
        // 0: host, 1: the current user, 2: any other user
        val role =
            if (convertYN(status.hostYn)) 0 else
                if (status.nidNo == authSource.userIdNo) 1 else
                    2
        // counselingId is fixed at 0L whatever the DTO holds.
        return GroupClassUserInfo(
            id = status.nidNo,
            isCounselor = convertYN(status.hostYn),
            isMe = status.nidNo == authSource.userIdNo,
            counselingId = 0L,
            name = status.viewName,
            profileImageUrl = status.profileImageUrl,
            isMicEnabled = convertYN(status.audioYn),
            isCameraEnabled = convertYN(status.videoYn),
            isScreenSharedEnabled = convertYN(status.screenShareYn),
            disableCounselingYn = convertYN(status.disableCounselingYn),
            isPrivateMode = convertYN(status.privacyModeYn),
            sortNum = role,
            state = status.state
        )
    }

    /**
     * Created on first access and then reused. Retrofit asks converter factories in the order they
     * were added, so nullOnEmptyConverterFactory is consulted for each body before Gson.
     */
    private val counselingRoomUsersService: KinCounselingRoomUsersService by lazy {
        Retrofit
            .Builder()
            .baseUrl(phase.counselingRoomServiceBaseUrl)
            .client(retrofitFactory.okHttpClient)
            .addConverterFactory(nullOnEmptyConverterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(KinCounselingRoomUsersService::class.java)
    }

    /**
     * Built the same way as the room service but rooted at phase.nClicksUrl; it is only created
     * once sendNClick first runs.
     */
    private val kinNClicks: KinNClicks by lazy {
        Retrofit
            .Builder()
            .baseUrl(phase.nClicksUrl)
            .client(retrofitFactory.okHttpClient)
            .addConverterFactory(nullOnEmptyConverterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(KinNClicks::class.java)
    }

    /**
     * Variant for pre-join profiles: a null maskingName becomes an empty string, and state is not
     * copied, so it keeps the model's default.
     */
    private fun groupUserConverter(
        status: CounselingRoomUserDTO,
        maskingName: String?
    ): GroupClassUserInfo {
        // 0: host, 1: the current user, 2: any other user
        val role =
            if (convertYN(status.hostYn)) 0 else
                if (status.nidNo == authSource.userIdNo) 1 else
                    2
        return GroupClassUserInfo(
            id = status.nidNo,
            isCounselor = convertYN(status.hostYn),
            isMe = status.nidNo == authSource.userIdNo,
            counselingId = 0L,
            name = status.viewName,
            profileImageUrl = status.profileImageUrl,
            isMicEnabled = convertYN(status.audioYn),
            isCameraEnabled = convertYN(status.videoYn),
            isScreenSharedEnabled = convertYN(status.screenShareYn),
            maskingName = maskingName ?: "",
            disableCounselingYn = convertYN(status.disableCounselingYn),
            isPrivateMode = convertYN(status.privacyModeYn),
            sortNum = role
        )
    }

    /**
     * Field-by-field copy from CounselingRoomDTO; timestamps and state values pass through
     * unchanged, with no unit conversion or null handling here.
     */
    private fun groupClassConverter(status: CounselingRoomDTO): GroupClassInfo{
        return GroupClassInfo(
            productName = status.productName,
            startTimeMillis = status.startedAt,
            endTimeMillis = status.endedAt,
            bookingCounselingStartedAt = status.bookingCounselingStartedAt,
            bookingCounselingFinishedAt = status.bookingCounselingFinishedAt,
            counselingStartedAt = status.counselingStartedAt,
            counselingFinishAvailableAt = status.counselingFinishAvailableAt,
            counselingState = status.counselingState,
            bookingState = status.bookingState,
            bookingId = status.bookingId,
            openCounselingRoomAt = status.openCounselingRoomAt,
            closeCounselingRoomAt = status.closeCounselingRoomAt,
            linkUrl = status.linkUrl,
            purchaseUserCount = status.purchaseUserCount
        )
    }

    /**
     * Any exception, including a network failure, becomes false, so callers cannot tell a thrown
     * error from a non-2xx response.
     */
    override suspend fun sendUserControl(controlInfo: ControlCounselingRoomUserRequestDTO): Boolean {
        return try {
            counselingRoomUsersService.sendUserControl(controlInfo).isSuccessful
        }catch (ex: Exception){
            false
        }
    }

    /**
     * Unlike sendUserControl, exceptions from the call propagate; only the HTTP status decides the
     * result, true for 2xx codes.
     */
    override suspend fun joinClass(joinData: CounselingRoomUserJoinRequestDTO): Boolean {
        val result = counselingRoomUsersService.joinGroupClass(joinData)
        Logger.i("KinCall", "GroupCallDataRepositoryImpl#joinClass result.isSuccessful :: ${result.isSuccessful}")
        return result.isSuccessful
    }

    override suspend fun finishGroupClass(bookingId: Long): Boolean {
        val result = counselingRoomUsersService.finishGroupClass(bookingId)
        Logger.i("KinCall", "GroupCallDataRepositoryImpl#finishGroupClass#result.isSuccessful :: ${result.isSuccessful}")
        return result.isSuccessful
    }

    override suspend fun startGroupClass(bookingId: Long): Boolean {
        val result = counselingRoomUsersService.startGroupClass(bookingId)
        Logger.i("KinCall", "GroupCallDataRepositoryImpl#startGroupClass#result.isSuccessful :: ${result.isSuccessful}")
        return result.isSuccessful
    }

    /**
     * The free-text reason is wrapped in CancelReasonCounselingRequest before sending; exceptions
     * propagate as in joinClass.
     */
    override suspend fun cancelGroupClass(bookingId: Long, reason: String): Boolean {
        val result = counselingRoomUsersService.cancelGroupClass(bookingId, CancelReasonCounselingRequest(reason))
        Logger.i("KinCall", "GroupCallDataRepositoryImpl#cancelGroupClass result.isSuccessful :: ${result.isSuccessful}")
        return result.isSuccessful
    }

    /**
     * Returns the decoded list directly; any error reaches the caller.
     */
    override suspend fun getCancelGroupClassReasons(bookingId: Long): List<CounselingCancelReasonTypesDTO> {
        return counselingRoomUsersService.getCancelGroupClassReasons(bookingId)
    }

    /**
     * Same false-on-exception rule as sendUserControl, but the exception message is written to the
     * Android log under the tag "members".
     */
    override suspend fun sendAllUserControl(controlInfo: ControlCounselingRoomRequestDTO): Boolean {
        return try {
            val result = counselingRoomUsersService.sendAllUserControl(controlInfo)
            result.isSuccessful
        } catch (e: Exception) {
            Log.i("members", "sendAllUserControl Exception : ${e.message} ::")
            false
        }
    }

    override suspend fun getRoomId(): Long {
        return 295206748548896L
    }

    /**
     * Returns users keyed by nidNo in the order the service lists them. A repeated nidNo
     * overwrites the earlier value but keeps the first position, so users a, b, a give {a: the
     * second a, b}. Any failure, in the request or in conversion, yields an empty map, so an empty
     * result can mean no users or a failed call.
     */
    override suspend fun getUserListInfo(counselingRoomId: Long): LinkedHashMap<String, GroupClassUserInfo> {
        return try {
            val userList = counselingRoomUsersService.getCounselingRoomUserList(counselingRoomId)
            val groupList = LinkedHashMap<String, GroupClassUserInfo>()

            userList.forEach {
                groupList[it.nidNo] = groupUserConverter(it)
            }

            groupList
        }catch (e: Exception){
            linkedMapOf()
        }
    }

    override suspend fun getProductStatus(counselingId: Long): CounselingRoomStatusDTO {
        return counselingRoomUsersService.getGroupClassStatus(counselingId)
    }

    override suspend fun getProductInfo(counselingId: Long): GroupClassInfo {
        return groupClassConverter(counselingRoomUsersService.getGroupClassInfo(counselingId))
    }

    override suspend fun getGroupClassAllows(counselingRoomId: Long): CounselingRoomAllowsDTO {
        Logger.i("KinCall","GroupCallDataRepositoryImpl#getGroupClassAllows")
        return counselingRoomUsersService.getGroupClassAllows(counselingRoomId)
    }

    /**
     * Uses the state-carrying converter, so the returned profile's maskingName keeps the model's
     * default.
     */
    override suspend fun getMyProfile(counselingRoomId: Long): GroupClassUserInfo {
        return groupUserConverter(
            counselingRoomUsersService.getMyProfile(
                counselingRoomId
            )
        )
    }

    /**
     * The pre-profile response wraps the user DTO together with a separate masking view name,
     * which is why the two-argument converter is used here.
     */
    override suspend fun getPreProfile(counselingRoomId: Long): GroupClassUserInfo {
        val result = counselingRoomUsersService
            .getPreProfile(counselingRoomId)
        return groupUserConverter(
            status = result.counselingRoomUser,
            maskingName = result.maskingViewName
        )
    }

    /**
     * Goes through the same converter as the user list, so the expert gets sortNum 0 only if the
     * returned DTO has hostYn "Y".
     */
    override suspend fun getExpertInfo(counselingRoomId: Long): GroupClassUserInfo {
        return groupUserConverter(
            counselingRoomUsersService.getExpertInfo(
                counselingRoomId
            )
        )
    }

    override suspend fun getGroupClassOpen(counselingRoomId: Long): CounselingRoomJoinDTO {
        return counselingRoomUsersService.getGroupClassOpen(counselingRoomId)
    }

    /**
     * Nothing is returned to the caller; a thrown exception is the only way failure shows.
     */
    override suspend fun leavePrevGroupClass() {
        counselingRoomUsersService.groupCallAllOut()
    }

    /**
     * The user agent joins appCode, appVersionName, the SDK level and the device model, so version
     * "3.1.0" on SDK 34 with model "X1" gives "kinapp/3.1.0 (Android OS 34; X1)". The user agent
     * is logged, and exceptions from the send propagate.
     */
    override suspend fun sendNClick(clickName: NClicksName) {
        val userAgent = "${appCode}/${appVersionName} (Android OS ${Build.VERSION.SDK_INT}; ${Build.MODEL})"
        Logger.i("KinCall", "GroupCallDataRepositoryImpl#sendNClick userAgent  :: $userAgent")

        // Underscores in the click name's string form become dots, so a value printing as
        // room_enter is sent as room.enter; the referer, androidapp, m and about values are fixed
        // for every hit.
        kinNClicks.sendNClick(nClicksReferer = nClicksReferer,
            userAgent = userAgent,
            clickName = clickName.toString().replace("_","."),
            kinapp = appCode,
            androidapp = "androidapp.kin2",
            m = 0,
            about = "about:blank")
    }
}
