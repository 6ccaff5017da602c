/*
 * Lists the participant states Gson can read into CounselingRoomUserDTO.state.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson's enum handling turns a wire value that matches none of these names into null.
 */
enum class UserStateDTO {
    @SerializedName("NONE")
    NONE,

    @SerializedName("WAIT")
    WAIT,

    @SerializedName("REJECT")
    REJECT,

    @SerializedName("JOIN")
    JOIN,

    @SerializedName("EXIT")
    EXIT,

    @SerializedName("CANCEL")
    CANCEL,

    @SerializedName("ABNORMAL")
    ABNORMAL
}
