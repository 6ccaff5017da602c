/*
 * Declares the gateway to the server side of group classes. Booking actions (cancel, start,
 * finish) take a bookingId and report success as a Boolean. Room queries take a counselingRoomId,
 * and product queries take a counselingId. Join and control requests go out as request DTOs.
 */
package com.nhn.android.kin.call.domain.gateway

import com.nhn.android.kin.call.domain.model.GroupClassInfo
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import com.nhn.android.kin.call.network.model.ControlCounselingRoomRequestDTO
import com.nhn.android.kin.call.network.model.ControlCounselingRoomUserRequestDTO
import com.nhn.android.kin.call.network.model.CounselingCancelReasonTypesDTO
import com.nhn.android.kin.call.network.model.CounselingRoomAllowsDTO
import com.nhn.android.kin.call.network.model.CounselingRoomJoinDTO
import com.nhn.android.kin.call.network.model.CounselingRoomStatusDTO
import com.nhn.android.kin.call.network.model.CounselingRoomUserJoinRequestDTO
import com.nhn.android.kin.call.network.model.NClicksName

interface GroupClassRepository {
    /**
     * The result is nullable, so callers must handle the case where no room id is returned.
     */
    suspend fun getRoomId(): Long?

    suspend fun leavePrevGroupClass()

    suspend fun cancelGroupClass(bookingId: Long, reason: String): Boolean

    suspend fun startGroupClass(bookingId: Long): Boolean

    suspend fun finishGroupClass(bookingId: Long): Boolean

    /**
     * Returns a LinkedHashMap keyed by String, so iterating over it follows insertion order.
     */
    suspend fun getUserListInfo(counselingRoomId: Long): LinkedHashMap<String, GroupClassUserInfo>

    suspend fun getPreProfile(counselingRoomId: Long): GroupClassUserInfo

    suspend fun getExpertInfo(counselingRoomId: Long): GroupClassUserInfo

    suspend fun getMyProfile(counselingRoomId: Long): GroupClassUserInfo

    /**
     * This takes a counselingId, not a room id, like getProductStatus.
     */
    suspend fun getProductInfo(counselingId: Long): GroupClassInfo

    suspend fun getCancelGroupClassReasons(bookingId: Long): List<CounselingCancelReasonTypesDTO>

    suspend fun getProductStatus(counselingId: Long): CounselingRoomStatusDTO

    suspend fun getGroupClassOpen(counselingRoomId: Long): CounselingRoomJoinDTO

    suspend fun joinClass(joinData: CounselingRoomUserJoinRequestDTO): Boolean

    suspend fun getGroupClassAllows(counselingRoomId: Long): CounselingRoomAllowsDTO

    /**
     * Controls the whole room, while sendUserControl below targets one user; both report success
     * as a Boolean.
     */
    suspend fun sendAllUserControl(controlInfo: ControlCounselingRoomRequestDTO): Boolean
    
    suspend fun sendUserControl(controlInfo: ControlCounselingRoomUserRequestDTO): Boolean

    /**
     * Returns nothing, so the caller cannot tell whether the click record was sent.
     */
    suspend fun sendNClick(clickName: NClicksName)
}
