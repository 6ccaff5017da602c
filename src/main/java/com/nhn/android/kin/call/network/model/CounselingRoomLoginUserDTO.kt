/*
 * Pairs a CounselingRoomUserDTO with a display name, both read by Gson.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

/**
 * maskingViewName is nullable, so callers must handle it being absent.
 */
data class CounselingRoomLoginUserDTO(
    @SerializedName("counselingRoomUser")
    val counselingRoomUser: CounselingRoomUserDTO,
    @SerializedName("maskingViewName")
    val maskingViewName: String?
)
