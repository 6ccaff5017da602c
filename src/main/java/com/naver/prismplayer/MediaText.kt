package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.optString as optStringOrNull
import com.naver.prismplayer.utils.parseTrimmedUri
import org.json.JSONObject

/**
 * 음성 또는 자막 정보를 저장하는 데이터 클래스
 *
 * @property id 고유 식별자
 * @property uri 리소스 URI
 * @property language 언어코드
 * @property country 국가코드
 * @property locale 로캘코드
 * @property displayName UI에 표시할 텍스트. (예: 한국어, English, 일본어 등)
 * @property type 트랙 구분값
 * @property mimeType MIME 타입. 지정하지 않으면 [uri]로부터 구합니다.
 * @property embedded 내장 여부
 */
data class MediaText(
    val id: String,
    val uri: Uri? = null,
    val language: String? = null,
    val country: String? = null,
    val locale: String? = null,
    val displayName: String? = null,
    val type: String? = null,
    val fanName: String? = null,
    val subLabel: String? = null,
    val mimeType: String? = uri?.let { MimeTypes.getMimeTypeFromUrl(uri.toString()) },
    val embedded: Boolean = false
) {

    companion object MediaTextParser {
        const val KEY_ID = "id"
        const val KEY_URI = "uri"
        const val KEY_LANGUAGE = "language"
        const val KEY_COUNTRY = "country"
        const val KEY_LOCALE = "locale"
        const val KEY_DISPLAY_NAME = "displayName"
        const val KEY_TYPE = "type"
        const val KEY_FAN_NAME = "fanName"
        const val KEY_SUB_LABEL = "subLabel"
        const val KEY_MIME_TYPE = "mimeType"
        const val KEY_EMBEDDED = "embedded"

        /**
         * Returns null when json is null or when building the object throws for any reason.
         */
        fun fromJson(json: JSONObject?): MediaText? {
            return try {
                json?.run {
                    // org.json's optString returns an empty string rather than null for a missing
                    // key, so id is never null.
                    val id = json.optString(KEY_ID)
                    // 값이 없으면 null을 돌려주는 확장 함수를 사용합니다.
                    val uri = json.optStringOrNull(KEY_URI)?.parseTrimmedUri()
                    val language = json.optStringOrNull(KEY_LANGUAGE)
                    val country = json.optStringOrNull(KEY_COUNTRY)
                    val locale = json.optStringOrNull(KEY_LOCALE)
                    val displayName = json.optStringOrNull(KEY_DISPLAY_NAME)
                    val type = json.optStringOrNull(KEY_TYPE)
                    val fanName = json.optStringOrNull(KEY_FAN_NAME)
                    val subLabel = json.optStringOrNull(KEY_SUB_LABEL)
                    // Passing mimeType explicitly, even as null, skips the default derived from
                    // uri.
                    val mimeType = json.optStringOrNull(KEY_MIME_TYPE)
                    // A missing embedded key gives false.
                    val embedded = json.optBoolean(KEY_EMBEDDED, false)
                    MediaText(id, uri, language, country, locale, displayName, type, fanName, subLabel, mimeType, embedded)
                }
            } catch (ignored: Throwable) {
                // Any Throwable from parsing, including URI parsing, becomes null instead of
                // propagating.
                null
            }
        }
    }
}
