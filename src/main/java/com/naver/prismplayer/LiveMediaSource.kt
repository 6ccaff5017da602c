/*
 * Wraps a Live.PlayInfo as a MediaSource2 whose id is the meta's liveId, or getContentId() on the
 * meta when liveId is null. Every copy method delegates to copyAll, which fills each argument left
 * out from the current instance and builds a new LiveMediaSource.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.live.getContentId
import com.naver.prismplayer.utils.getCurrentRegion

/**
 * The sessionToken default, getCurrentRegion(), is evaluated only when a caller omits it; copies
 * made through copyAll pass the existing value instead.
 */
class LiveMediaSource(
    val playInfo: Live.PlayInfo,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    val sessionToken: String? = getCurrentRegion()
) : MediaSource2(
    playInfo.meta.liveId ?: playInfo.meta.getContentId(),
    data = playInfo,
    title = title, description = description,
    coverUrl = coverUrl) {
    fun copy(): LiveMediaSource = copyAll()
    /**
     * The base id is derived again from the new playInfo, so it can differ from this instance's
     * id.
     */
    fun copyWithPlayInfo(playInfo: Live.PlayInfo): LiveMediaSource = copyAll(playInfo = playInfo)
    fun copyWithPlayInfoAndId(
        playInfo: Live.PlayInfo,
        title: String?):LiveMediaSource
            = copyAll(playInfo, title)

    fun copyWithPlayInfoAndIds(
        playInfo: Live.PlayInfo,
        title: String?,
        description: String?):LiveMediaSource
            = copyAll(playInfo, title, description)

    fun copyWithPlayInfoAndTriple(
        playInfo: Live.PlayInfo,
        title: String?,
        description: String?,
        coverUrl: String?):LiveMediaSource
            = copyAll(playInfo, title, description, coverUrl)

    /**
     * sessionToken is not a parameter here, so copyAll keeps the current one.
     */
    fun copyWithStage(
        playInfo: Live.PlayInfo,
        title: String?,
        description: String?,
        coverUrl: String?,
        apiStage: MediaApi.Stage):LiveMediaSource
            = copyAll(playInfo, title, description, coverUrl, apiStage)

    /**
     * 지정하지 않은 값은 동일 정보를 가진 LiveMediaSource 복제본 생성
     */
    fun copyAll(
        playInfo: Live.PlayInfo = this.playInfo,
        title: String? = this.title,
        description: String? = this.description,
        coverUrl: String? = this.coverUrl,
        apiStage: MediaApi.Stage = this.apiStage,
        sessionToken: String? = this.sessionToken
    ): LiveMediaSource =
        LiveMediaSource(playInfo, title, description, coverUrl, apiStage, sessionToken)

}
