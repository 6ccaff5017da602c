package com.nhn.android.kin.call.network.model

import json.JsonName

/**
 * hostYn stays the raw string as sent, not a Boolean.
 */
data class CounselingRoomJoinDTO(
    @JsonName("nidNo")
    val nidNo: String,
    @JsonName("hostYn")
    val hostYn: String,
    @JsonName("openCounselingRoomAt")
    val openCounselingRoomAt : Long,
    @JsonName("closeCounselingRoomAt")
    val closeCounselingRoomAt : Long
)
