/*
 * Describes a request to play a live stream, handing liveId, title, description, cover URL and
 * extras to MediaSource2 while keeping the stream, DRM, token and playback flags itself. The copy
 * method passes a new mutable copy of the current extras by default, so adding to one request's
 * extras leaves the other's unchanged.
 */
package com.naver.prismplayer

/**
 * Title, description, coverUrl and extras are plain parameters that go only to MediaSource2.
 * JvmOverloads gives Java callers overloads that drop trailing defaults, so autoPlay and
 * lowLatency fall back to true and drmEnabled and dvrEnabled to false.
 */
class LivePlaybackRequest @JvmOverloads constructor(
    val liveId: String,

    val streamUrl: String? = null,

    val drmUrl: String? = null,

    val autoPlay: Boolean = true,

    val accessToken: String? = null,

    val lowLatency: Boolean = true,

    val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,

    val protectionSystem: ProtectionSystem? = null,

    title: String? = null,

    description: String? = null,

    coverUrl: String? = null,

    extras: MutableMap<String, Any> = mutableMapOf(),

    val drmEnabled: Boolean = false,

    val dvrEnabled: Boolean = false
) : MediaSource2(
    liveId,
    extras = extras,
    title = title,
    description = description,
    coverUrl = coverUrl) {

    // Copies this request with the given values; omitted ones and dvrEnabled are taken from this request.
    @JvmOverloads
    fun empty(
        liveId: String = this.liveId,
        streamUrl: String? = this.streamUrl,
        drmUrl: String? = this.drmUrl,
        autoPlay: Boolean = this.autoPlay,
        accessToken: String? = this.accessToken,
        lowLatency: Boolean = this.lowLatency,
        apiStage: MediaApi.Stage = this.apiStage,
        protectionSystem: ProtectionSystem? = this.protectionSystem,
        title: String? = this.title,
        description: String? = this.description,
        coverUrl: String? = this.coverUrl,
        extras: MutableMap<String, Any> = this.extras.toMutableMap(),
        drmEnabled: Boolean = this.drmEnabled
    ) = LivePlaybackRequest(
        liveId,
        streamUrl,
        drmUrl,
        autoPlay,
        accessToken,
        lowLatency,
        apiStage,
        protectionSystem,
        title,
        description,
        coverUrl,
        extras,
        drmEnabled,
        this.dvrEnabled
    )

}
