package com.nhn.android.kin.call.network.model

import json.JsonName

/**
 * counselingId is a Long, unlike the BigInteger room id. callType is free text.
 */
data class VoipMissedCallRequestDTO(
    @JsonName("counselingId")
    val counselingId: Long,
    @JsonName("callType")
    val callType: String
)
