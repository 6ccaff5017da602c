/*
 * Holds the fields of a join to a counseling room, read by Gson under their serialized names.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

/**
 * hostYn stays a raw String, which callers must interpret.
 */
data class CounselingRoomJoinDTO(
    @SerializedName("nidNo")
    val nidNo: String,
    @SerializedName("hostYn")
    val hostYn: String,
    @SerializedName("openCounselingRoomAt")
    val openCounselingRoomAt : Long,
    @SerializedName("closeCounselingRoomAt")
    val closeCounselingRoomAt : Long
)
