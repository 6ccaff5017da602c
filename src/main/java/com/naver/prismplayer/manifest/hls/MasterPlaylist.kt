/*
 * Builds the text of an HLS master playlist in a StringBuilder from a flat list of MediaPlaylist
 * entries. The entries are first bucketed by stream type, and audio and subtitle entries are then
 * bucketed by group id. EXT-X-MEDIA lines are written for each audio and subtitle group. Each
 * audio group is crossed with each subtitle group to form HlsVariant combinations, and one
 * EXT-X-STREAM-INF is written per video playlist for every combination. I-frame playlists follow,
 * then audio-only stream lines when there is neither video nor subtitles. Output order follows the
 * input order, because every grouping here keeps insertion order.
 */
package com.naver.prismplayer.manifest.hls

import java.util.Locale

/**
 * 기본 오디오 그룹 이름 상수
 */
const val defaultAudioGroup = "default-audio-group"

/**
 * 기본 자막 그룹 이름 상수
 */
const val defaultTextGroup = "default-text-group"

/**
 * 기본 미확인 그룹 이름 상수
 */
const val defaultUnexpectedGroup = "default-unexpected-group"

/**
 * 하나 이상의 [MediaPlaylist]를 기반으로 [StringBuilder]에 HLS 마스터 플레이리스트
 * (Master Playlist) 내용을 작성한다.
 *
 * - EXT-X-MEDIA (AUDIO/SUBTITLE)
 * - EXT-X-STREAM-INF (VIDEO)
 * - EXT-X-I-FRAME-STREAM-INF (VIDEO_IFRAME_ONLY)
 *
 * 를 스트림 타입에 따라 분기하여 생성한다.
 */
fun StringBuilder.writePlaylist(
    mediaPrefix: String,
    textPrefix: String,
    variantPrefix: String,
    playlists: List<MediaPlaylist>
): StringBuilder {
    // The mediaPrefix and textPrefix arguments become buildMasterPlaylist's audioGroupPrefix and
    // textGroupPrefix, which reach appendMediaGroups as the language that gets DEFAULT=YES.
    return buildMasterPlaylist(
        this,
        mediaPrefix,
        textPrefix,
        variantPrefix,
        playlists
    )
}

/**
 * 하나 이상의 미디어 플레이리스트를 바탕으로 HLS
 * 마스터 플레이리스트를 [builder]에 작성한다.
 *
 * @param builder 결과를 누적할 [StringBuilder]
 * @param audioGroupPrefix 기본(DEFAULT=YES)으로 선택할 오디오 언어
 * @param textGroupPrefix 기본(DEFAULT=YES)으로 선택할 자막 언어
 * @param variantPrefix 미디어 플레이리스트 URI 앞에 붙는 prefix
 * @param inputPlaylist 입력 미디어 플레이리스트 목록
 * @return [builder]
 */
