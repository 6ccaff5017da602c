package com.nhn.android.kin.call.network.model

import json.JsonName

/**
 * Flags ending in Yn are raw Strings, not Booleans. counselingState and bookingState share one
 * enum.
 */
data class CounselingRoomStatusDTO(
    @JsonName("rosYn")
    val rosYn: String,
    @JsonName("featureEnabledYn")
    val featureEnabledYn: String,
    @JsonName("counselingRoomEnabledYn")
    val counselingRoomEnabledYn: String,
    @JsonName("alreadyJoinYn")
    val alreadyJoinYn: String,
    @JsonName("counselingState")
    val counselingState: CounselingStateDTO,
    @JsonName("bookingState")
    val bookingState: CounselingStateDTO,
    @JsonName("counselingRoomAppAllowedYn")
    val counselingRoomAppAllowedYn: String,
)
