package com.nhn.android.kin.call.network.model

import json.JsonName

/**
 * CANCEL also exists in CounselingStateDTO, but the two enums are separate types.
 */
enum class UserStateDTO {
    @JsonName("NONE")
    NONE,

    @JsonName("WAIT")
    WAIT,

    @JsonName("REJECT")
    REJECT,

    @JsonName("JOIN")
    JOIN,

    @JsonName("EXIT")
    EXIT,

    @JsonName("CANCEL")
    CANCEL,

    @JsonName("ABNORMAL")
    ABNORMAL
}