fun buildMasterPlaylist(
    builder: StringBuilder,
    audioGroupPrefix: String,
    textGroupPrefix: String,
    variantPrefix: String,
    inputPlaylist: List<MediaPlaylist>
): StringBuilder {
    // Buckets come out in the order each stream type first appears in the input. A type that never
    // appears yields null below, not an empty list.
    val playlistsByStreamType = inputPlaylist.groupByTo(mutableMapOf()) { it.streamType }

    val audioPlaylistsByGroupId = playlistsByStreamType[MediaPlaylistStreamType.AUDIO]?.groupBy {
        groupIdOf(it)
    }
    val textPlaylistsByGroupId = playlistsByStreamType[MediaPlaylistStreamType.SUBTITLE]?.groupBy {
        groupIdOf(it)
    }
    val videoPlaylists = playlistsByStreamType[MediaPlaylistStreamType.VIDEO]
    val iFramePlaylists = playlistsByStreamType[MediaPlaylistStreamType.VIDEO_IFRAME_ONLY]
    // Despite its name, this holds text-only variants when there is no audio.
    val audioVariants: List<HlsVariant>

    // Media tags
    if (audioPlaylistsByGroupId != null && audioPlaylistsByGroupId.isNotEmpty()) {
        builder.appendLine()
        builder.appendMediaGroups(audioPlaylistsByGroupId, audioGroupPrefix, variantPrefix)
    }
    if (textPlaylistsByGroupId != null && textPlaylistsByGroupId.isNotEmpty()) {
        builder.appendLine()
        builder.appendMediaGroups(textPlaylistsByGroupId, textGroupPrefix, variantPrefix)
    }
    // Computed even when one side is null. combineVariants treats a null map as having no
    // variants, so the list is empty only when both audio and subtitles are absent.
    audioVariants =
        combineVariants(audioPlaylistsByGroupId, textPlaylistsByGroupId)

    // Stream tags
    if (videoPlaylists != null && videoPlaylists.isNotEmpty()) {
        // With no audio or subtitle groups, each video line is written once with an empty
        // HlsVariant, so no AUDIO or SUBTITLES attribute is added.
        if (audioVariants.isEmpty()) {
            builder.appendLine()
            videoPlaylists.forEach {
                builder.appendStreamTag(it, HlsVariant(), variantPrefix)
            }
        } else {
            // Example: 2 audio groups times 3 subtitle groups give 6 variants. With 2 video
            // playlists that makes 12 stream lines, in 6 blocks each preceded by a blank line.
            audioVariants.forEach { variant ->
                builder.appendLine()
                videoPlaylists.forEach {
                    builder.appendStreamTag(it, variant, variantPrefix)
                }
            }
        }
    }
    if (iFramePlaylists != null && iFramePlaylists.isNotEmpty()) {
        builder.appendLine()
        iFramePlaylists.forEach {
            builder.appendStreamTag(it, HlsVariant(), variantPrefix)
        }
    }

    // Audio only variants, if both video and text are missing
    if (audioPlaylistsByGroupId != null && audioPlaylistsByGroupId.isNotEmpty() &&
        (videoPlaylists == null || videoPlaylists.isEmpty()) &&
        (textPlaylistsByGroupId == null || textPlaylistsByGroupId.isEmpty())
    ) {
        // Each audio playlist becomes its own EXT-X-STREAM-INF that points at its own group. These
        // are written without a leading blank line.
        audioPlaylistsByGroupId.forEach { (key, value) ->
            val v =
                HlsVariant(audioGroupId = key)
            value.forEach {
                builder.appendStreamTag(it, v, variantPrefix)
            }
        }
    }

    return builder
}

/**
 * Returns one HlsVariant per audio group times subtitle group. If either side is empty, the other
 * side's variants are returned unchanged. A combined variant takes its codecs, group ids and
 * bitrates from the audio side and only textCodecs and textGroupId from the subtitle side.
 */
fun combineVariants(
    audioPlaylists: Map<String, List<MediaPlaylist>>?,
    textPlaylists: Map<String, List<MediaPlaylist>>?
): List<HlsVariant> {
    val audioVariants = buildBandwidthVariants(audioPlaylists)
    val textVariants = buildCodecVariants(textPlaylists)

    return when {
        audioVariants.isEmpty() -> textVariants
        textVariants.isEmpty() -> audioVariants
        else -> {
            audioVariants.flatMap { audioVariant ->
                textVariants.map { textVariant ->
                    HlsVariant(
                        audioVariant.audioCodecs,
                        textVariant.textCodecs,
                        audioVariant.audioGroupId,
                        textVariant.textGroupId,
                        audioVariant.maxAudioBitrate,
                        audioVariant.avgAudioBitrate
                    )
                }
            }
        }
    }
}

/**
 * Called with the subtitle map. Each group yields a variant carrying only textGroupId and the
 * group's set of trackName values.
 */
fun buildCodecVariants(audioPlaylists: Map<String, List<MediaPlaylist>>?): List<HlsVariant> {
    if (audioPlaylists == null) return emptyList()
    return audioPlaylists.map { (groupId, playlists) ->
        val trackNames = playlists.collectCodecs()
        HlsVariant(
            textGroupId = groupId,
            textCodecs = trackNames
        )
    }
}

fun buildBandwidthVariants(audioPlaylists: Map<String, List<MediaPlaylist>>?): List<HlsVariant> {
    if (audioPlaylists == null) return emptyList()
    return audioPlaylists.map { (groupId, playlists) ->
        val maxBitrate = playlists.maxBandwidth()
        val maxPosition = playlists.maxAverageBandwidth()
        val trackName = playlists.collectCodecs()
        HlsVariant(
            audioCodecs = trackName,
            audioGroupId = groupId,
            maxAudioBitrate = maxBitrate,
            avgAudioBitrate = maxPosition
        )
    }
}

/**
 * Skips null or empty trackName values and drops duplicates while keeping first-seen order, so
 * ["a", null, "a", "b"] gives {a, b}.
 */
fun List<MediaPlaylist>.collectCodecs(): Set<String> {
    // @formatter:off
    return this.asSequence()
        .filter { !it.trackName.isNullOrEmpty() }
        .map { it.trackName!! }
        .toSet()
    // @formatter:on
}

