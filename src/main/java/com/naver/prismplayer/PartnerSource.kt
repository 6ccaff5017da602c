/*
 * A deprecated MediaSource2 that copies id, url, data, extras, title, description and cover URL
 * from baseSource; it adds a partner key, replaceable play-history and analytics parameters, and
 * an API stage that defaults to RELEASE.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams

@Deprecated("Use 'AudioTokenSource' instead.")
class PartnerSource(
        val baseSource: MediaSource2,
        val partnerKey: String,
        var playHistoryParams: AudioPlayHistoryParams? = null,
        var analyticsParam: AudioAnalyticsParam? = null,
        val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
) : MediaSource2(baseSource.id, baseSource.url, baseSource.data, baseSource.extras, baseSource.title, baseSource.description, baseSource.coverUrl)
