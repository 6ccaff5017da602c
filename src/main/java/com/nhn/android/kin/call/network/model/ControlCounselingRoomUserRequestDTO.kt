package com.nhn.android.kin.call.network.model

import lc.c_2
import java.math.BigInteger

/**
 * Picks one user by nidNo in the room; every flag here, disableCounselingYn included, is a String.
 */
data class ControlCounselingRoomUserRequestDTO(
    @c_2("counselingRoomId") val counselingRoomId: BigInteger,
    @c_2("nidNo") val nidNo: String,
    @c_2("videoYn") val videoYn: String,
    @c_2("audioYn") val audioYn: String,
    @c_2("screenShareYn") val screenShareYn: String,
    @c_2("disableCounselingYn") val disableCounselingYn: String,
)
