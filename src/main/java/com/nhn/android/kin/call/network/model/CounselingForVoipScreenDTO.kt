package com.nhn.android.kin.call.network.model

import lc.c_2

/**
 * Every property is non-nullable, and equality, hashCode and copy cover all nineteen fields. Type,
 * state and endType are plain strings, not a typed state like the cancel reason's.
 */
data class CounselingForVoipScreenDTO(
    @c_2("id")
    val id: Long,
    @c_2("counseleeId")
    val counseleeId: String,
    @c_2("counselorId")
    val counselorId: String,
    @c_2("counselorCategoryId")
    val counselorCategoryId: Long,
    @c_2("productId")
    val productId: Long,
    @c_2("productHistorySeq")
    val productHistorySeq: Int,
    @c_2("type")
    val type: String,
    @c_2("state")
    val state: String,
    @c_2("endType")
    val endType: String,
    @c_2("endDescription")
    val endDescription: String,
    @c_2("startRequested")
    val startRequested: Boolean,
    @c_2("cancelRequested")
    val cancelRequested: Boolean,
    @c_2("counseleeCancelable")
    val counseleeCancelable: Boolean,
    @c_2("createdAt")
    val createdAt: Long,
    @c_2("startedAt")
    val startedAt: Long,
    @c_2("endedAt")
    val endedAt: Long,
    @c_2("finishedAt")
    val finishedAt: Long,
    @c_2("purchaseNo")
    val purchaseNo: Long,
    @c_2("productName")
    val productName: String
)
