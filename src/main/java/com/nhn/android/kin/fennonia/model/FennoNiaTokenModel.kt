/*
 * Token data: token is required, while expiry and user fields may be null.
 */
package com.nhn.android.kin.fennonia.model

class FennoNiaTokenModel(
    val willExpiredAt: String?,
    val expiredSec: Long?,
    val userId: String?,
    val token: String
)
