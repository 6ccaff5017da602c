/*
 * Adapts a media3 MediaItem into a MediaSource2, taking the item's URI as url when it has one and
 * its mediaId otherwise. Download metadata, if given, wins for the title and becomes data, which
 * offlineMedia reads back.
 */
package com.naver.prismplayer

import androidx.media3.common.MediaItem
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.player.PrismPlayer

/**
 * 미디어 아이템으로 미디어 소스를 정의하기 위한 정보.
 */
class MediaItemSource(
        mediaItem: MediaItem,
        downloadMeta: DownloadMeta? = null,
        val parentSource: MediaSource2? = null,
        val baseLoader: MediaLoader = PrismPlayer.requireConfig().defaultMediaLoader
) : MediaSource2(
    id = mediaItem.mediaId,
    url = mediaItem.localConfiguration?.let {
        /**
         * A missing local configuration or a null uri both fall through to the mediaId.
         */
        it.uri?.toString()
    } ?: mediaItem.mediaId,
    title = downloadMeta?.title
            ?: mediaItem.mediaMetadata.title?.toString(),
    data = downloadMeta ?: mediaItem.mediaId
) {
    // Null when no DownloadMeta was passed, because data then holds the mediaId string.
    val offlineMedia: DownloadMeta?
        get() = data as? DownloadMeta
}
