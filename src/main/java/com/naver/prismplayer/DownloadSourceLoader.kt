package com.naver.prismplayer

import io.reactivex.Single
import com.naver.prismplayer.offline.DownloadType
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality
import android.net.Uri
import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.utils.toSingleStreamSet
import androidx.core.net.toFile

/**
 * Builds playback Media from a MediaItemSource's downloaded data. When the source has a parent
 * source, Media loaded through baseLoader is merged with the offline Media.
 */
class DownloadSourceLoader : MediaLoader {
    companion object {
        const val TAG = "DownloadSourceLoader"
    }
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        // Any other source type is answered with an unsupported-operation error instead of a
        // thrown exception.
        val downloadSource = source as? MediaItemSource
            ?: return MediaLoader.unsupportedOperationError("'${source::class.java.simpleName}' is not supported. Use 'DownloadSource' only.")
        val offlineMedia = buildOfflineMedia(downloadSource)

        // only offline file
        val parentSource = downloadSource.parentSource ?: return Single.just(offlineMedia)

        // The parent source is loaded with useSprite = false. Every other load parameter is passed
        // unchanged.
        return downloadSource.baseLoader.load(parentSource, param.copy(useSprite = false))
            .onErrorReturn { offlineMedia }
            .map { media -> media.mergeOfflineMedia(offlineMedia) }
    }

    private fun buildOfflineMedia(source: MediaItemSource): Media {
        // With no offline record, the video track gets height 0.
        val quality = source.offlineMedia?.resolution ?: 0
        // The local file URI wins. The trimmed source URL is used only when there is no offline
        // record or no local file.
        val uri = source.offlineMedia?.file?.let { Uri.fromFile(it) } ?: source.url.parseTrimmedUri()
        // Only AUDIO_CLOUD downloads get an audio track, with bitrate -1 when unknown. Every other
        // kind, and a missing offline record, gets a video quality.
        val track = if (source.offlineMedia?.downloadType == DownloadType.AUDIO_CLOUD)
            AudioTrack2(source.id, bitrate = source.offlineMedia?.bitrate ?: -1)
        else
            VideoQuality(source.id, height = quality)
        val stream = MediaStream(
            uri = uri,
            track = track,
            secureParameters = source.offlineMedia?.secureParameters,
            contentProtections = source.offlineMedia?.contentProtections
        )
        // copyProtected is false for both a null and an empty protection list.
        return Media(
            mediaStreamSets = stream.toSingleStreamSet(),
            mediaTexts = source.offlineMedia?.mediaTexts,
            mediaMeta = MediaMeta(
                contentId = source.id,
                id = source.id,
                title = source.title
            ),
            mediaResource = MediaResource(
                coverImage = source.offlineMedia?.coverImageUri
            ),
            mediaDimension = MediaDimension(
                copyProtected = !source.offlineMedia?.contentProtections.isNullOrEmpty()
            )
        )
    }

    /**
     * 다운로드한 Media를 원격 서버에 요청해서 얻은 Media와 병합한다.
     *
     * 원격서버의 Media 중 아래 항목만 오프라인 상태를 동일하게 맞추기 위해 병합한다.
     * - MediaStream. 비디오 URI, 트랙 정보
     * - Caption 정보
     * - 썸네일 오프라인 URI
     */
    private fun Media.mergeOfflineMedia(media: Media) = if (this == media) {
        // Equal Media are returned as they are, without rebuilding.
        this
    } else {
        // The receiver is the loaded Media and the argument is the offline one. Streams and texts
        // are always taken from the offline Media.
        val builder = this.toBuilder()
            .setMediaStreamSets(media.mediaStreamSets)
            .setMediaTexts(media.mediaTexts)
        // The cover image is replaced only for a file-scheme URI that passes the
        // uri.toFile().exists() check. The receiver's other resource fields are kept.
        media.mediaResource.coverImage?.let { uri ->
            if (uri.scheme == "file" && uri.toFile().exists()) {
                builder.setMediaResource(mediaResource.copy(coverImage = uri))
            }
        }
        builder.build()
    }

}
