/*
 * Wraps an access token with an optional absolute expiry in epoch milliseconds; -1 means it never
 * expires.
 */
package com.navercorp.android.smarteditor.network.configuration

data class FennoNiaToken @JvmOverloads constructor(
    val token: String,
    val expireTime: Long = NO_EXPIRE_TIME
) {
    fun isExpiredToken(): Boolean = expireTime != NO_EXPIRE_TIME && expireTime - System.currentTimeMillis() < 0

    companion object {
        const val NO_EXPIRE_TIME: Long = -1L
    }
}
