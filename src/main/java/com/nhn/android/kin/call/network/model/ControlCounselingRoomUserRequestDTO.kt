/*
 * Gson request body that sets one participant's video, audio, screen-share and counseling-disable
 * flags within a room, identified by the room id and the nidNo string.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

data class ControlCounselingRoomUserRequestDTO(
    @SerializedName("counselingRoomId") val counselingRoomId: BigInteger,
    @SerializedName("nidNo") val nidNo: String,
    @SerializedName("videoYn") val videoYn: String,
    @SerializedName("audioYn") val audioYn: String,
    @SerializedName("screenShareYn") val screenShareYn: String,
    @SerializedName("disableCounselingYn") val disableCounselingYn: String,
)
