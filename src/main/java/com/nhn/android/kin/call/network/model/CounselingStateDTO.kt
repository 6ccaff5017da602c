package com.nhn.android.kin.call.network.model

import json.JsonName

/**
 * JsonName pins each wire name, so renaming a constant keeps the JSON unchanged.
 */
enum class CounselingStateDTO {
    @JsonName("STANDBY")
    STANDBY,

    @JsonName("STARTED")
    STARTED,

    @JsonName("FINISH")
    FINISH,

    @JsonName("CANCEL")
    CANCEL
}
