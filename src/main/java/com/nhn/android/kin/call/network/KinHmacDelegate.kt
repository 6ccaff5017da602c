package com.nhn.android.kin.call.network

import com.naver.api.security.client.MACManager
import com.naver.api.util.Type
import com.nhn.android.kin.call.network.interceptor.HmacDelegate

/**
 * Signs API URLs through MACManager (msgpad and md appended). The key is the setting
 * `kin.call.hmacKey`; with no key set, URLs go out unsigned.
 */
class KinHmacDelegate(
    private val key: String? = System.getProperty("kin.call.hmacKey")
) : HmacDelegate {
    override fun encryptUrl(url: String): String {
        val secret = key?.takeIf { it.isNotEmpty() } ?: return url
        return MACManager.getEncryptUrl(url, Type.KEY, secret)
    }
}
