package com.nhn.android.kin.call.network.model

import java.math.BigInteger
import json.JsonName

/**
 * counselingRoomId is a BigInteger, so ids beyond Long range still fit.
 */
data class CounselingRoomUserJoinRequestDTO(
    @JsonName("counselingRoomId")
    val counselingRoomId: BigInteger,
    @JsonName("videoYn")
    val videoYn: String,
    @JsonName("audioYn")
    val audioYn: String,
    @JsonName("privacyModeYn")
    val privacyModeYn: String,
)
