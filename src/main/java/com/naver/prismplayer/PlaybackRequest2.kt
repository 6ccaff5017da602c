/*
 * Describes a playback request as a MediaSource2 that carries the partner key, token and optional
 * audio history, analytics, priority and protection settings. Only id, title, description and
 * coverUrl reach the base class.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams

/**
 * alias, playHistoryParams and callback are var, so they can change after construction.
 */
class PlaybackRequest2(
    id: String,
    val partnerKey: String,
    val token: String,
    var alias: String? = null,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    var playHistoryParams: AudioPlayHistoryParams? = null,
    var callback: AudioAnalyticsParam? = null,
    val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    val priority: Int? = null,
    val protectionSystem: ProtectionSystem? = null
) : MediaSource2(
    id,
    title = title, description = description,
    coverUrl = coverUrl
)
