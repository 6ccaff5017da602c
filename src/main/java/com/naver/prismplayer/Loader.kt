package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.exocompat.applyDashManifest
import com.naver.prismplayer.player.exocompat.applyHlsMasterPlaylist
import com.naver.prismplayer.player.exocompat.fetchDashManifest
import com.naver.prismplayer.player.exocompat.fetchHlsManifest
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.findStreamAndGroupIndexBy
import com.naver.prismplayer.utils.subscribeIoObserveUi
import io.reactivex.Single

/**
 * Delegates to whichever loader the player config holds as its default; the params fall back to
 * the shared default params.
 */
fun MediaSource.loadMedia(param: MediaLoader.LoadParams = MediaLoader.LoadParams.defaultParams): Single<Media> {
    return PrismPlayer
        .config()
        .defaultMediaLoader
        .load(this, param)
}

fun Media.loadManifest(): Single<Media> {
    // Concatenated media is returned unchanged; every manifest loader below makes the same check.
    if (!concatenatedMedia.isNullOrEmpty()) {
        return Single.just(this)
    }
    // Low-latency HLS is only loaded when P2P is configured and supported
    if (mediaApi.p2pConfig != null && Feature.P2P.isSupported) {
        mediaStreamSets.findStream {
            it.isLowLatency && it.track.isAdaptive && it.protocol == MediaStreamProtocol.HLS
        }?.let {
            return loadLlHlsMasterPlaylist()
        }
    }
    // Adaptive HLS wins over DASH, so media carrying both gets only its HLS manifest applied.
    val mediaStreamPair = mediaStreamSets.findStreamAndGroupIndexBy {
        it.track.isAdaptive && it.protocol == MediaStreamProtocol.HLS
    }
    if (mediaStreamPair != null) {
        return loadHlsMasterPlaylist()
    }
    val dashStreamPair = mediaStreamSets.findStreamAndGroupIndexBy {
        it.track.isAdaptive && it.protocol == MediaStreamProtocol.DASH
    }
    if (dashStreamPair != null) {
        return loadDashManifest()
    }
    // No adaptive HLS or DASH stream was found, so the media is returned unchanged.
    return Single.just(this)
}

fun Media.loadDashManifest(): Single<Media> {
    if (!concatenatedMedia.isNullOrEmpty()) {
        return Single.just(this)
    }
    val streamPair = mediaStreamSets.findStreamAndGroupIndexBy {
        it.track.isAdaptive && it.protocol == MediaStreamProtocol.DASH
    } ?: return Single.just(this)

    val (stream, groupIndex) = streamPair
    // Live and offline media fetch without a cache key. Any error in the fetch or apply step
    // resolves to the unchanged media, not an error.
    return fetchDashManifest(
            uri = stream.uri,
            cacheKey = if (!isLive && !isOffline) mediaMeta.cacheKey else null,
            manifestType = manifestResource,
            contentProtections = stream.contentProtections
    ).map<Media> { (dashManifest, rawManifest) ->
        applyDashManifest(this, dashManifest, stream, groupIndex, rawManifest)
    }.onErrorReturnItem(this).subscribeIoObserveUi()
}

fun Media.loadHlsMasterPlaylist(): Single<Media> {
    if (!concatenatedMedia.isNullOrEmpty()) {
        return Single.just(this)
    }
    val streamPair = mediaStreamSets.findStreamAndGroupIndexBy {
        it.track.isAdaptive && it.protocol == MediaStreamProtocol.HLS
    } ?: return Single.just(this)

    val (stream, groupIndex) = streamPair
    // Same cache-key and error handling as the DASH path. A key is demanded only when the media
    // has MEDIA_SEQUENCE_CACHE_KEY.
    return fetchHlsManifest(
            uri = stream.uri,
            cacheKey = if (!isLive && !isOffline) mediaMeta.cacheKey else null,
            manifestType = manifestResource,
            contentProtections = stream.contentProtections,
            isCacheKeyRequired = features.contains(Feature.MEDIA_SEQUENCE_CACHE_KEY)
    ).map<Media> { (hlsMasterPlaylist, rawManifest) ->
        applyHlsMasterPlaylist(this, hlsMasterPlaylist, stream, groupIndex, rawManifest)
    }.onErrorReturnItem(this).subscribeIoObserveUi()
}

/**
 * Reached only from loadManifest after the P2P check. Unlike loadHlsMasterPlaylist, it picks only
 * a low-latency stream.
 */
private fun Media.loadLlHlsMasterPlaylist(): Single<Media> {
    if (!concatenatedMedia.isNullOrEmpty()) {
        return Single.just(this)
    }
    val streamPair = mediaStreamSets.findStreamAndGroupIndexBy {
        it.isLowLatency && it.track.isAdaptive && it.protocol == MediaStreamProtocol.HLS
    } ?: return Single.just(this)

    val (stream, groupIndex) = streamPair
    return fetchHlsManifest(
            uri = stream.uri,
            cacheKey = if (!isLive && !isOffline) mediaMeta.cacheKey else null,
            manifestType = manifestResource,
            contentProtections = stream.contentProtections,
            isCacheKeyRequired = features.contains(Feature.MEDIA_SEQUENCE_CACHE_KEY)
    ).map<Media> { (HlsMasterPlaylist, rawManifest) ->
        applyHlsMasterPlaylist(this, HlsMasterPlaylist, stream, groupIndex, rawManifest)
    }.onErrorReturnItem(this).subscribeIoObserveUi()
}
