package com.naver.prismplayer

import io.reactivex.Single
import android.net.Uri

/**
 * MediaSource(딱 정의만 해놓고 실제 소비할 수 있는 자원 (우리 Stream, Media를 모두 포함하는 타입)
 * 를 Media(우리 비지니스를 담은 타입)로 변환시켜주는 로더.
 *
 * 필요한 매니페스트를 로드해서 미디어에 포함시킨다.
 */
class MediaSourceLoader2 : MediaLoader {
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        // Only MediaStreamSetSource is handled; any other source type ends in invalidSourceError.
        if (source is MediaStreamSetSource) {
            val initialPositionMs = source.initialPosition
            val mediaStreamSets = source.mediaStreamSets.toList()
            // reads the MediaSource2 extension property, not MediaStreamSetSource's own member
            val mediaDimension = (source as MediaSource2).mediaDimension
            // The cover image comes from the source url; a null or empty url leaves coverImage
            // null.
            val coverUrl = source.url

            // isTimeMachine is true only when the source is both live and preloaded.
            val contentInfo = MediaMeta(
                id = source.id,
                contentId = source.id,
                title = source.title,
                description = source.description,
                isTimeMachine = source.isLive && source.preloaded
            )

            val contentResource = MediaResource(
                coverImage = if (!coverUrl.isNullOrEmpty()) Uri.parse(coverUrl) else null
            )
            
            val isLive = source.isLive

            val media = Media(
                mediaStreamSets = mediaStreamSets,
                live = isLive,
                mediaMeta = contentInfo,
                mediaResource = contentResource,
                mediaDimension = mediaDimension,
                initialPositionMs = initialPositionMs,
            )

            // Only live media loads its manifest here; non-live media is returned without one.
            return if (!isLive) {
                Single.just(media)
            } else {
                media.loadManifest()
            }
        }
        return MediaLoader.unsupportedOperationError()
    }
}
