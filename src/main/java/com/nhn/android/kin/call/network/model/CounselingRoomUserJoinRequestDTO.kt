/*
 * Request body for joining a counseling room, serialized by Gson.
 */
package com.nhn.android.kin.call.network.model

import java.math.BigInteger
import com.google.gson.annotations.SerializedName

/**
 * counselingRoomId is a BigInteger, so room ids beyond the range of Long still fit.
 */
data class CounselingRoomUserJoinRequestDTO(
    @SerializedName("counselingRoomId")
    val counselingRoomId: BigInteger,
    @SerializedName("videoYn")
    val videoYn: String,
    @SerializedName("audioYn")
    val audioYn: String,
    @SerializedName("privacyModeYn")
    val privacyModeYn: String,
)
