package com.nhn.android.kin.call.network.model

import lc.c_2
import java.math.BigInteger

/**
 * The permission flags are Strings, not Booleans; BigInteger lets the room id exceed Long range.
 */
data class ControlCounselingRoomRequestDTO(
    @c_2("counselingRoomId") val counselingRoomId: BigInteger,
    @c_2("allowVideoYn") val allowVideoYn: String,
    @c_2("allowAudioYn") val allowAudioYn: String,
    @c_2("allowChatYn") val allowChatYn: String,
    @c_2("allowScreenShareYn") val allowScreenShareYn: String,
)
