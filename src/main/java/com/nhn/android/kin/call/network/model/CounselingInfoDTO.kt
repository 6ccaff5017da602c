/*
 * Holds one counseling record as Gson reads it from JSON. Each property is bound by its
 * SerializedName annotation to the key of the same name, so renaming a property in Kotlin leaves
 * the JSON mapping unchanged.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

/**
 * All seventeen properties are non-null vals with no defaults. The type, state and endType values
 * are kept as raw strings.
 */
data class CounselingInfoDTO (
    @SerializedName("id") val id: Long,
    @SerializedName("counseleeId") val counseleeId: String,
    @SerializedName("counselorId") val counselorId: String,
    @SerializedName("counselorCategoryId") val counselorCategoryId: Long,
    @SerializedName("productId") val productId: Long,
    @SerializedName("productHistorySeq") val productHistorySeq: Long,
    @SerializedName("type") val type: String,
    @SerializedName("state") val state: String,
    @SerializedName("endType") val endType: String,
    @SerializedName("endDescription") val endDescription: String,
    @SerializedName("startRequested") val startRequested: Boolean,
    @SerializedName("cancelRequested") val cancelRequested: Boolean,
    @SerializedName("createdAt") val createdAt: Long,
    @SerializedName("startedAt") val startedAt: Long,
    @SerializedName("endedAt") val endedAt: Long,
    @SerializedName("finishedAt") val finishedAt: Long,
    @SerializedName("purchaseNo") val purchaseNo: Long,
)
