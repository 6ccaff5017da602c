/*
 * Builds a one-stream Media straight from the source URL, with no network request. URLs whose
 * protocol is not recognized get the loader's unsupported-operation error instead.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.utils.toSingleStreamSet
import io.reactivex.Single

class UriMediaLoader : MediaLoader {

    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        if (MediaStreamProtocol.fromString(source.url) == MediaStreamProtocol.UNKNOWN) {
            return MediaLoader.unsupportedOperationError()
        }
        val uri = Uri.parse(source.url)
        // The source id doubles as the quality id, and the bitrate is fixed at 0.
        val videoTrack = VideoQuality(source.id, bitrate = 0)
        val streamSet = MediaStream(uri, videoTrack).toSingleStreamSet()
        val mediaMeta = MediaMeta(
            id = source.id,
            contentId = source.id,
            title = uri.lastPathSegment ?: ""
        )
        return Single.just(Media(mediaStreamSets = streamSet, mediaMeta = mediaMeta))
    }
}
