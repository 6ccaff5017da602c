package app.nlog

/**
 * Gives the Cookie header that the tracker sends with each request (null: none).
 */
interface PropertyProvider {
    fun getCookie(): String?
}
