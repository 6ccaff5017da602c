/*
 * Pairs a token with an optional throwable and an expiry checked against System.currentTimeMillis;
 * NO_EXPIRY means never expired.
 */
package app.fennonia

data class FennoNiaToken @JvmOverloads constructor(
    val token: String,
    val expireTime: Long = NO_EXPIRY,
    val throwable: Throwable? = null
) {
    companion object {
        const val NO_EXPIRY = -1L
    }

    fun isExpired(): Boolean {
        // An expiry equal to the current millisecond still counts as not expired.
        return expireTime != NO_EXPIRY && expireTime - System.currentTimeMillis() < 0
    }
}
