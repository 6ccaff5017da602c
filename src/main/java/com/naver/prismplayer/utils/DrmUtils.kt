/*
 * Turns a list of ContentProtection entries into media3 DRM setup, either as a
 * MediaItem.DrmConfiguration or as a DefaultDrmSessionManager built on an HttpMediaDrmCallback.
 * Both paths pick the protection with findDrmInfo, take the UUID from its system id and use its
 * license URL and request properties. Header entries with an empty key or value are dropped. An
 * optional byte array is passed on as the key set id. createDataSourceFactory separately supplies
 * a session manager provider whose license requests use the HTTP data source factory.
 */
package com.naver.prismplayer.utils

import android.content.Context
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Feature
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.player.upstream.createDataSourceFactory as httpDataSourceFactory
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider
import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import java.util.UUID

object DrmUtils {
    @UnstableApi
    fun createDrmSessionManager(protections: List<ContentProtection>?, forcedSessionTrackingInitData: ByteArray? = null): DefaultDrmSessionManager? {
        // Returns null when no entry is both common and supported; a null license URL becomes an
        // empty string.
        val drmInfo = findDrmInfo(protections) ?: return null
        return buildDrmSessionManager(
                UUID.fromString(drmInfo.protectionSystem?.systemId),
                drmInfo.licenseUrl ?: "",
                drmInfo.requestProperties,
                bs = forcedSessionTrackingInitData
        )
    }

    fun buildDrmConfiguration(protections: List<ContentProtection>?, forcedSessionTrackingInitData: ByteArray? = null): MediaItem.DrmConfiguration? {
        if (protections.isNullOrEmpty()) {
            return null
        }

        // One SECURE_VOD entry disables the configuration for the whole list, even when another
        // entry would match.
        if (protections.any { it.protectionSystem == ProtectionSystem.SECURE_VOD }) {
            return null
        }

        val drmInfo = findDrmInfo(protections) ?: return null

        return MediaItem.DrmConfiguration.Builder(UUID.fromString(drmInfo.protectionSystem?.systemId))
                .setLicenseUri(drmInfo.licenseUrl)
                .also {
                    drmInfo.requestProperties?.let { headers ->
                        val filteredHeaders = mutableMapOf<String, String>()
                        headers.entries
                                .asSequence()
                                .filter { !it.key.isNullOrEmpty() && !it.value.isNullOrEmpty() }
                                .forEach {
                                    filteredHeaders[it.key] = it.value
                                }
                        // Headers are set only when at least one entry survives the filter, so a
                        // map of only empty entries leaves the builder's headers untouched.
                        if (filteredHeaders.isNotEmpty()) {
                            it.setLicenseRequestHeaders(filteredHeaders)
                        }
                    }
                }
                .setMultiSession(true)
                .setKeySetId(forcedSessionTrackingInitData)
                .build()
    }

    @UnstableApi
    fun createDataSourceFactory(context: Context, features: Set<Feature>): DefaultDrmSessionManagerProvider {
        return DefaultDrmSessionManagerProvider().apply {
            // Redirects reset the timeout only when the CRONET_SUPPORT feature is present.
            this.setDrmHttpDataSourceFactory(httpDataSourceFactory(context, resetTimeoutOnRedirects = features.contains(Feature.CRONET_SUPPORT)))
        }
    }

    @UnstableApi
    fun buildDrmSessionManager(
            uuid: UUID,
            licenseUrl: String,
            requestProperties: Map<String, String>?,
            multiSession: Boolean = true,
            widevineL3: Boolean = false,
            bs: ByteArray? = null
    ): DefaultDrmSessionManager {
        val dataSourcFactory = httpDataSourceFactory()
        val drmCallback = HttpMediaDrmCallback(licenseUrl, dataSourcFactory)
        // Only entries with a non-empty key and value become key request properties.
        requestProperties?.asSequence()?.forEach {
            if (!it.key.isNullOrEmpty() && !it.value.isNullOrEmpty()) {
                drmCallback.setKeyRequestProperty(it.key, it.value)
            }
        }
        val drmSessionManagerBuilder = DefaultDrmSessionManager.Builder()
        // The L3 provider is used only when widevineL3 is set and the UUID is Widevine; every
        // other case uses the framework provider.
        if (widevineL3 && uuid == ProtectionSystem.WIDEVINE.toUUID()) {
            drmSessionManagerBuilder.setUuidAndExoMediaDrmProvider(uuid) {
                return@setUuidAndExoMediaDrmProvider createWidevineCallback(drmSessionManagerBuilder, it)
            }
        } else {
            drmSessionManagerBuilder.setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
        }
        // License loads use a minimum retry count of 5.
        return drmSessionManagerBuilder.setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(5))
                .setMultiSession(multiSession)
                .build(drmCallback)
                .also {
                    // When bytes are given, the manager is put in mode 0 with them as the key set
                    // id before it is returned.
                    if (bs != null) {
                        it.setMode(0, bs)
                    }
                }
    }

    // Forces Widevine security level L3; falls back to a dummy DRM when that fails.
    fun createWidevineCallback(builder: DefaultDrmSessionManager.Builder, uuid: UUID): ExoMediaDrm {
        try {
            val mediaDrmCallback = FrameworkMediaDrm.newInstance(uuid)
            // Applied to the new instance before it is handed back to the builder.
            mediaDrmCallback.setPropertyString("securityLevel", "L3")
            return mediaDrmCallback
        } catch (throwable: Throwable) {
            // A failure either in creating the instance or in setting the property yields a
            // DummyExoMediaDrm, so no error reaches the caller.
            return DummyExoMediaDrm()
        }
    }

    /**
     * Picks the first entry whose protection system is non-null, marked common and reported by
     * isSupported. For entries [A not common, B common and supported, C the same], B is returned.
     * A null list or no match gives null.
     */
    fun findDrmInfo(contentProtections: List<ContentProtection>?): ContentProtection? =
            contentProtections?.firstOrNull {
                it.protectionSystem?.let { protectionSystem ->
                    return@let protectionSystem.isCommon &&
                            it.isSupported()
                } == true
            }
}
