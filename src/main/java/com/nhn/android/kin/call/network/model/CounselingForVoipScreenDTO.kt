/*
 * Holds one counseling record as Gson reads it from JSON. Each property is bound to the key in its
 * SerializedName annotation, so a Kotlin property can be renamed but its key must keep matching
 * the payload.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

/**
 * The id and product fields arrive as numbers, while type, state and endType stay plain strings,
 * so any check on them is a text comparison. The three Boolean flags and four Long times are
 * copied from the payload without conversion.
 */
data class CounselingForVoipScreenDTO(
    @SerializedName("id")
    val id: Long,
    @SerializedName("counseleeId")
    val counseleeId: String,
    @SerializedName("counselorId")
    val counselorId: String,
    @SerializedName("counselorCategoryId")
    val counselorCategoryId: Long,
    @SerializedName("productId")
    val productId: Long,
    @SerializedName("productHistorySeq")
    val productHistorySeq: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("endType")
    val endType: String,
    @SerializedName("endDescription")
    val endDescription: String,
    @SerializedName("startRequested")
    val startRequested: Boolean,
    @SerializedName("cancelRequested")
    val cancelRequested: Boolean,
    @SerializedName("counseleeCancelable")
    val counseleeCancelable: Boolean,
    @SerializedName("createdAt")
    val createdAt: Long,
    @SerializedName("startedAt")
    val startedAt: Long,
    @SerializedName("endedAt")
    val endedAt: Long,
    @SerializedName("finishedAt")
    val finishedAt: Long,
    @SerializedName("purchaseNo")
    val purchaseNo: Long,
    @SerializedName("productName")
    val productName: String
)
