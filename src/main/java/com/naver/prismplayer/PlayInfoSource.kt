/*
 * Describes a media source built from an already fetched PlayInfo or MPD object, together with an
 * API stage and a session key. The constructor derives the source id from the playInfo type and
 * passes playInfo on as the source data. The copy and with methods each build a new instance that
 * replaces some fields and keeps the rest.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.utils.getCurrentRegion

class PlayInfoSource @JvmOverloads constructor(
        val playInfo: Any, // PlayInfo or MPD
        title: String? = null,
        description: String? = null,
        coverUrl: String? = null,
        val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        val sessionKey: String? = getCurrentRegion(),
        extras: MutableMap<String, Any> = mutableMapOf()
) : MediaSource2(
        id = when (playInfo) {
            is PlayInfo -> "playinfo://${playInfo.meta?.masterVideoId}"
            is MPD -> "playinfo://${playInfo.videoId}"
            else -> "playinfo://und"
        },
        data = playInfo,
        title = title,
        description = description,
        coverUrl = coverUrl,
        extras = extras) {

    // Every method up to copyAll passes extras.toMutableMap(), so each new source gets its own
    // extras map and later changes do not reach the original.
    fun copy(): PlayInfoSource =
            PlayInfoSource(playInfo, title, description, coverUrl, apiStage, sessionKey, extras.toMutableMap())

    fun withPlayInfo(playInfo: Any): PlayInfoSource =
            PlayInfoSource(playInfo, title, description, coverUrl, apiStage, sessionKey, extras.toMutableMap())

    fun withPlayInfoAndName(playInfo: Any, title: String?): PlayInfoSource =
            PlayInfoSource(playInfo, title, description, coverUrl, apiStage, sessionKey, extras.toMutableMap())

    fun withPlayInfoAndNameAndTag(playInfo: Any, title: String?, description: String?): PlayInfoSource =
            PlayInfoSource(playInfo, title, description, coverUrl, apiStage, sessionKey, extras.toMutableMap())

    fun withPlayInfoNameTagAndExtra(playInfo: Any, title: String?, description: String?, coverUrl: String?): PlayInfoSource =
            PlayInfoSource(playInfo, title, description, coverUrl, apiStage, sessionKey, extras.toMutableMap())

    // Parameters with the same names as properties win inside these methods, so the passed values
    // are used and the rest come from this instance.
    fun withPlayInfoAndApiStage(playInfo: Any, title: String?, description: String?, coverUrl: String?, apiStage: MediaApi.Stage): PlayInfoSource =
            PlayInfoSource(playInfo, title, description, coverUrl, apiStage, sessionKey, extras.toMutableMap())

    fun withPlayInfoApiStageAndKey(playInfo: Any, title: String?, description: String?, coverUrl: String?, apiStage: MediaApi.Stage, sessionKey: String?): PlayInfoSource =
            PlayInfoSource(playInfo, title, description, coverUrl, apiStage, sessionKey, extras.toMutableMap())

    // Passes the given extras map as it is, so the new source and the caller share that map.
    fun copyAll(playInfo: Any, title: String?, description: String?, coverUrl: String?, apiStage: MediaApi.Stage, sessionKey: String?, extras: MutableMap<String, Any>): PlayInfoSource =
            PlayInfoSource(playInfo, title, description, coverUrl, apiStage, sessionKey, extras)
}
