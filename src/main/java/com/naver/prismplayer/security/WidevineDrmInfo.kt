package com.naver.prismplayer.security

import androidx.annotation.IntDef
import org.json.JSONObject

/**
 * securityLevel is the only parameter with a default, so leaving it out means passing the
 * parameters after it by name.
 */
data class WidevineDrmInfo(
    /**
     * Widevine DRM plugin vendor
     */
    val vendor: String,

    /**
     * Widevine DRM plugin version
     */
    val version: String,

    /**
     * Widevine DRM plugin description
     */
    val description: String,

    /**
     * Widevine DRM supported algorithms
     */
    val algorithms: String,

    /**
     * Widevine DRM key security level
     * ([SECURITY_LEVEL_1], [SECURITY_LEVEL_2], [SECURITY_LEVEL_3] or [SECURITY_LEVEL_UNKNOWN])
     */
    val securityLevel: Int = SECURITY_LEVEL_UNKNOWN,

    /**
     * Widevine DRM system id
     */
    val systemId: String,

    /**
     * Widevine DRM privacyMode
     */
    val privacyMode: String,

    /**
     * Widevine DRM sessionSharing
     */
    val sessionSharing: String,

    /**
     * Widevine DRM usageReportingSupport
     */
    val usageReportingSupport: String,

    /**
     * Widevine DRM appId
     */
    val appId: String,

    /**
     * Widevine DRM origin
     */
    val origin: String,

    /**
     * Widevine DRM HDCP level
     */
    val hdcpLevel: String,

    /**
     * Widevine DRM max HDCP level
     */
    val maxHdcpLevel: String,

    /**
     * Widevine DRM max number of open sessions
     */
    val maxNumberOfSessions: Int,

    /**
     * Widevine DRM number of open sessions
     */
    val numberOfOpenSessions: Int,

    /**
     * Widevine DRM deviceUniqueId
     */
    val deviceUniqueId: String,

    /**
     * Widevine DRM provisioningUniqueId
     */
    val provisioningUniqueId: String,

    /**
     * Widevine DRM service certificate
     */
    val serviceCertificate: String
) {
    companion object {
        const val SECURITY_LEVEL_UNKNOWN = -1
        const val SECURITY_LEVEL_1 = 1
        const val SECURITY_LEVEL_2 = 2
        const val SECURITY_LEVEL_3 = 3

        /**
         * Reading this runs the lazy initializer of widevineDrmInfo if it has not run yet.
         */
        val instanceOrNull: WidevineDrmInfo?
                get() = widevineDrmInfo

        /**
         * Computed once on first read, through this or instanceOrNull; later reads return the same
         * instance.
         */
        val widevineDrmInfo: WidevineDrmInfo?
                by lazy {
                    getWidevineDrmInfo()
                }

        /**
         * SOURCE retention keeps this annotation out of compiled classes; it only lets tools check
         * Int arguments against the four levels.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(SECURITY_LEVEL_1, SECURITY_LEVEL_2, SECURITY_LEVEL_3, SECURITY_LEVEL_UNKNOWN)
        annotation class SourceRetained
    }

    /**
     * Returns whether this device's security level satisfies the given required [level].
     */
    fun isLevelSupported(level: Int): Boolean =
        when (securityLevel) {
            // A level 1 device satisfies every requested value, even SECURITY_LEVEL_UNKNOWN; lower
            // numbers mean stronger security.
            SECURITY_LEVEL_1 -> true
            // Level 2 satisfies any request except 1, so isLevelSupported(-1) is true here.
            SECURITY_LEVEL_2 -> level != SECURITY_LEVEL_1
            // Level 3 satisfies only 3; an unknown device level falls to the else branch and
            // satisfies nothing.
            SECURITY_LEVEL_3 -> level == SECURITY_LEVEL_3
            else -> false
        }


    fun toJson(): JSONObject =
        JSONObject().also {
            it.put("vendor", vendor)
            it.put("version", version)
            it.put("description", description)
            it.put("algorithms", algorithms)
            // Written as a number, -1 when the level is unknown.
            it.put("securityLevel", securityLevel)
            it.put("systemId", systemId)
            it.put("privacyMode", privacyMode)
            it.put("sessionSharing", sessionSharing)
            it.put("usageReportingSupport", usageReportingSupport)
            it.put("appId", appId)
            it.put("origin", origin)
            it.put("hdcpLevel", hdcpLevel)
            it.put("maxHdcpLevel", maxHdcpLevel)
            it.put("maxNumberOfSessions", maxNumberOfSessions)
            it.put("numberOfOpenSessions", numberOfOpenSessions)
            it.put("deviceUniqueId", deviceUniqueId)
            it.put("provisioningUniqueId", provisioningUniqueId)
            it.put("serviceCertificate", serviceCertificate)
        }
}
