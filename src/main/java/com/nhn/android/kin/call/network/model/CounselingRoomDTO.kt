/*
 * Holds one counseling room as Gson reads it from JSON, with each property bound to the key of the
 * same name. The room's counseling and booking states both use CounselingStateDTO, and every time
 * value is a Long taken as sent. The room's open and close times also appear in
 * CounselingRoomJoinDTO.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only the four booking and counseling start, finish and finish-available times are nullable, so
 * callers must handle them as missing; the other times are declared non-null.
 */
data class CounselingRoomDTO(
    @SerializedName("counselingRoomId")
    val counselingRoomId: Long, // 상담방ID
    @SerializedName("bookingId")
    val bookingId: Long,
    @SerializedName("productName")
    val productName: String,
    @SerializedName("startedAt")
    val startedAt: Long,
    @SerializedName("endedAt")
    val endedAt: Long,
    @SerializedName("bookingCounselingStartedAt")
    val bookingCounselingStartedAt: Long?,
    @SerializedName("bookingCounselingFinishedAt")
    val bookingCounselingFinishedAt: Long?,
    @SerializedName("counselingStartedAt")
    val counselingStartedAt: Long?,
    @SerializedName("counselingFinishAvailableAt")
    val counselingFinishAvailableAt: Long?,
    @SerializedName("purchaseUserCount")
    val purchaseUserCount: Int,
    @SerializedName("counselingState")
    val counselingState: CounselingStateDTO,
    @SerializedName("bookingState")
    val bookingState: CounselingStateDTO,
    @SerializedName("openCounselingRoomAt")
    val openCounselingRoomAt: Long,
    @SerializedName("closeCounselingRoomAt")
    val closeCounselingRoomAt: Long,
    @SerializedName("linkUrl")
    val linkUrl: String
)