/**
 * A non-empty groupName wins. Otherwise audio and subtitles fall back to their shared default
 * group, so unnamed tracks of one type end up together.
 */
fun groupIdOf(playlist: MediaPlaylist) = when {
    !playlist.groupName.isNullOrEmpty() -> playlist.groupName!!
    playlist.streamType == MediaPlaylistStreamType.AUDIO -> defaultAudioGroup
    playlist.streamType == MediaPlaylistStreamType.SUBTITLE -> defaultTextGroup
    else -> defaultUnexpectedGroup
}

/**
 * Returns the largest position in the list, or 0 for an empty list.
 */
fun List<MediaPlaylist>.maxAverageBandwidth(): Long {
    // @formatter:off
    return this
        .maxByOrNull { it.position }
        ?.position
        ?: 0
    // @formatter:on
}

/**
 * Returns the largest bitrate, or 0 for an empty list.
 */
fun List<MediaPlaylist>.maxBandwidth(): Long {
    return this
        .maxByOrNull { it.bitrate }
        ?.bitrate
        ?: 0
}

/**
 * #EXT-X-MEDIA
 */
fun StringBuilder.appendMediaTag(
    playlist: MediaPlaylist,
    groupId: String,
    isPreferred: Boolean,
    autoSelect: Boolean,
    mediaPrefix: String = ""
) {
    // Every attribute below goes through this writer, which was started with the tag name.
    val writer = AttributeWriter("#EXT-X-MEDIA", this)

    when (playlist.streamType) {
        MediaPlaylistStreamType.AUDIO -> writer.writeAttribute("TYPE=AUDIO")
        MediaPlaylistStreamType.SUBTITLE -> writer.writeAttribute("TYPE=SUBTITLES")
        else -> Unit
    }
    // Written for every stream type, including types that got no TYPE attribute above.
    writer.writeAttribute("URI=\"$mediaPrefix${playlist.playlistUri}\"")
    writer.writeAttribute("GROUP-ID=\"$groupId\"")
    playlist.language?.run {
        if (this.isNotEmpty()) {
            writer.writeAttribute("LANGUAGE=\"$this\"")
        }
    }
    // The NAME attribute is taken from playlist.groupId, which is a separate field from the
    // groupName used for GROUP-ID.
    playlist.groupId?.run {
        if (this.isNotEmpty()) {
            writer.writeAttribute("NAME=\"$this\"")
        }
    }
    if (isPreferred) {
        writer.writeAttribute("DEFAULT=YES")
    }
    if (autoSelect) {
        writer.writeAttribute("AUTOSELECT=YES")
    }
    // Only audio gets CHANNELS. EAC3-JOC reports jocObjectCount with a "/JOC" suffix, AC-4 reports
    // channelCount with "/IMSA", and anything else gives the bare channelCount.
    if (playlist.streamType == MediaPlaylistStreamType.AUDIO) {
        when (playlist.getTrack().mimeType) {
            "audio/eac3-joc" -> writer.writeAttribute("CHANNELS=\"${playlist.jocObjectCount}/JOC\"")
            "audio/ac4" -> writer.writeAttribute("CHANNELS=\"${playlist.channelCount}/IMSA\"")
            else -> writer.writeAttribute("CHANNELS=\"${playlist.channelCount}\"")
        }
    }
    appendLine()
}

/**
 * 그룹별로 #EXT-X-MEDIA 를 작성한다.
 * 그룹 안에서 처음 나온 언어만 AUTOSELECT 되고, 그 언어가 [defaultGroupId] 와 같으면 DEFAULT 가 된다.
 */
fun StringBuilder.appendMediaGroups(
    groupPlaylists: Map<String, List<MediaPlaylist>>,
    defaultGroupId: String? = null,
    mediaPrefix: String
) {
    groupPlaylists.forEach { (groupId, playlists) ->
        val languages = mutableSetOf<String>()
        // The set of languages is rebuilt for each group, so a language can be auto-selected once
        // in every group.
        playlists.forEach { playlist ->
            val language = playlist.language
            // A null language, or one already seen in this group, gets neither DEFAULT nor
            // AUTOSELECT. Example: languages [ko, en, ko] with default ko give ko DEFAULT and
            // AUTOSELECT, en AUTOSELECT only, and the second ko neither.
            if (language == null || languages.contains(language)) {
                appendMediaTag(playlist, groupId, isPreferred = false, autoSelect = false, mediaPrefix = mediaPrefix)
            } else {
                languages.add(language)

                appendMediaTag(
                    playlist,
                    groupId,
                    isPreferred = (language.isNotEmpty() && language == defaultGroupId),
                    autoSelect = true,
                    mediaPrefix = mediaPrefix
                )
            }
        }
    }
}

