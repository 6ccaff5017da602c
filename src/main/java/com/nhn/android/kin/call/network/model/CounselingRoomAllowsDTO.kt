/*
 * Holds a counseling room's allow flags as Gson parses them, each kept as a raw string.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

/**
 * CounselingRoomAllows wraps this with isCommand and type.
 */
data class CounselingRoomAllowsDTO (
    @SerializedName("counselingRoomId") val counselingRoomId: Long,
    @SerializedName("allowVideoYn") val allowVideoYn: String,
    @SerializedName("allowAudioYn") val allowAudioYn: String,
    @SerializedName("allowChatYn") val allowChatYn: String,
    @SerializedName("allowScreenShareYn") val allowScreenShareYn: String,
)
