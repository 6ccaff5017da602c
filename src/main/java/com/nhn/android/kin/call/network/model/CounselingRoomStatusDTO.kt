/*
 * Holds a counseling room's status as Gson reads it from JSON, with every Yn flag kept as a raw
 * String rather than a Boolean.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

/**
 * Both state fields share CounselingStateDTO, so each takes one of its four wire values.
 */
data class CounselingRoomStatusDTO(
    @SerializedName("rosYn")
    val rosYn: String,
    @SerializedName("featureEnabledYn")
    val featureEnabledYn: String,
    @SerializedName("counselingRoomEnabledYn")
    val counselingRoomEnabledYn: String,
    @SerializedName("alreadyJoinYn")
    val alreadyJoinYn: String,
    @SerializedName("counselingState")
    val counselingState: CounselingStateDTO,
    @SerializedName("bookingState")
    val bookingState: CounselingStateDTO,
    @SerializedName("counselingRoomAppAllowedYn")
    val counselingRoomAppAllowedYn: String,
)
