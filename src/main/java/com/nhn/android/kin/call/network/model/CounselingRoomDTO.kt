package com.nhn.android.kin.call.network.model

import json.JsonName

/**
 * Each property reads the JSON key of the same name. Only the booking and counseling start, finish
 * and finish-available times may be null. Counseling and booking states share the
 * CounselingStateDTO type.
 */
data class CounselingRoomDTO(
    @JsonName("counselingRoomId")
    val counselingRoomId: Long, // 상담방ID
    @JsonName("bookingId")
    val bookingId: Long,
    @JsonName("productName")
    val productName: String,
    @JsonName("startedAt")
    val startedAt: Long,
    @JsonName("endedAt")
    val endedAt: Long,
    @JsonName("bookingCounselingStartedAt")
    val bookingCounselingStartedAt: Long?,
    @JsonName("bookingCounselingFinishedAt")
    val bookingCounselingFinishedAt: Long?,
    @JsonName("counselingStartedAt")
    val counselingStartedAt: Long?,
    @JsonName("counselingFinishAvailableAt")
    val counselingFinishAvailableAt: Long?,
    @JsonName("purchaseUserCount")
    val purchaseUserCount: Int,
    @JsonName("counselingState")
    val counselingState: CounselingStateDTO,
    @JsonName("bookingState")
    val bookingState: CounselingStateDTO,
    @JsonName("openCounselingRoomAt")
    val openCounselingRoomAt: Long,
    @JsonName("closeCounselingRoomAt")
    val closeCounselingRoomAt: Long,
    @JsonName("linkUrl")
    val linkUrl: String
)
