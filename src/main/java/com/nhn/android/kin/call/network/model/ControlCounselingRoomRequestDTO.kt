/*
 * Gson request body that sets room-wide permissions for video, audio, chat and screen sharing,
 * keyed by a BigInteger room id, with each permission passed as a string flag.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName
import java.math.BigInteger

data class ControlCounselingRoomRequestDTO(
    @SerializedName("counselingRoomId") val counselingRoomId: BigInteger,
    @SerializedName("allowVideoYn") val allowVideoYn: String,
    @SerializedName("allowAudioYn") val allowAudioYn: String,
    @SerializedName("allowChatYn") val allowChatYn: String,
    @SerializedName("allowScreenShareYn") val allowScreenShareYn: String,
)
