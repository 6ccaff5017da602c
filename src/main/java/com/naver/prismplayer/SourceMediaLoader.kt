/*
 * Builds a single-stream Media directly from a UrlMediaSource's own fields, loading a manifest
 * only when needed. Any other source type fails through MediaLoader.unsupportedOperationError.
 */
package com.naver.prismplayer

import android.net.Uri
import io.reactivex.Single
import com.naver.prismplayer.utils.createAudioStream
import com.naver.prismplayer.utils.createVideoStream
import com.naver.prismplayer.utils.toSingleStreamSet

class SourceMediaLoader : MediaLoader {

    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        if (source !is UrlMediaSource) {
            return MediaLoader.unsupportedOperationError()
        }
        val drmInfo: ContentProtection? = source.drmInfo
        // One DRM entry becomes a one-element list; without one, protections stay null.
        val protections: List<ContentProtection>? = if (drmInfo != null) listOf(drmInfo) else null

        val position = source.initialPosition

        val media = Media(
            mediaStreamSets = when (source.isDownloadable) {
                // Downloadable sources are built as an audio stream, all others as a video stream
                // at the source's resolution.
                true -> createAudioStream(source.url, adaptive = source.isAdaptive, contentProtections = protections)
                else -> createVideoStream(source.url, source.resolution, adaptive = source.isAdaptive, contentProtections = protections)
            }.toSingleStreamSet(),
            mediaDimension = source.mediaDimension,
            live = (source as MediaSource2).isLive,
            mediaMeta = MediaMeta(source.id, source.id, title = source.title, description = source.description),
            mediaResource = MediaResource(coverImage = source.coverUrl?.let { if (it.isEmpty()) null else Uri.parse(it) }),
            initialPositionMs = position
        )
        // Live or prefetching sources load their manifest before emitting; the rest emit the built
        // Media at once.
        return if (media.isLive || source.isPrefetch)
            media.loadManifest()
        else {
            Single.just(media)
        }
    }
}
