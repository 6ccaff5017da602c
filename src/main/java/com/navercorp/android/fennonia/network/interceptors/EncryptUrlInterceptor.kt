package com.navercorp.android.fennonia.network.interceptors

import android.util.Base64
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs each request URL with the key: the first 255 characters of the URL and a time stamp
 * (msgpad) are hashed with HMAC-SHA1, and msgpad and the digest (md) are added to the query.
 */
class EncryptUrlInterceptor(private val encryptKey: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val msgpad = System.currentTimeMillis().toString()
        val md = try {
            val text = url.toString().take(MAX_MESSAGE_LENGTH) + msgpad
            val mac = Mac.getInstance(ALGORITHM).apply {
                init(SecretKeySpec(encryptKey.toByteArray(Charsets.UTF_8), ALGORITHM))
            }
            Base64.encodeToString(mac.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            throw IOException(e)
        }
        val signedUrl = url.newBuilder()
            .addQueryParameter("msgpad", msgpad)
            .addQueryParameter("md", md)
            .build()
        return chain.proceed(request.newBuilder().url(signedUrl).build())
    }

    private companion object {
        const val ALGORITHM = "HmacSHA1"
        const val MAX_MESSAGE_LENGTH = 255
    }
}
