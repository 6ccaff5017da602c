/*
 * Request body reporting a missed call for a counseling, with callType sent as free text.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

data class VoipMissedCallRequestDTO(
    @SerializedName("counselingId")
    val counselingId: Long,
    @SerializedName("callType")
    val callType: String
)
