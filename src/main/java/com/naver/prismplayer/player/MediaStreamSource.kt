/*
 * Builds the playable source for a Media in several steps. It first picks the stream set to play:
 * the set holding the requested track, else the first HLS or DASH set, else the first set with
 * streams. It then picks a starting stream through selectTrack and selectTrackByBitrate, fills in
 * default video and audio track ids when none was requested, and copies metadata, leaving ad media
 * without subtitles, DRM, video info and chapters. createProxyStreamSource wraps two or more
 * concatenated media in a ConcatenatedSource and otherwise builds one source.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.findStreamAndGroupIndex
import kotlin.math.abs

/**
 * [Media]로부터 [DefaultMediaStreamSource]를 생성한다.
 *
 * @param media                 소스에 포함될 미디어 세트
 * @param selectedTracks        기본적으로 선택되야할 트랙 그룹의 ID
 * @param playbackParams        재생 정보
 *
 * @return [Media]의 스트림 정보를 가진 [DefaultMediaStreamSource]
 */
fun createStreamSource(
    media: Media,
    selectedTracks: Map<Int, String> = emptyMap(),
    playbackParams: PlaybackParams? = null,
    bitrateOnly: Boolean = isCantHls
): DefaultMediaStreamSource {
    val mediaStreamSets = media.mediaStreamSets
    // require throws IllegalArgumentException when the list is empty, before any selection runs.
    require(mediaStreamSets.isNotEmpty()) { "streamSets are empty" }

    val defaultResolution = playbackParams?.defaultResolution
        ?: PlaybackParams.DEFAULT.defaultResolution
    // 트랙 키 0: 비디오, 1: 오디오
    val selectedVideoTrack = (selectedTracks[0]
        ?: selectedTracks[1])
    // The lookup uses key 0, or key 1 when key 0 is absent; -1 (no id, or id not found) makes
    // getOrNull return null, so the fallback chain below decides the set.
    val selectedSetIndex = if (selectedVideoTrack != null) {
        mediaStreamSets.findStreamAndGroupIndex(selectedVideoTrack)?.second ?: -1
    } else {
        -1
    }

    // 선택된 트랙의 Set, 없으면 HLS/DASH Set, 그것도 없으면 스트림이 있는 첫 Set을 사용한다.
    val selectedSet =
        mediaStreamSets.getOrNull(selectedSetIndex)?.takeIf { it.streams.isNotEmpty() }
            ?: mediaStreamSets.firstOrNull { it.protocol == MediaStreamProtocol.HLS || it.protocol == MediaStreamProtocol.DASH }?.takeIf { it.streams.isNotEmpty() }
            ?: mediaStreamSets.firstOrNull { it.streams.isNotEmpty() }
            ?: error("MediaStreams are empty")

    // The index is found by identifier, so when identifiers repeat the first matching set's index
    // is reported.
    val selectedIndex = mediaStreamSets.indexOfFirst {
        it.identifier == selectedSet.identifier
    }

    // 선택된 비디오 트랙의 해상도가 유효하면 기본 해상도 대신 사용한다.
    val fallbackVideoResolution = selectedTracks[0]?.let { videoTrackId ->
        val selectedResolution =
            (mediaStreamSets.findStream { it.trackName == videoTrackId }?.track as? VideoQuality)?.resolution
        // Only a positive resolution is kept; 0, a negative value, a non-video track or an unknown
        // id fall back to defaultResolution.
        if (selectedResolution != null && selectedResolution != 0 && selectedResolution >= 0) {
            selectedResolution
        } else {
            null
        }
    } ?: defaultResolution

    // A requested audio track supplies its bitrate; with none requested, or an unknown id, 128000
    // is the target.
    val fallbackAudioBitrate = selectedTracks[1]?.let { audioTrackId ->
        mediaStreamSets.findStream { it.trackName == audioTrackId }?.track?.bitrate
    } ?: 128000

    // 선택된 Set에서 Adaptive가 있을 시 사용하고, 없으면 가장 품질이 비슷한 1개를 선택한다.
    val selectedStream =
        selectTrack(selectedSet.streams, fallbackVideoResolution, fallbackAudioBitrate, bitrateOnly)

    // The copy is made nullable so ad media can hold explicit null values for keys 2 and 3.
    val changedSelectedTracks = selectedTracks.toMutableMap<Int, String?>().also {
        if (media.isAd) {
            it[2] = null
            it[3] = null
        }

        // Defaults are filled only when neither key 0 nor key 1 was requested, from whatever
        // stream selectTrack returned.
        if (selectedVideoTrack == null) {
            when (selectedStream.track) {
                is VideoQuality -> {
                    it[0] = selectedStream.track.id

                    // An adaptive audio track wins; otherwise the one nearest 128000, e.g. 96000
                    // and 160000 are both 32000 away and minByOrNull keeps the earlier one. No
                    // audio tracks leaves key 1 unset.
                    selectedSet.streams.mapNotNull { stream -> stream.track as? AudioTrack2 }
                        .run {
                            if (isEmpty()) return@run
                            it[1] =
                                firstOrNull { track -> track.isAdaptive }?.id
                                    ?: minByOrNull { track -> abs(track.bitrate - 128000) }?.id
                        }
                }
                is AudioTrack2 -> {
                    it[1] = selectedStream.trackName
                }
            }
        }
    }

    val subtitleTemplate = if (media.isAd) {
        null
    } else {
        media.multiTrackSet?.template
    }
    val mediaTexts = media.mediaTexts
    val audioNormalizeParams =
        if (Feature.AUDIO_PROCESSOR in media.features) media.audioNormalizeParams else null
    return DefaultMediaStreamSource(
        sources = mediaStreamSets,
        name = subtitleTemplate,
        subtitles = mediaTexts,
        normalizeParams = audioNormalizeParams,
        isLive = media.isLive,
        profile = selectedStream,
        // PlayerMedia's headers are typed non-null; an ad's cleared keys 2 and 3 keep their null values.
        selectedTrack = @Suppress("UNCHECKED_CAST") (changedSelectedTracks as Map<Int, String>),
        selectedTrackGroupIndex = selectedIndex,
        features = media.features.run {
            // NAVER 메타가 아니면 INDEPENDENT_SEGMENTS를 제외한다.
            if ("NAVER".equals(media.metaType, ignoreCase = true)) {
                this
            } else {
                filter { it != Feature.INDEPENDENT_SEGMENTS }.toSet()
            }
        },
        drmConfig = if (media.isAd) null else media.manifestResource,
        videoInfo = if (media.isAd) null else media.mediaMeta,
        poster = media.mediaResource,
        quality = media.mediaDimension,
        chapters = if (media.isAd) emptyList() else media.descriptors
    ).also {
        // Live or ad media get no cache key; other media are keyed by their content id.
        it.setCacheKey(if (media.isLive || media.isAd || media.isLive) {
            null
        } else {
            media.mediaMeta.contentId
        })
        it.setAd(media.isAd)
        // extras copy
        if (media.extras.isNotEmpty()) {
            // Extras are copied after construction, on top of whatever the new source already
            // holds.
            it.extras.putAll(media.extras)
        }
    }
}

