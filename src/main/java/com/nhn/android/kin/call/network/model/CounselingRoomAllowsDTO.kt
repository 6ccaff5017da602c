package com.nhn.android.kin.call.network.model

import json.JsonName

/**
 * The allow flags are held as String, not Boolean like startRequested, so callers compare text.
 */
data class CounselingRoomAllowsDTO (
    @JsonName("counselingRoomId") val counselingRoomId: Long,
    @JsonName("allowVideoYn") val allowVideoYn: String,
    @JsonName("allowAudioYn") val allowAudioYn: String,
    @JsonName("allowChatYn") val allowChatYn: String,
    @JsonName("allowScreenShareYn") val allowScreenShareYn: String,
)
