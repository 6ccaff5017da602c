/*
 * Holds the encryption method, key URL and optional key attributes of an encrypted stream, and
 * rebuilds them from JSON using the KEY_* field names.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.optString as optStringOrNull
import org.json.JSONObject

data class EncryptionParam(val method: EncryptionMethod, val url: String, val keyId: String? = null, val iv: String? = null,
                                    val keyFormat: String? = null, val keyFormatVersions: String? = null) {

    companion object {

        // JSON KEY
        const val KEY_METHOD_TEXT = "methodText"
        const val KEY_URL = "url"
        const val KEY_ID = "keyId"
        const val KEY_IV = "iv"
        const val KEY_FORMAT = "keyFormat"
        const val KEY_FORMAT_VERSIONS = "keyFormatVersions"

        fun parse(json: JSONObject): EncryptionParam? {
            // Any exception thrown while reading the fields or resolving the method makes parse
            // return null rather than throw.
            return kotlin.runCatching {
                val methodText = json.optString(KEY_METHOD_TEXT)
                val method = EncryptionMethod.fromText(methodText)
                // JSONObject.optString yields an empty string for a missing url, while the
                // optional fields go through the aliased helper instead.
                val uri = json.optString(KEY_URL)
                val keyId = json.optStringOrNull(KEY_ID)
                val iv = json.optStringOrNull(KEY_IV)
                val keyFormat = json.optStringOrNull(KEY_FORMAT)
                val keyFormatVersions = json.optStringOrNull(KEY_FORMAT_VERSIONS)
                EncryptionParam(method, uri, keyId, iv, keyFormat, keyFormatVersions)
            }.getOrNull()
        }
    }
}
