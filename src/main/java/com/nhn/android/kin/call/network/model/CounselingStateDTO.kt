package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName pins each wire name, so renaming a constant keeps the JSON unchanged.
 */
enum class CounselingStateDTO {
    @SerializedName("STANDBY")
    STANDBY,

    @SerializedName("STARTED")
    STARTED,

    @SerializedName("FINISH")
    FINISH,

    @SerializedName("CANCEL")
    CANCEL
}
