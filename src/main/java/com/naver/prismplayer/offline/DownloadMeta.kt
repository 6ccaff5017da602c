package com.naver.prismplayer.offline

import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.utils.getStringOrNull
import org.json.JSONObject
import java.io.File

/**
 * 콘텐츠 다운로드에 필요한 메타 데이터.
 *
 * @property uri 콘텐츠 URI.
 * @property file 로컬에 저장된 경로.
 * @property md5 콘텐츠 md5 해시.
 * @property title 콘텐츠 표시명.
 * @property coverImageUri 콘텐츠 커버 URI.
 * @property resolution 콘텐츠 해상도.
 * @property bitrate 콘텐츠 비트레이트 정보.
 * @property licenseRequired 콘텐츠 DRM 라이선스 필요 여부.
 * @property secureParameters 콘텐츠 재생에 필요한 보호 매개변수.
 * @property contentProtections 콘텐츠 보호 정보.
 * @property mediaTexts 자막 목록.
 * @property downloadType 다운로드 타입.
 * @property mediaSequenceCacheKey 서명된 URI를 CacheKey 로 사용할지 여부.
 */
data class DownloadMeta(
    val uri: Uri,
    val file: File? = null,
    val md5: String? = null,
    val title: String? = null,
    val coverImageUri: Uri = Uri.EMPTY,
    val resolution: Int = 0,
    val bitrate: Int = -1,
    val licenseRequired: Boolean = true,
    val secureParameters: Map<String, String>? = null,
    val contentProtections: List<ContentProtection>? = null,
    val mediaTexts: List<MediaText>? = null,
    val downloadType: DownloadType = contentProtections?.protectionsToDownloadType()
        ?: MediaStreamProtocol.fromUri(uri).protocolToDownloadType(),
    val mediaSequenceCacheKey: Boolean = false
) {
    companion object {
        const val TAG = "DownloadMeta"

        /**
         * Any failure while parsing or constructing, including malformed JSON, is caught and
         * returned as null instead of thrown.
         */
        fun fromJson(bytes: ByteArray): DownloadMeta? = runCatching {
            val json = JSONObject(bytes.toString(Charsets.UTF_8))

            // Missing keys fall back to the constructor defaults, except uri, which becomes
            // Uri.EMPTY. downloadType is always passed explicitly, so the protection/protocol
            // derivation never runs here.
            DownloadMeta(
                uri = json.getStringOrNull("uri")?.let { Uri.parse(it) } ?: Uri.EMPTY,
                file = json.getStringOrNull("file")?.let { File(it) },
                md5 = json.getStringOrNull("md5"),
                title = json.getStringOrNull("title"),
                coverImageUri = json.getStringOrNull("coverImageUri")?.let(Uri::parse) ?: Uri.EMPTY,
                resolution = json.optInt("resolution", 0),
                bitrate = json.optInt("bitrate", -1),
                licenseRequired = json.optBoolean("licenseRequired", true),
                secureParameters = json.optJSONObject("secureParameters")?.let {
                    // Each value is read with optString, so non-string values are kept as their
                    // string form.
                    mutableMapOf<String, String>().apply {
                        it.keys().forEach { key ->
                            put(key, it.optString(key))
                        }
                    }
                },
                contentProtections = json.optJSONArray("contentProtections")?.run {
                    (0 until length()).mapNotNull {
                        // Non-object elements are passed as null, and any element for which
                        // fromJson returns null is dropped.
                        ContentProtection.fromJson(get(it) as? JSONObject)
                    }
                },
                mediaTexts = json.optJSONArray("mediaTexts")?.run {
                    (0 until length()).mapNotNull {
                        MediaText.fromJson(get(it) as? JSONObject)
                    }
                },
                downloadType = DownloadType.fromName(json.getStringOrNull("downloadType"), true),
                mediaSequenceCacheKey = json.optBoolean("mediaSequenceCacheKey", false)
            )
        }.getOrNull()
    }
}
