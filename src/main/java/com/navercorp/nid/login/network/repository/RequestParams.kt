package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.LoginDefine
import java.net.URLEncoder
import java.security.SecureRandom

/**
 * Builds the query of the signed login requests. Values go in as they are to be sent (callers
 * encode what needs it), so the string that is signed and the query that is sent are the same.
 */
object RequestParams {
    private val NONCE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz123456789"
    private val random = SecureRandom()

    /** Percent-encodes as OAuth 1.0 does: a space is "%20", "*" is "%2A" and "~" stays. */
    @JvmStatic
    fun encode(value: String?): String {
        if (value == null) return ""
        return URLEncoder.encode(value, LoginDefine.ENCODE_MODE_URL)
            .replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
    }

    /** A token goes into the query encoded as any other value. */
    @JvmStatic
    fun encodeToken(token: String): String = encode(token)

    /** Puts the value only when there is one: a null value leaves the key out. */
    @JvmStatic
    fun putParam(params: MutableMap<String, in String>, key: String, value: String?) {
        if (value != null) params[key] = value
    }

    /** "key=value" pairs joined by "&", in the map's order; a key held with null goes as "key=". */
    @JvmStatic
    fun buildParamString(params: Map<String, String?>): String =
        params.entries.joinToString("&") { (key, value) -> "$key=${value ?: ""}" }

    /** A random string of the given length over A-Z, a-z and 1-9. */
    @JvmStatic
    fun generateNonce(length: Int): String =
        buildString { repeat(length) { append(NONCE_CHARS[random.nextInt(NONCE_CHARS.length)]) } }
}
