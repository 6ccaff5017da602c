/*
 * Pairs a counseling ID with the local and peer CallUserInfo.
 */
package com.nhn.android.kin.call.domain.model

data class CallTarget(
    val counselingId: Long,
    val my: CallUserInfo,
    val peer: CallUserInfo
)
