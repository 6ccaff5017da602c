/*
 * Holds the DRM and license settings for one piece of content and builds them from a JSON object.
 * fromJson reads each field under the key constants in the companion, decodes the init data from
 * Base64 and gathers the request properties into a map. Any exception thrown while parsing makes
 * fromJson return null instead of a half-built object. Equality and hashing compare the init data
 * by content rather than by array reference.
 */
package com.naver.prismplayer

import android.util.Base64
import com.naver.prismplayer.utils.optString as optStringOrNull
import org.json.JSONObject

data class ContentProtection(
    val protectionSystem: ProtectionSystem? = null,
    val licenseUrl: String? = null,
    val licenseToken: String? = null,
    val requestProperties: Map<String, String>? = null,
    val caPath: String? = null,
    val keyRequest: String? = null,
    val initData: ByteArray? = null,
    val encryptionParam: EncryptionParam? = null,
    val requiresSecureDecryption: Boolean = true
) {
    /**
     * licenseToken and encryptionParam are not compared, so two instances that differ only in
     * those fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ContentProtection) return false
        if (other === this) return true

        return protectionSystem == other.protectionSystem &&
                licenseUrl == other.licenseUrl &&
                requestProperties == other.requestProperties &&
                caPath == other.caPath &&
                keyRequest == other.keyRequest &&
                initData.contentEquals(other.initData) &&
                requiresSecureDecryption == other.requiresSecureDecryption
    }

    /**
     * Uses the same fields as equals, so equal instances always produce the same hash; each step
     * multiplies by 31 and adds the next field's hash, with 0 for null.
     */
    override fun hashCode(): Int {
        var result = protectionSystem?.hashCode() ?: 0
        result = 31 * result + (licenseUrl?.hashCode() ?: 0)
        result = 31 * result + (requestProperties?.hashCode() ?: 0)
        result = 31 * result + (caPath?.hashCode() ?: 0)
        result = 31 * result + (keyRequest?.hashCode() ?: 0)
        result = 31 * result + (initData?.contentHashCode() ?: 0)
        result = 31 * result + requiresSecureDecryption.hashCode()
        return result
    }

    companion object {
        const val KEY_PROTECTION_SYSTEM_SCHEME = "protectionSystemScheme"
        const val KEY_LICENSE_URL = "licenseUrl"
        const val KEY_LICENSE_TOKEN = "licenseToken"
        const val KEY_REQUEST_PROPERTIES = "requestProperties"
        const val KEY_CA_PATH = "caPath"
        const val KEY_KEY_REQUEST = "keyRequest"
        const val KEY_INIT_DATA = "initData"
        const val KEY_ENCRYPTION_PARAM = "encryptionParam"
        const val KEY_REQUIRES_SECURE_DECRYPTION = "requiresSecureDecryption"

        /**
         * A null json returns null right away, because the return inside the inline runCatching
         * lambda exits fromJson itself.
         */
        fun fromJson(json: JSONObject?): ContentProtection? {
            return runCatching {
                if (json == null) return null

                // The member optString is used here, which returns a non-null string even when the
                // key is absent.
                val protectionSystem =
                    ProtectionSystem.fromScheme(json.optString(KEY_PROTECTION_SYSTEM_SCHEME))
                // The aliased import is needed because a member function always wins over an
                // extension of the same name, so the utility could not be called as optString.
                val licenseUrl = json.optStringOrNull(KEY_LICENSE_URL)
                val licenseToken = json.optStringOrNull(KEY_LICENSE_TOKEN)
                val requestProperties = json.optJSONObject(KEY_REQUEST_PROPERTIES)
                    ?.let {
                        val map = mutableMapOf<String, String>()
                        val keys = it.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            // JSONObject.optString converts non-string values such as numbers or
                            // booleans to their string form.
                            map[key] = it.optString(key)
                        }
                        map
                    }
                val caPath = json.optStringOrNull(KEY_CA_PATH)
                val keyRequest = json.optStringOrNull(KEY_KEY_REQUEST)
                // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which
                // the surrounding runCatching turns into a null result.
                val initData = json.optStringOrNull(KEY_INIT_DATA)?.let { Base64.decode(it, 0) }

                val encryptionJson = json.optJSONObject(KEY_ENCRYPTION_PARAM)
                val encryptionParam = encryptionJson?.let { EncryptionParam.parse(it) }
                // Defaults to true when the key is missing, matching the constructor default.
                val requiresSecureDecryption = json.optBoolean(KEY_REQUIRES_SECURE_DECRYPTION, true)

                ContentProtection(
                    protectionSystem,
                    licenseUrl,
                    licenseToken,
                    requestProperties,
                    caPath,
                    keyRequest,
                    initData,
                    encryptionParam,
                    requiresSecureDecryption
                )
            }.fold(
                onSuccess = { it },
                onFailure = {
                    null
                }
            )
        }
    }
}
