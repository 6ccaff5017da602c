package com.nhn.android.kin.call.network.model

import json.JsonName

/**
 * counselingRoomUser is declared non-null, while maskingViewName may be null.
 */
data class CounselingRoomLoginUserDTO(
    @JsonName("counselingRoomUser")
    val counselingRoomUser: CounselingRoomUserDTO,
    @JsonName("maskingViewName")
    val maskingViewName: String?
)
