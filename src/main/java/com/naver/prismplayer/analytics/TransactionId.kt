package com.naver.prismplayer.analytics

import android.annotation.SuppressLint
import android.os.Build
import android.util.Base64
import androidx.annotation.RequiresApi
import java.security.SecureRandom

/**
 * Transaction ID Seed
 */
private val secureRandom = SecureRandom()

/**
 * [java.util.Base64] Encoder
 */
@SuppressLint("NewApi")
private val encoderV26Lazy =
    lazy { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) java.util.Base64.getUrlEncoder().withoutPadding() else null }

/**
 * 새로운 Unique한 Transaction ID를 생성
 */
internal fun generateTransactionId(): String {
    // Below API 26 generateEncodedId returns null, so android.util.Base64 is used instead.
    return generateEncodedId() ?: generateBase64Id()
}

/**
 * API 26 미만이거나 Encoder를 사용할 수 없을 때 사용하는 형태
 */
internal fun generateBase64Id(): String {
    // Both generators lock the same shared SecureRandom.
    synchronized(secureRandom) {
        // 16 random bytes encode to 22 URL-safe characters with no padding and no line break.
        val bytes = ByteArray(16)
        secureRandom.nextBytes(bytes)
        return Base64.encodeToString(bytes, (Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
    }
}

/**
 * API 26(O) 이상에서는 사용할 수 있는 형태
 */
internal fun generateEncodedId(): String? {
    synchronized(secureRandom) {
        val bytes = ByteArray(16)
        secureRandom.nextBytes(bytes)
        // This version check must come before getEncoder, which requires API 26.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getEncoder()?.encodeToString(bytes)
        } else {
            null
        }
    }
}

/**
 * [java.util.Base64] Encoder(for API 26 and after)
 */
@RequiresApi(api = Build.VERSION_CODES.O)
@Suppress("FunctionName", "NOTHING_TO_INLINE")
@SuppressLint("NewApi")
private inline fun getEncoder(): java.util.Base64.Encoder? {
    return encoderV26Lazy.value
}
