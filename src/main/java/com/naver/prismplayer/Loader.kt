/*
 * Extension functions turn a media source into a Media and then enrich that Media with a parsed
 * adaptive manifest. loadManifest picks one loader in a fixed priority: low-latency HLS (only when
 * P2P is configured and supported), then HLS, then DASH, and otherwise returns the media
 * unchanged. Each loader skips media that has concatenated parts and fetches the manifest of the
 * first matching adaptive stream. It then rebuilds the Media through mediaOf, falls back to the
 * original media on any failure, and is scheduled through subscribeIoObserveUi.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.exocompat.fetchDashManifest
import com.naver.prismplayer.player.exocompat.fetchHlsPlaylist
import com.naver.prismplayer.player.exocompat.mediaOf
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.findStreamAndGroupIndexBy
import com.naver.prismplayer.utils.subscribeIoObserveUi
import io.reactivex.Single

/**
 * Delegates to the default media loader of the current player config; param defaults to a fresh
 * LoadParams.
 */
fun MediaSource.loadMedia(param: MediaLoader.LoadParams = MediaLoader.LoadParams()): Single<Media> {
    return PrismPlayer
        .requireConfig()
        .defaultMediaLoader
        .load(this, param)
}

fun Media.loadManifest(): Single<Media> {
    // Media that has concatenated parts is returned as is, so no manifest is fetched for it.
    if (!concatenatedMedia.isNullOrEmpty()) {
        return Single.just(this)
    }
    // Low-latency HLS is only loaded when P2P is configured and supported
    if (mediaApi.p2pConfig != null && Feature.P2P.isSupported) {
        // The found stream is only checked for existence; loadLlHlsMasterPlaylist repeats the same
        // search itself.
        mediaStreamSets.findStream {
            it.isLowLatency && it.track.isAdaptive && it.protocol == MediaStreamProtocol.HLS
        }?.let {
            return loadLlHlsMasterPlaylist()
        }
    }
    // Checking HLS before DASH means an HLS stream wins when a media has both; the pair is only
    // tested for null.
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
    // With no adaptive HLS or DASH stream there is nothing to parse, so the media passes through
    // unchanged.
    return Single.just(this)
}

fun Media.loadDashManifest(): Single<Media> {
    if (!concatenatedMedia.isNullOrEmpty()) {
        return Single.just(this)
    }
    val streamPair = mediaStreamSets.findStreamAndGroupIndexBy {
        it.track.isAdaptive && it.protocol == MediaStreamProtocol.DASH
    } ?: return Single.just(this)

    // The stream and its group index go to mediaOf together with the parsed and the raw manifest.
    val (stream, groupIndex) = streamPair
    // Any error in the fetch or apply step resolves to the unchanged media, not an error.
    return fetchDashManifest(
            uri = stream.uri,
            manifestResource = manifestResource
    ).map<Media> { (dashManifest, rawManifest) ->
        mediaOf(this, dashManifest, stream, groupIndex, rawManifest)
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
    // Same error handling as the DASH path.
    return fetchHlsPlaylist(
            uri = stream.uri,
            manifestResource = manifestResource
    ).map<Media> { (hlsMasterPlaylist, rawManifest) ->
        mediaOf(this, hlsMasterPlaylist, stream, groupIndex, rawManifest)
    }.onErrorReturnItem(this).subscribeIoObserveUi()
}

private fun Media.loadLlHlsMasterPlaylist(): Single<Media> {
    if (!concatenatedMedia.isNullOrEmpty()) {
        return Single.just(this)
    }
    val streamPair = mediaStreamSets.findStreamAndGroupIndexBy {
        it.isLowLatency && it.track.isAdaptive && it.protocol == MediaStreamProtocol.HLS
    } ?: return Single.just(this)

    val (stream, groupIndex) = streamPair
    // This is the same fetch as the plain HLS path; only the stream choice differs, so the
    // low-latency stream's URI is loaded.
    return fetchHlsPlaylist(
            uri = stream.uri,
            manifestResource = manifestResource
    ).map<Media> { (HlsMasterPlaylist, rawManifest) ->
        mediaOf(this, HlsMasterPlaylist, stream, groupIndex, rawManifest)
    }.onErrorReturnItem(this).subscribeIoObserveUi()
}