/**
 * Unless bitrateOnly is set, the first adaptive stream is returned as is; only without one does
 * the resolution and bitrate choice run.
 */
internal fun selectTrack(
    list: List<MediaStream>,
    defaultQuality: Int,
    bitrate: Int = 128000,
    bitrateOnly: Boolean = false
): MediaStream {
    return if (bitrateOnly) {
        selectTrackByBitrate(list, defaultQuality, bitrate)
    } else {
        list.firstOrNull { it.track.isAdaptive }
            ?: selectTrackByBitrate(list, defaultQuality, bitrate)
    }
}

internal fun selectTrackByBitrate(
    list: List<MediaStream>,
    defaultQuality: Int,
    bitrate: Int
): MediaStream {
    // Any non-audio stream sends the choice to MediaStreamSelector by resolution with
    // DEFAULT_HIGH, and the bitrate argument is unused there.
    return if (list.any { !it.isAudioTrack }) {
        MediaStreamSelector.selectStream(
            list,
            defaultQuality,
            MediaStreamSelector.SelectionPolicy.DEFAULT_HIGH,
            defaultQuality
        )
    } else {
        // Audio-only lists take the nearest bitrate: for a target of 128000, streams of 64000 and
        // 192000 tie at 64000 and the first is kept. An empty list reaches list.first(), which
        // throws NoSuchElementException.
        list.minByOrNull { it.track.bitrate.run { abs(this - bitrate) } }
            ?: list.first()
    }
}

/**
 * [Media]로부터 [PlayerMedia]를 생성한다.
 *
 * @param media                 소스에 포함될 미디어 세트
 * @param selectedTracks        기본적으로 선택되야할 트랙 그룹의 ID
 * @param playbackParams        재생 정보
 *
 * @return [Media]의 스트림 정보를 가진 [PlayerMedia]
 */
fun createProxyStreamSource(
    media: Media,
    selectedTracks: Map<Int, String> = emptyMap(),
    playbackParams: PlaybackParams? = null
): PlayerMedia = media.concatenatedMedia?.takeIf { it.isNotEmpty() && it.size > 1 }?.let { list ->
    ConcatenatedSource(list.map { createStreamSource(it, selectedTracks, playbackParams) })
} ?: createStreamSource(media, selectedTracks, playbackParams)
