package com.nhn.android.kin.call.network.model

import json.JsonName

/**
 * Each property takes its value from the JSON key of the same name. None is nullable and none has
 * a default, so building one needs every field, timestamps included.
 */
data class CounselingInfoDTO (
    @JsonName("id") val id: Long,
    @JsonName("counseleeId") val counseleeId: String,
    @JsonName("counselorId") val counselorId: String,
    @JsonName("counselorCategoryId") val counselorCategoryId: Long,
    @JsonName("productId") val productId: Long,
    @JsonName("productHistorySeq") val productHistorySeq: Long,
    @JsonName("type") val type: String,
    @JsonName("state") val state: String,
    @JsonName("endType") val endType: String,
    @JsonName("endDescription") val endDescription: String,
    @JsonName("startRequested") val startRequested: Boolean,
    @JsonName("cancelRequested") val cancelRequested: Boolean,
    @JsonName("createdAt") val createdAt: Long,
    @JsonName("startedAt") val startedAt: Long,
    @JsonName("endedAt") val endedAt: Long,
    @JsonName("finishedAt") val finishedAt: Long,
    @JsonName("purchaseNo") val purchaseNo: Long,
)