/**
 * #EXT-X-STREAM-INF or #EXT-X-I-FRAME-STREAM-INF
 */
fun StringBuilder.appendStreamTag(
    playlist: MediaPlaylist,
    variant: HlsVariant,
    variantPrefix: String
) {
    // SUBTITLE and any other type return before anything is appended, so nothing is written for
    // them.
    val tag = when (playlist.streamType) {
        MediaPlaylistStreamType.AUDIO,
        MediaPlaylistStreamType.VIDEO -> "#EXT-X-STREAM-INF"
        MediaPlaylistStreamType.VIDEO_IFRAME_ONLY -> "#EXT-X-I-FRAME-STREAM-INF"
        else -> return
    }
    val writer = AttributeWriter(tag, this)
    // The variant's audio bitrates are added on top of the playlist's own values. Example: bitrate
    // 2000000 plus a maxAudioBitrate of 128000 gives BANDWIDTH=2128000.
    val bandwidth = playlist.bitrate + variant.maxAudioBitrate
    val averageBandwidth = playlist.position + variant.avgAudioBitrate

    if (averageBandwidth > 0) {
        writer.writeAttribute("AVERAGE-BANDWIDTH=" + averageBandwidth)
    }
    // When the summed bandwidth is not positive, BANDWIDTH repeats the average, so it is still
    // present whenever an average exists.
    if (bandwidth > 0) {
        writer.writeAttribute("BANDWIDTH=" + bandwidth)
    } else if (averageBandwidth > 0) {
        writer.writeAttribute("BANDWIDTH=" + averageBandwidth)
    }

    playlist.trackName?.let { name ->
        if (name.isNotEmpty()) {
            val audioCodecs = variant.audioCodecs
            val codecsString = if (audioCodecs != null && audioCodecs.isNotEmpty()) {
                // The "," prefix puts a comma between the playlist's own codec and the audio
                // codecs, so "avc1.64001f" with {mp4a.40.2} becomes "avc1.64001f,mp4a.40.2".
                audioCodecs.joinToString(",", ",")
            } else {
                ""
            }
            writer.writeAttribute("CODECS=\"" + "$name$codecsString" + "\"")
        }
    }
    // FRAME-RATE and VIDEO-RANGE are written only inside this block, so a playlist without a
    // resolution gets neither.
    playlist.resolution?.run {
        if (isNotEmpty()) {
            writer.writeAttribute("RESOLUTION=" + playlist.resolution)

            val frameRate = playlist.frameRate ?: 0F
            if (frameRate > 0F) {
                // Locale.US forces a dot as the decimal separator whatever the device locale, so
                // 29.97 is written as "29.970".
                val fr = String.format(Locale.US, "%.3f", playlist.frameRate)
                writer.writeAttribute("FRAME-RATE=$fr")
            }
            playlist.mapUri?.let { range ->
                if (range.isNotEmpty()) {
                    // VIDEO-RANGE takes its value from playlist.mapUri.
                    writer.writeAttribute("VIDEO-RANGE=" + playlist.mapUri)
                }
            }
        }
    }

    variant.audioGroupId?.run {
        if (isNotEmpty()) {
            writer.writeAttribute("AUDIO=\"$this\"")
        }
    }
    variant.textGroupId?.run {
        if (isNotEmpty()) {
            writer.writeAttribute("SUBTITLES=\"$this\"")
        }
    }

    // Normal stream tags put the URI on the following line. I-frame tags carry it as a URI
    // attribute on the tag line itself.
    if (playlist.streamType != MediaPlaylistStreamType.VIDEO_IFRAME_ONLY) {
        appendLine()
        append(variantPrefix + playlist.playlistUri)
        appendLine()
    } else {
        writer.writeAttribute("URI=\"$variantPrefix${playlist.playlistUri}\"")
        appendLine()
    }
}

/**
 * Holds the master URI, optional group id and name, a version that defaults to 6, and media
 * parameters keyed by string.
 */
class MasterPlaylist(
    val masterUri: String,
    val groupId: String? = null,
    val groupName: String? = null,
    val version: Int = 6,
    val mediaPlaylists: Map<String, HlsMediaParam>
)
