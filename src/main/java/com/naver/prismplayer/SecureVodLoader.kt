/*
 * Turns a SecureVodSource into a single-stream Media at once, with no network request, and
 * attaches its secure key as a SECURE_VOD content protection. Any other source gets an
 * unsupported-operation error.
 */
package com.naver.prismplayer

import io.reactivex.Single
import android.net.Uri
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.utils.toSingleStreamSet

class SecureVodLoader : MediaLoader {

    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> = if (source !is SecureVodSource) {
        MediaLoader.unsupportedOperationError()
    } else {
        val uri = Uri.parse(source.url)
        // keyType is passed as the track height, so with the default keyType of 0 the VideoQuality
        // height is 0.
        val media = Media(
            mediaStreamSets = MediaStream(
                uri,
                VideoQuality(id = source.id, height = source.keyType),
                contentProtections = listOf(ContentProtection(ProtectionSystem.SECURE_VOD, keyRequest = source.secureKey))
            ).toSingleStreamSet(),
            mediaMeta = MediaMeta(
                contentId = source.id,
                id = source.id,
                title = source.title
            ),
            mediaDimension = MediaDimension(
                copyProtected = true
            )
        )
        // copyProtected is set to true because the stream always carries the SECURE_VOD
        // entry.
        Single.just(media)
    }
}
