/*
 * Cancellation states exchanged with the server as JSON; each serialized name matches its
 * constant's name, so renaming a constant alone would not change the wire value.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

enum class ClassCancelStateDTO {
    @SerializedName("NO_CONNECTED")
    NO_CONNECTED,

    @SerializedName("PERSONAL_REASON")
    PERSONAL_REASON,

    @SerializedName("NO_MANNER")
    NO_MANNER,

    @SerializedName("CHANGE_MIND")
    CHANGE_MIND,

    @SerializedName("CANCEL_REQUESTED")
    CANCEL_REQUESTED,

    @SerializedName("CHANGE_SCHEDULE")
    CHANGE_SCHEDULE,

    @SerializedName("ETC")
    ETC,
}
