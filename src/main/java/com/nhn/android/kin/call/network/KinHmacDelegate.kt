package com.nhn.android.kin.call.network

import android.util.Base64
import com.nhn.android.kin.call.network.interceptor.HmacDelegate
import java.net.URLEncoder
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs API URLs: msgpad (the time in ms) and md (Base64 HmacSHA1 over the first 255 characters of
 * the URL followed by msgpad) are appended. The key is the setting `kin.call.hmacKey`; with no key
 * set, URLs go out unsigned.
 */
class KinHmacDelegate(
    private val key: String? = System.getProperty("kin.call.hmacKey")
) : HmacDelegate {
    override fun encryptUrl(url: String): String {
        val secret = key?.takeIf { it.isNotEmpty() } ?: return url
        val msgpad = System.currentTimeMillis().toString()
        val mac = Mac.getInstance("HmacSHA1").apply {
            init(SecretKeySpec(secret.toByteArray(), "HmacSHA1"))
        }
        val message = url.substring(0, minOf(255, url.length)) + msgpad
        val md = Base64.encodeToString(mac.doFinal(message.toByteArray()), Base64.NO_WRAP)
        val separator = if (url.contains("?")) "&" else "?"
        return "$url${separator}msgpad=$msgpad&md=${URLEncoder.encode(md, "UTF-8")}"
    }
}
