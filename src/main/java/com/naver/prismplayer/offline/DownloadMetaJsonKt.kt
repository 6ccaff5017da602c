/*
 * Turns a DownloadMeta into a JSON object and then into UTF-8 bytes, the reverse of
 * DownloadMeta.fromJson, which reads the same keys back with matching defaults. toBytes wraps
 * toJson, so any new field must be written here and read in fromJson under one shared key.
 */
package com.naver.prismplayer.offline

import com.naver.prismplayer.toJson
import com.naver.prismplayer.trackInfoToJson
import com.naver.prismplayer.utils.putNullableString
import com.naver.prismplayer.utils.putUri
import com.naver.prismplayer.utils.toJsonArray
import com.naver.prismplayer.utils.toJsonObject
import org.json.JSONObject

/**
 * These key strings are the same as the literals that toJson writes and fromJson reads.
 */
internal const val JSON_KEY_URI = "uri"
internal const val JSON_KEY_FILE = "file"
internal const val JSON_KEY_MD5 = "md5"
internal const val JSON_KEY_TITLE = "title"
internal const val JSON_KEY_COVER_IMAGE_URI = "coverImageUri"
internal const val JSON_KEY_RESOLUTION = "resolution"
internal const val JSON_KEY_BITRATE = "bitrate"
internal const val JSON_KEY_LICENSE_REQUIRED = "licenseRequired"
internal const val JSON_KEY_SECURE_PARAMETERS = "secureParameters"
internal const val JSON_KEY_CONTENT_PROTECTIONS = "contentProtections"
internal const val JSON_KEY_MEDIA_TEXTS = "mediaTexts"
internal const val JSON_KEY_DOWNLOAD_TYPE = "downloadType"
internal const val JSON_KEY_MEDIA_SEQUENCE_CACHE_KEY = "mediaSequenceCacheKey"

/**
 * UTF-8 here matches the charset that fromJson decodes with.
 */
internal fun DownloadMeta.toBytes(): ByteArray = toJson().toString().toByteArray(Charsets.UTF_8)

internal fun DownloadMeta.toJson() = JSONObject().apply {
    putUri("uri", uri)
    putNullableString("file", file?.absolutePath)
    putNullableString("md5", md5)
    putNullableString("title", title)
    putUri("coverImageUri", coverImageUri)
    put("resolution", resolution)
    put("bitrate", bitrate)
    put("licenseRequired", licenseRequired)
    put("secureParameters", secureParameters.toJsonObject())
    // A null list reaches put as null, which removes the key, so fromJson's optJSONArray gives
    // null again.
    put("contentProtections", contentProtections?.map { it.toJson() }?.toJsonArray())
    put("mediaTexts", mediaTexts?.map { it.trackInfoToJson() }?.toJsonArray())
    // Saved as the constant's name, which fromJson passes to DownloadType.fromName.
    put("downloadType", downloadType.name)
    put("mediaSequenceCacheKey", mediaSequenceCacheKey)
}
