package com.nhn.android.kin.call.network.model

import json.JsonName

/**
 * Yn flags are plain Strings that callers must compare as text. state uses UserStateDTO, not
 * CounselingStateDTO.
 */
data class CounselingRoomUserDTO(
    @JsonName("nidNo")
    val nidNo: String,
    @JsonName("hostYn")
    val hostYn: String,
    @JsonName("videoYn")
    val videoYn: String,
    @JsonName("audioYn")
    val audioYn: String,
    @JsonName("screenShareYn")
    val screenShareYn: String,
    @JsonName("disableCounselingYn")
    val disableCounselingYn: String,
    @JsonName("privacyModeYn")
    val privacyModeYn: String,
    @JsonName("viewName")
    val viewName: String,
    @JsonName("profileImageUrl")
    val profileImageUrl: String,
    @JsonName("state")
    val state: UserStateDTO,
)
