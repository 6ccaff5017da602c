/*
 * Describes one participant of a counseling room as Gson maps it from JSON; the Yn media and mode
 * flags stay raw Strings, and state reuses UserStateDTO.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key matches its property name, so renaming a property leaves the JSON key
 * unchanged.
 */
data class CounselingRoomUserDTO(
    @SerializedName("nidNo")
    val nidNo: String,
    @SerializedName("hostYn")
    val hostYn: String,
    @SerializedName("videoYn")
    val videoYn: String,
    @SerializedName("audioYn")
    val audioYn: String,
    @SerializedName("screenShareYn")
    val screenShareYn: String,
    @SerializedName("disableCounselingYn")
    val disableCounselingYn: String,
    @SerializedName("privacyModeYn")
    val privacyModeYn: String,
    @SerializedName("viewName")
    val viewName: String,
    @SerializedName("profileImageUrl")
    val profileImageUrl: String,
    @SerializedName("state")
    val state: UserStateDTO,
)
