/*
 * Builds HMAC-SHA1 signatures for a GET request to the fixed OAuth URL. The key joins the encoded
 * consumer and token secrets with '&'. The signed text is 'GET&', then the URL-encoded OAuth URL,
 * then '&' and the URL-encoded url argument. The Base64 digest is returned either URL-encoded or
 * as is.
 */
package com.navercorp.nid.login.crypto

import android.util.Base64
import androidx.annotation.Keep
import com.navercorp.nid.crypto.NidHmac
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.network.repository.RequestParams
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

private const val OAUTH_URL = "https://nid.naver.com/naver.oauth"
private const val HMAC_SHA1_ALGORITHM = "HmacSHA1"

@Keep
@Throws(UnsupportedEncodingException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
fun NidHmac.loginHmacSignature(url: String?, consumerSecret: String?, tokenSecret: String?): String? {
    // A null url or consumer secret yields null instead of a signature, while a null token secret
    // is allowed.
    if(url == null || consumerSecret == null) {
        return null
    }

    val sb = StringBuilder()
    sb.append(RequestParams.encode(consumerSecret)).append("&")
    // Without a token secret the key ends in the bare '&'.
    if (tokenSecret != null) {
        sb.append(RequestParams.encode(tokenSecret))
    }

    val encodedOauthUrl = URLEncoder.encode(OAUTH_URL, LoginDefine.ENCODE_MODE_URL)
    val encodedUrl = URLEncoder.encode(url, LoginDefine.ENCODE_MODE_URL)
    // The key and the signed text are both turned into UTF-8 bytes.
    val signingKey = SecretKeySpec(sb.toString().toByteArray(StandardCharsets.UTF_8), HMAC_SHA1_ALGORITHM)
    val mac = Mac.getInstance(HMAC_SHA1_ALGORITHM)
    mac.init(signingKey)
    val stringToSign = "GET&$encodedOauthUrl&$encodedUrl"
    val rawHmac = mac.doFinal(stringToSign.toByteArray(StandardCharsets.UTF_8))
    // URL-encoding the Base64 text escapes its '+', '/' and '=' so the signature can sit in a
    // query string.
    return URLEncoder.encode(Base64.encodeToString(rawHmac, Base64.NO_WRAP), LoginDefine.ENCODE_MODE_URL)
}

/**
 * Computes the same signature as loginHmacSignature but returns the Base64 text without
 * URL-encoding it.
 */
@Keep
fun NidHmac.loginHmacSignatureWithoutUrlEncoder(url: String?, consumerSecret: String?, tokenSecret: String?): String? {
    if(url == null || consumerSecret == null) {
        return null
    }

    val sb = StringBuilder()
    sb.append(RequestParams.encode(consumerSecret)).append("&")
    if (tokenSecret != null) {
        sb.append(RequestParams.encode(tokenSecret))
    }

    val encodedOauthUrl = URLEncoder.encode(OAUTH_URL, LoginDefine.ENCODE_MODE_URL)
    val encodedUrl = URLEncoder.encode(url, LoginDefine.ENCODE_MODE_URL)
    val signingKey = SecretKeySpec(sb.toString().toByteArray(StandardCharsets.UTF_8), HMAC_SHA1_ALGORITHM)
    val mac = Mac.getInstance(HMAC_SHA1_ALGORITHM)
    mac.init(signingKey)
    val stringToSign = "GET&$encodedOauthUrl&$encodedUrl"
    val rawHmac = mac.doFinal(stringToSign.toByteArray(StandardCharsets.UTF_8))
    return Base64.encodeToString(rawHmac, Base64.NO_WRAP)
}
