/*
 * Holds internal helpers on media models: predicates for protection system, P2P availability, ad
 * system and spherical projection. It also has serializers that turn content protection,
 * encryption parameters and text-track info into org.json objects. Nullable strings go through
 * putNullableString.
 */
package com.naver.prismplayer

import android.util.Base64
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.hasP2pPath
import com.naver.prismplayer.utils.putNullableString
import com.naver.prismplayer.utils.putUri
import com.naver.prismplayer.utils.toJsonObject
import org.json.JSONObject

internal val ProtectionSystem?.isNcgOrSecureVod: Boolean
    internal get() = this == ProtectionSystem.NCG || this == ProtectionSystem.SECURE_VOD

/**
 * Both are required: a p2pConfig from the media API, and P2P support for the media's feature set.
 */
internal val Media.isP2pEnabled: Boolean
        get() = mediaApi.p2pConfig != null && Feature.P2P.isSupported(features)

// 현재 재생중인 트랙의 P2P URL 유무를 체크 한다.
internal val MediaStream.hasVideoTrackReady: Boolean
    get() = (isHls && (track as? VideoQuality)?.hasP2pPath == true)

/**
 * True only for an exact "GLAD" match. A null request compares null to "GLAD" and gives false.
 */
internal fun isGladDevice(adRequest: MediaAdRequest?): Boolean {
    return adRequest?.adSystem == "GLAD"
}

/**
 * Only equirectangular, mesh and cube count; PROJECTION_PLAIN gives false.
 */
val MediaDimension.isSphericalProjection: Boolean
    get() = projectionType in arrayOf(
        MediaProjectionType.PROJECTION_EQUIRECTANGULAR,
        MediaProjectionType.PROJECTION_MESH,
        MediaProjectionType.PROJECTION_CUBE
    )

internal fun ContentProtection.toJson(): JSONObject {
    return JSONObject().apply {
        putNullableString("protectionSystemScheme", protectionSystem?.scheme)
        putNullableString("licenseUrl", licenseUrl)
        putNullableString("licenseToken", licenseToken)
        // requestProperties is always written, as a nested object.
        put("requestProperties", requestProperties.toJsonObject())
        putNullableString("caPath", caPath)
        putNullableString("keyRequest", keyRequest)
        // The initData key is written only when bytes are present.
        initData?.let {
            // NO_WRAP keeps the Base64 text on one line, with no inserted newlines.
            put("initData", Base64.encodeToString(it, Base64.NO_WRAP))
        }
        // A null encryptionParam leaves no key, because JSONObject.put with a null value removes
        // the mapping.
        put("encryptionParam", encryptionParam?.encryptionParamsToJson())
        put("requiresSecureDecryption", requiresSecureDecryption)
    }
}

internal fun EncryptionParam.encryptionParamsToJson(): JSONObject {
    return JSONObject().apply {
        // The method is stored by its text value, not its enum name.
        put("methodText", method.text)
        put("url", url)
        putNullableString("keyId", keyId)
        putNullableString("iv", iv)
        putNullableString("keyFormat", keyFormat)
        putNullableString("keyFormatVersions", keyFormatVersions)
    }
}

internal fun MediaText.trackInfoToJson(): JSONObject {
    return JSONObject().apply {
        put("id", id)
        // The uri is written through putUri rather than put.
        putUri("uri", uri)
        putNullableString("language", language)
        putNullableString("country", country)
        putNullableString("locale", locale)
        putNullableString("displayName", displayName)
        putNullableString("type", type)
        putNullableString("fanName", fanName)
        putNullableString("subLabel", subLabel)
        putNullableString("mimeType", mimeType)
        put("embedded", embedded)
    }
}
