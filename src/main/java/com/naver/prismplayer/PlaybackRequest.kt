/*
 * Describes one playback request: a media source keyed by a video id that also carries request
 * parameters, format settings and tracking fields, with the settings map passed up as the parent's
 * extras. When not given, the service id, quality and DRM defaults are read at construction from
 * the player config, the current region and feature flags. copy builds a new request from this
 * one, replacing only the chosen fields.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.getCurrentRegion
import feature.FeatureFlags

/**
 * Only token and autoPlay can change after construction. With JvmOverloads, Java callers may drop
 * trailing arguments, and each dropped one takes its default, so leaving out serviceId calls
 * requireConfig.
 */
class PlaybackRequest @JvmOverloads constructor(
    videoId: String,
    val ownerId: String? = null,
    val sessionId: String? = null,

    //MediaApi
    val apiKey: String? = null,
    var token: String? = null,
    var autoPlay: Boolean = false,
    val inKey: String? = null,
    val aeds: String? = null,
    val serviceId: Int = PrismPlayer.requireConfig().serviceId,
    val stage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    val retryCount: Int = 2,
    //media format setting
    val format: String? = null,
    val quality: String? = getCurrentRegion(),
    val drmEnabled: Boolean = FeatureFlags.isDrmEnabled(),

    val extras2: Map<String, Any>? = null,
    val trackingId: String? = null,
    val trackingInfo: String? = null,
    val trackingTag: String? = null,
    settings: MutableMap<String, Any> = mutableMapOf()
) : MediaSource2(
        videoId,
        extras = settings
) {

    companion object {
        const val PRIORITY_HIGH = 4
        const val PRIORITY_MEDIUM = 2
        const val PRIORITY_LOW = 1
        /**
         * The default shares the low value, 1.
         */
        const val PRIORITY_DEFAULT = PRIORITY_LOW
    }

    @JvmOverloads
    fun copy(
        videoId: String = this.id,
        ownerId: String? = this.ownerId,
        sessionId: String? = this.sessionId,
        apiKey: String? = this.apiKey,
        token: String? = this.token,
        autoPlay: Boolean = this.autoPlay,
        inKey: String? = this.inKey,
        aeds: String? = this.aeds,
        serviceId: Int = this.serviceId,
        stage: MediaApi.Stage = this.stage,
        retryCount: Int = this.retryCount,
        format: String? = this.format,
        quality: String? = this.quality,
        drmEnabled: Boolean = this.drmEnabled,
        extras2: Map<String, Any>? = this.extras2,
        trackingId: String? = this.trackingId,
        trackingInfo: String? = this.trackingInfo,
        trackingTag: String? = this.trackingTag,
        extras: MutableMap<String, Any> = this.extras.toMutableMap()): PlaybackRequest {
        // Every field is passed explicitly, so a copy never re-reads config, region or feature
        // flags. Its default extras is a new map from toMutableMap, so adding or removing its keys
        // leaves this request's map unchanged.
        return PlaybackRequest(
                videoId,
                ownerId,
                sessionId,
                apiKey, token, autoPlay,
                inKey, aeds,
                serviceId, stage, retryCount,
                format, quality, drmEnabled,
                extras2,
                trackingId = trackingId,
                trackingInfo = trackingInfo,
                trackingTag = trackingTag,
                settings = extras)
    }
}
