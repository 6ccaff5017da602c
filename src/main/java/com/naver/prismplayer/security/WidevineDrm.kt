/*
 * Reads the device's Widevine MediaDrm properties into a WidevineDrmInfo, or returns null when
 * Widevine is unsupported or MediaDrm can't be created. queryWidevineDrmInfo checks support,
 * creates the MediaDrm, opens and closes one session, and reads every property. It always releases
 * the MediaDrm afterward. Property reads go through helpers that return a default on any
 * exception, so a single missing property never fails the whole query.
 */
package com.naver.prismplayer.security

import android.media.MediaDrm
import android.util.Base64
import com.naver.prismplayer.ProtectionSystem
import java.util.UUID

internal val WIDEVINE_UUID: UUID = ProtectionSystem.WIDEVINE.toUUID()

fun getWidevineDrmInfo(): WidevineDrmInfo? {
    return queryWidevineDrmInfo()
}

/**
 * Session counts default to "0", and unparsable values become 0. securityLevel goes through
 * toSecurityLevel, so "<unknown>" turns into -1.
 */
private fun readDrmInfo(drm: MediaDrm) = WidevineDrmInfo(
        vendor                 = drm.getStringPropertyOrDefault("vendor"),
        version                = drm.getStringPropertyOrDefault("version"),
        description            = drm.getStringPropertyOrDefault("description"),
        algorithms             = drm.getStringPropertyOrDefault("algorithms"),
        securityLevel          = drm.getStringPropertyOrDefault("securityLevel").toSecurityLevel(),
        systemId               = drm.getStringPropertyOrDefault("systemId"),
        privacyMode            = drm.getStringPropertyOrDefault("privacyMode"),
        sessionSharing         = drm.getStringPropertyOrDefault("sessionSharing"),
        usageReportingSupport  = drm.getStringPropertyOrDefault("usageReportingSupport"),
        appId                  = drm.getStringPropertyOrDefault("appId"),
        origin                 = drm.getStringPropertyOrDefault("origin"),
        hdcpLevel              = drm.getStringPropertyOrDefault("hdcpLevel"),
        maxHdcpLevel           = drm.getStringPropertyOrDefault("maxHdcpLevel"),
        maxNumberOfSessions    = drm.getStringPropertyOrDefault("maxNumberOfSessions", "0").toIntOrNull() ?: 0,
        numberOfOpenSessions   = drm.getStringPropertyOrDefault("numberOfOpenSessions", "0").toIntOrNull() ?: 0,
        deviceUniqueId         = drm.getBase64PropertyOrDefault("deviceUniqueId"),
        provisioningUniqueId   = drm.getBase64PropertyOrDefault("provisioningUniqueId"),
        serviceCertificate     = drm.getBase64PropertyOrDefault("serviceCertificate")
)

/**
 * NO_WRAP keeps the Base64 text on one line. Any exception, such as an unsupported key, yields the
 * default.
 */
private fun MediaDrm.getBase64PropertyOrDefault(key: String, default: String = "<unknown>"): String = runCatching {
    Base64.encodeToString(getPropertyByteArray(key), Base64.NO_WRAP)
}.getOrDefault(default)

private fun MediaDrm.getStringPropertyOrDefault(key: String, default: String = "<unknown>"): String = runCatching {
    getPropertyString(key)
}.getOrDefault(default)

/**
 * For example, "L1" maps to 1, while "<unknown>" or any other text maps to -1.
 */
private fun String.toSecurityLevel() = when (this) {
    "L1" -> 1
    "L2" -> 2
    "L3" -> 3
    else -> -1
}

private fun queryWidevineDrmInfo(): WidevineDrmInfo? {
    return if (!MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID)) {
        null
    } else {
        // If the constructor fails, the result is null. Failures while opening or closing the
        // session are ignored, and reading still proceeds.
        runCatching { MediaDrm(WIDEVINE_UUID) }.getOrNull()?.apply {
            runCatching {
                closeSession(openSession())
            }
        }?.let { drm ->
            try {
                readDrmInfo(drm)
            } finally {
                // The release sits in finally, so the MediaDrm is freed even if building the info
                // throws.
                drm.release()
            }
        }
    }
}
