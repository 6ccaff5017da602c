package com.nhn.android.kin.call.network.model

/**
 * Wraps the DTO with two plain fields that, unlike the DTO's, carry no SerializedName.
 */
data class CounselingRoomAllows(
    val counselingRoomAllowsDTO: CounselingRoomAllowsDTO,
    val isCommand: Boolean,
    val type: Int,
)
