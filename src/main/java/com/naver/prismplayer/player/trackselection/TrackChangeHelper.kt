/*
 * Turns a media3 Tracks snapshot into this player's video, audio and text track lists, and
 * switches tracks by writing selection overrides into a DefaultTrackSelector. prepare clears the
 * lists, stores the selector and Tracks, and runs buildTracks, which may put one adaptive entry at
 * the front of the video and audio lists. Only after that does it set prepared. Each entry's id is
 * a TrackUniqueId string made from group index, track index, an extra id and the type; the change
 * methods parse it back to find the group and track for the override. selectedUniqueIds keeps the
 * last applied id per type, so the next build gives that entry role 2. Change requests made before
 * prepare are only stored, and rebaseTracks replays them afterwards.
 */
package com.naver.prismplayer.player.trackselection

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.naver.prismplayer.logger.Logger
import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.logTracks
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import com.naver.prismplayer.player.exocompat.toExoTrackType
import com.naver.prismplayer.player.exocompat.toTrackType

/**
 * dolbyVisionSupported is read only by preferVideoMimeType. requestedVideo and requestedAudio seed
 * the requests that rebaseTracks later replays.
 */
internal class TrackChangeHelper(
    requestedVideo: VideoQuality? = null,
    requestedAudio: AudioTrack2? = null,
    trackSelector: DefaultTrackSelector? = null,
    private val dolbyVisionSupported: Boolean = false,
) {
    /**
     * Every method that writes selector parameters returns early, or returns false, while this is
     * null.
     */
    var trackSelector: DefaultTrackSelector? = trackSelector
    /**
     * Declared var because remapTrackRoles swaps in a rebuilt list. Copy-on-write lets readers
     * iterate while entries are added without a ConcurrentModificationException.
     */
    var videoTracks: MutableList<VideoQuality> = CopyOnWriteArrayList()
    var audioTracks: MutableList<AudioTrack2> = CopyOnWriteArrayList()
    val textTracks: MutableList<TextTrack> = CopyOnWriteArrayList()
    /**
     * Each unique id's groupIndex indexes groups of this snapshot. validateUniqueId checks that
     * range before any override is built.
     */
    var exoTracks: Tracks? = null
    /**
     * requested holds the wanted track; last holds the one most recently sent through
     * changeVideoTrack after prepare. rebaseVideoTrack acts only when they differ.
     */
    var requestedVideoTrack: VideoQuality? = requestedVideo
    var lastVideoTrack: VideoQuality? = null
    var requestedAudioTrack: AudioTrack2? = requestedAudio
    var lastAudioTrack: AudioTrack2? = null
    /**
     * Set true only at the end of prepare. While it is false, the change methods store the request
     * and report success without touching the selector.
     */
    var prepared: Boolean = false

    /**
     * Read by buildTracks for audio formats that have no language, codecs or sample MIME type.
     * reset leaves this flag and the CEA-608 flag as they are.
     */
    var isIncludeUnmatchedAudio: Boolean = false
    var isCea608Enabled: Boolean = false

    /**
     * Last unique id applied per type, or the "none" sentinel. buildTracks and createAdaptiveTrack
     * read it to decide which entry gets role 2.
     */
    private val selectedUniqueIds = mutableMapOf(
        TYPE_VIDEO to TRACK_UNIQUE_ID_NONE,
        TYPE_AUDIO to TRACK_UNIQUE_ID_NONE,
        TYPE_TEXT to TRACK_UNIQUE_ID_NONE,
    )

    /**
     * Call this after prepare. Before that, the change methods would only store the request again.
     */
    fun rebaseTracks() {
        rebaseVideoTrack()
        rebaseAudioTrack()
    }

    private fun rebaseVideoTrack() {
        Logger.error(
            TAG,
            "rebaseTracks: lastVideoInfo=$lastVideoTrack, requestedVideoInfo=$requestedVideoTrack"
        )
        // Nothing happens when requested equals last or is null. The width and bitrate guard skips
        // adaptive entries, which createAdaptiveTrack builds with bitrate 0, so only concrete
        // qualities are replayed.
        if (requestedVideoTrack?.let { lastVideoTrack != it } == true) {
            requestedVideoTrack?.let { videoTrack ->
                if (videoTrack.width != 0 && videoTrack.bitrate != 0) {
                    changeVideoTrack(videoTrack)
                }
            }
        }
    }

    private fun rebaseAudioTrack() {
        requestedAudioTrack?.let { audioTrack ->
            if (lastAudioTrack != audioTrack) {
                Logger.error(
                    TAG,
                    "rebaseTracks: lastAudioTrackInfo=$lastAudioTrack, requestedAudioTrack=$audioTrack"
                )
                // Adaptive audio requests are not replayed, which leaves the selector's own choice
                // in place.
                if (audioTrack.isAdaptive) {
                    return@let
                }
                changeAudioTrack(audioTrack)
            }
        }
    }

    /**
     * Drops all tracks, the selector, the snapshot, the requests and the remembered ids, so the
     * next prepare starts from a blank selection.
     */
    fun reset() {
        clearTracks()
        this.trackSelector = null
        this.exoTracks = null
        this.lastVideoTrack = null
        this.requestedVideoTrack = null
        this.lastAudioTrack = null
        this.requestedAudioTrack = null
        for (type in selectedUniqueIds.keys) {
            selectedUniqueIds[type] = TRACK_UNIQUE_ID_NONE
        }

        prepared = false
    }

    /**
     * Returns true only when the id parsed, a snapshot exists, and its group index falls inside
     * that snapshot's groups.
     */
    private fun validateUniqueId(uniqueId: TrackUniqueId?): Boolean {
        if (uniqueId == null) {
            Logger.warn(TAG, "validateUniqueId: uniqueId is null")
            return false
        }

        val exoTracks = exoTracks ?: run {
            Logger.warn(TAG, "validateUniqueId: exoTracks is null")
            return false
        }

        // getOrNull yields null for a negative or too-large index. Passing this check lets
        // createTrackOverride index groups directly.
        if (exoTracks.groups.getOrNull(uniqueId.groupIndex) == null) {
            Logger.warn(TAG, "validateUniqueId: no matched group index")
            return false
        }

        return true
    }

    /**
     * Despite the name, this returns true as soon as the list of that type already holds an
     * adaptive entry.
     */
    private fun hasSelectedTrack(type: Int): Boolean {
        return getTracksByType(type).any { it.isAdaptive }
    }

    private fun remapTrackRoles(trackType: Int, trackRole: Int) {
        // When the new adaptive track takes role 2, tracks holding role 2 are moved to role 1.
        if (trackRole != 2) {
            return
        }
        when (trackType) {
            TYPE_AUDIO -> {
                // Each entry is rebuilt through its builder with only the type changed, so a role
                // of 2 becomes 1 and any other role is kept.
                audioTracks = CopyOnWriteArrayList(audioTracks.map { audioTrack ->
                    audioTrack.toBuilder().withType(if (audioTrack.type == 2) 1 else audioTrack.type).build() as AudioTrack2
                })
            }

            TYPE_VIDEO -> {
                videoTracks = CopyOnWriteArrayList(videoTracks.map { videoTrack ->
                    videoTrack.toBuilder().withType(if (videoTrack.type == 2) 1 else videoTrack.type).build() as VideoQuality
                })
            }
        }
    }

    /**
     * 트랙의 종류에 따라 적절한 adaptive track을 생성한다.
     * @param type 트랙 종류. [TYPE_VIDEO] 또는 [TYPE_AUDIO]
     * @param groupIndex 트랙 그룹 인덱스
     * @param adaptableTrack adaptive track의 값을 생성할 때 사용할 [Track]
     * @return [TYPE_VIDEO]이면 [VideoQuality], [TYPE_AUDIO]이면 [AudioTrack2], 그 외 종류이면 null.
     */
    private fun createAdaptiveTrack(
        type: Int,
        groupIndex: Int,
        adaptableTrack: Track,
        lastSelectedUniqueId: String,
    ): Track? {
        // Stops a second adaptive entry from being added when the list already has one.
        if (hasSelectedTrack(type)) {
            return null
        }
        // Track index -1 marks the adaptive entry. createTrackOverride and
        // createMultiTrackOverride turn it into no override at all.
        val adaptiveTrackIndex = -1
        val uniqueId = TrackUniqueId(
            groupIndex = groupIndex,
            trackIndex = adaptiveTrackIndex,
            extraId = TRACK_TYPE_ADAPTIVE,
            trackType = type,
        ).toString()
        // Role is 0 when another id was selected earlier, for example a specific quality. It is 2
        // when nothing was selected yet or when this adaptive id itself was the last selection.
        val role = if (lastSelectedUniqueId != TRACK_UNIQUE_ID_NONE && lastSelectedUniqueId != uniqueId) {
            0
        } else {
            2
        }
        // Video width and height are -1 and bitrate is 0, so the entry cannot be mistaken for a
        // real quality. The MIME types are copied from adaptableTrack.
        return when (type) {
            TYPE_VIDEO -> VideoQuality(
                id = uniqueId,
                bitrate = 0,
                width = -1,
                height = -1,
                frameRate = 0.0f,
                type = role,
                isAdaptive = true,
                mimeType = adaptableTrack.mimeType,
                containerMimeType = adaptableTrack.containerMimeType,
            )

            TYPE_AUDIO -> AudioTrack2(
                id = uniqueId,
                bitrate = 0,
                language = null,
                channelCount = 0,
                type = role,
                isAdaptive = true,
                mimeType = adaptableTrack.mimeType,
            )

            TYPE_TEXT -> null
            else -> null
        }
    }

    private fun getLanguage(format: Format): String {
        // Falls back to "und" when the format carries no language.
        return format.language ?: "und"
    }

    /**
     * && binds tighter than ||. The result is 2 when the ids match, or when nothing is stored yet
     * and the third argument is 1; otherwise the third argument comes back unchanged. buildTracks
     * passes 2 or 0, so a player-selected track keeps 2, and the remembered id is raised to 2.
     */
    private fun resolveRoleFlag(uniqueId: String, selectedUniqueId: String, trackType: Int): Int {
        return if (uniqueId == selectedUniqueId || selectedUniqueId == TRACK_UNIQUE_ID_NONE && trackType == 1) {
            2
        } else {
            trackType
        }
    }

    fun buildTracks(tracks: Tracks) {
        tracks.groups.forEachIndexed { i, trackGroup ->
            // Group level information.
            val groupIndex = i
            // Converted so it compares against TYPE_VIDEO, TYPE_AUDIO and TYPE_TEXT. Group types
            // outside those fall to the else branch and are skipped track by track.
            val trackType = toTrackType(trackGroup.type)
            val isSupported = trackGroup.isSupported()
            if (!isSupported) {
                return@forEachIndexed
            }
            val trackCount = trackGroup.length
            for (trackIndex in 0 until trackCount) {
                // Individual track information.
                val isTrackSupported = trackGroup.isTrackSupported(trackIndex)
                // Whether the player currently selects this track. It only feeds the role passed
                // to resolveRoleFlag; every built entry itself gets isAdaptive = false.
                val isAdaptive = trackGroup.isTrackSelected(trackIndex)
                val format = trackGroup.getTrackFormat(trackIndex)
                if (!isTrackSupported) {
                    Logger.error(
                        TAG, "buildTracks: format is not supported for this device." +
                                " Format bitrate = ${format.bitrate} id = ${format.id}"
                    )
                    continue
                }

                val uniqueId = TrackUniqueId(
                    groupIndex = groupIndex,
                    trackIndex = trackIndex,
                    extraId = format.id,
                    trackType = trackType,
                ).toString()
                val selectedUniqueId = selectedUniqueIds[trackType] ?: TRACK_UNIQUE_ID_NONE
                // Example: the stored video id is "none" and this track is playing, so the role is
                // 2; a track that is not playing and not stored gets 0.
                val roleFlag = resolveRoleFlag(uniqueId, selectedUniqueId, if (isAdaptive) 2 else 0)
                when (trackType) {
                    TYPE_VIDEO -> {
                        // 0x4000: trick-play role flag
                        if (format.roleFlags and 0x4000 == 0x4000) {
                            continue
                        }
                        // -1 is Format.NO_VALUE, so a video format with no bitrate, width or
                        // height is left out.
                        if (format.bitrate == -1 && format.width == -1 && format.height == -1) {
                            continue
                        }
                        videoTracks.add(
                            VideoQuality(
                                id = uniqueId,
                                bitrate = format.bitrate,
                                width = format.width,
                                height = format.height,
                                frameRate = format.frameRate,
                                type = roleFlag,
                                isAdaptive = false,
                                mimeType = format.sampleMimeType,
                                codecs = format.codecs,
                                containerMimeType = format.containerMimeType,
                            )
                        )
                    }

                    TYPE_AUDIO -> {
                        val addUnmatchedAudioTrack = isIncludeUnmatchedAudio
                        when {
                            // A format with none of language, codecs or sample MIME type is kept
                            // only when the flag is on and its id has the digits/digits form, such
                            // as "12/3". That id is then used as the language, with no "und"
                            // fallback.
                            format.language == null && format.codecs == null && format.sampleMimeType == null -> {
                                if (addUnmatchedAudioTrack && format.id?.matches(uniqueIdRegex) == true) {
                                    audioTracks.add(
                                        AudioTrack2(
                                            id = uniqueId,
                                            bitrate = format.bitrate,
                                            language = format.id,
                                            displayName = format.label,
                                            channelCount = format.channelCount,
                                            type = roleFlag,
                                            isAdaptive = false,
                                            mimeType = format.sampleMimeType,
                                            codecs = format.codecs,
                                            sampleRate = format.sampleRate,
                                            containerMimeType = format.containerMimeType,
                                        )
                                    )
                                }
                            }
                            else -> {
                                audioTracks.add(
                                    AudioTrack2(
                                        id = uniqueId,
                                        bitrate = format.bitrate,
                                        language = getLanguage(format),
                                        displayName = format.label,
                                        channelCount = format.channelCount,
                                        type = roleFlag,
                                        isAdaptive = false,
                                        mimeType = format.sampleMimeType,
                                        codecs = format.codecs,
                                        sampleRate = format.sampleRate,
                                        containerMimeType = format.containerMimeType,
                                    )
                                )
                            }
                        }
                    }

                    TYPE_TEXT -> {
                        when (format.sampleMimeType) {
                            "application/cea-608" -> {
                                // CEA-608 tracks are dropped unless enabled. When kept, the label
                                // is the format id and the language is passed through without a
                                // fallback.
                                when (isCea608Enabled) {
                                    true -> {
                                        textTracks.add(
                                            TextTrack(
                                                id = uniqueId,
                                                label = format.id,
                                                language = format.language,
                                                selectionFlags = roleFlag,
                                            )
                                        )
                                    }

                                    false -> Unit
                                }
                            }
                            else -> {
                                textTracks.add(
                                    TextTrack(
                                        id = uniqueId,
                                        label = format.label,
                                        language = getLanguage(format),
                                        selectionFlags = roleFlag,
                                        containerMimeType = format.containerMimeType,
                                    )
                                )
                            }
                        }
                    }

                    else -> continue
                }
            }
        }
        // Runs once after all groups, so adaptive entries see the full video and audio lists.
        addAdaptiveTracks()
    }

    /**
     * Returns the live map, so callers see later selections through it.
     */
    fun getSelectedUniqueIds(): Map<Int, String> {
        return selectedUniqueIds
    }

    /**
     * Any other type yields an empty list, so lookups on it find nothing.
     */
    private fun getTracksByType(type: Int): List<Track> {
        return when (type) {
            TYPE_VIDEO -> videoTracks
            TYPE_AUDIO -> audioTracks
            TYPE_TEXT -> textTracks
            else -> emptyList()
        }
    }

    private fun addAdaptiveTracks() {
        // An adaptive entry is added only when there are at least two concrete tracks to switch
        // between.
        if (videoTracks.size > 1) {
            // The group is taken from the first entry's id. The new entry also copies that entry's
            // MIME types.
            val videoTrackGroupIndex = TrackUniqueId.parseUniqueId(videoTracks.first().id).groupIndex
            createAdaptiveTrack(
                TYPE_VIDEO,
                videoTrackGroupIndex,
                videoTracks.first(),
                selectedUniqueIds[TYPE_VIDEO] ?: TRACK_UNIQUE_ID_NONE,
            )?.let {
                it as VideoQuality
                // Roles are remapped before insertion so the new adaptive entry keeps its own role
                // 2.
                remapTrackRoles(TYPE_VIDEO, it.type)
                videoTracks.add(0, it)
            }
        }

        if (audioTracks.size > 1) {
            val audioTrackGroupIndex = TrackUniqueId.parseUniqueId(audioTracks.first().id).groupIndex
            createAdaptiveTrack(
                TYPE_AUDIO,
                audioTrackGroupIndex,
                audioTracks.first(),
                selectedUniqueIds[TYPE_AUDIO] ?: TRACK_UNIQUE_ID_NONE,
            )?.let {
                it as AudioTrack2
                remapTrackRoles(TYPE_AUDIO, it.type)
                audioTracks.add(0, it)
            }
        }
    }

    /**
     * Returns null for track index -1 or -2. applyOverride then only clears overrides of the type,
     * so the selector chooses freely within the group.
     */
    private fun createTrackOverride(trackUniqueId: TrackUniqueId): TrackSelectionOverride? {
        val exoTracks = exoTracks ?: return null
        val groupIndex = trackUniqueId.groupIndex
        return when (val trackIndex = trackUniqueId.trackIndex) {
            -1, -2 -> null
            else -> TrackSelectionOverride(
                exoTracks.groups[groupIndex].mediaTrackGroup,
                trackIndex,
            )
        }
    }

    /**
     * Every index is placed in the group of the first id; ids with -1 or -2 are dropped. It
     * returns null for an empty input, a missing snapshot, or when nothing remains.
     */
    fun createMultiTrackOverride(trackUniqueId: List<TrackUniqueId>): TrackSelectionOverride? {
        if (trackUniqueId.isEmpty()) {
            return null
        }
        val exoTracks = exoTracks ?: return null
        val groupIndex = trackUniqueId.first().groupIndex
        val trackIndexes = trackUniqueId.filter { it.trackIndex != -1 && it.trackIndex != -2 }.map { it.trackIndex }
        if (trackIndexes.isEmpty()) {
            return null
        }
        return TrackSelectionOverride(
            exoTracks.groups[groupIndex].mediaTrackGroup,
            trackIndexes,
        )
    }

    /**
     * The builder should come from the selector's current parameters, because setParameters
     * replaces them all. Overrides of other types stay as they are.
     */
    fun applyOverride(
        trackType: Int,
        override: TrackSelectionOverride?,
        builder: DefaultTrackSelector.Parameters.Builder,
    ) {
        val trackSelector = trackSelector ?: return
        builder.clearOverridesOfType(toExoTrackType(trackType))
        if (override != null) {
            builder.addOverride(override)
        }
        trackSelector.setParameters(builder)
    }

    /**
     * Text-only lookup. A null id picks the entry whose track index is -2. It returns false when
     * the selector is missing or no entry matches.
     */
    fun changeTrack(uniqueId: String?, ignoreIdDelimiter: Boolean = false): Boolean {
        if (trackSelector == null) {
            Logger.error(TAG, "changeTrack: trackSelector is null")
            return false
        }
        val newTrack = firstOrNullById(getTracksByType(TYPE_TEXT), uniqueId, ignoreIdDelimiter)
            ?: return false
        return applyTrackSelection(TYPE_TEXT, newTrack.id)
    }

    /**
     * Validation must come before createTrackOverride, which indexes groups without its own bounds
     * check.
     */
    private fun applyTrackSelection(type: Int, uniqueId: String): Boolean {
        Logger.error(TAG, "changeTrack: uniqueId = $uniqueId")
        if (trackSelector == null) {
            Logger.error(TAG, "changeTrack: arguments are invalid (trackSelector = $trackSelector")
            return false
        }
        val trackUniqueId = TrackUniqueId.parseUniqueId(uniqueId)
        if (!validateUniqueId(trackUniqueId)) {
            return false
        }
        // Stored before applying, so the next buildTracks gives this entry role 2.
        selectedUniqueIds[type] = uniqueId
        val override = createTrackOverride(trackUniqueId)
        val builder = trackSelector!!.parameters
            .buildUpon()
        applyOverride(type, override, builder)
        return true
    }

    /**
     * Before prepare, the request is stored and true is returned; rebaseTracks applies it later.
     */
    fun changeVideoTrack(videoTrack: VideoQuality): Boolean {
        if (!prepared) {
            Logger.error(TAG, "changeVideoTrack: not prepared")
            requestedVideoTrack = videoTrack
            return true
        }
        if (videoTracks.isEmpty()) {
            Logger.error(TAG, "changeVideoTrack: videoTracks is empty")
            return false
        }
        Logger.error(TAG, "changeVideoTrack: videoTracks $videoTrack")
        requestedVideoTrack = videoTrack
        lastVideoTrack = videoTrack
        // An exact id match wins. Otherwise the entries are sorted by scoreAgainst, highest first,
        // then by bitrate distance. Example: a 1500000 request with equal scores for 1200000 and
        // 2500000 picks 1200000, because 300000 is less than 1000000.
        val uniqueId = firstOrNullById(videoTracks, videoTrack.id)?.id
            ?: videoTracks.asSequence()
                .sortedWith(compareByDescending<VideoQuality> { it.scoreAgainst(videoTrack) }
                    .thenBy { track -> abs(videoTrack.bitrate - track.bitrate) })
                .firstOrNull()?.id ?: return false
        return applyTrackSelection(TYPE_VIDEO, uniqueId)
    }

    fun changeAudioTrack(audioTrack: AudioTrack2): Boolean {
        if (!prepared) {
            Logger.error(TAG, "changeAudioTrack: not prepared")
            requestedAudioTrack = audioTrack
            return true
        }
        if (audioTracks.isEmpty()) {
            Logger.error(TAG, "changeAudioTrack: audioTracks is empty")
            return false
        }
        requestedAudioTrack = audioTrack
        lastAudioTrack = audioTrack
        // Same ranking, using matchScore. The emptiness check above guarantees first() has an
        // element.
        val uniqueId = firstOrNullById(audioTracks, audioTrack.id)?.id
            ?: audioTracks.asSequence()
                .sortedWith(compareByDescending<AudioTrack2> { it.matchScore(audioTrack) }
                    .thenBy { track -> abs(audioTrack.bitrate - track.bitrate) })
                .first().id
        return applyTrackSelection(TYPE_AUDIO, uniqueId)
    }

    /**
     * Only the lists are emptied. Remembered ids, requests and the prepared flag stay, so roles
     * carry across a rebuild.
     */
    fun clearTracks() {
        videoTracks.clear()
        audioTracks.clear()
        textTracks.clear()
    }

    fun prepare(
        trackSelector: DefaultTrackSelector,
        exoTracks: Tracks,
        onPrepared: ((TrackBundle) -> Unit)? = null,
    ) {
        clearTracks()
        this.trackSelector = trackSelector
        this.exoTracks = exoTracks
        buildTracks(exoTracks)
        logTracks(videoTracks, TAG, " ", "VideoTracks")
        logTracks(audioTracks, TAG, " ", "AudioTracks")
        logTracks(textTracks, TAG, " ", "TextTracks")
        // Set only after the lists are complete, so early change calls are deferred rather than
        // applied to half-built lists.
        prepared = true
        // The bundle receives the list references held after buildTracks, including any lists
        // rebuilt by remapTrackRoles.
        onPrepared?.invoke(TrackBundle(videoTracks, audioTracks, textTracks))
    }

    /**
     * Matches when an entry's parsed extraId, or its full id, equals uniqueId. With
     * ignoreIdDelimiter, only the part of extraId after the first ":" is compared, so "a:b"
     * matches "b".
     */
    private fun firstOrNullById(
        list: List<Track>,
        uniqueId: String?,
        ignoreIdDelimiter: Boolean = false,
        idDelimiter: String = ":",
    ): Track? {
        return list.firstOrNull {
            if (uniqueId == null) {
                TrackUniqueId.parseUniqueId(it.id).trackIndex == -2
            } else {
                (if (ignoreIdDelimiter) TrackUniqueId.parseUniqueId(it.id).extraId?.substringAfter(idDelimiter) else TrackUniqueId.parseUniqueId(it.id).extraId) == uniqueId || it.id == uniqueId
            }
        }
    }

    /**
     * An adaptive entry prefers Dolby Vision when the device supports it, and otherwise clears the
     * preference with null. A concrete entry prefers its own MIME type.
     */
    fun preferVideoMimeType(videoTrack: VideoQuality, restoreState: Boolean) {
        val sampleMimeType = if (videoTrack.isAdaptive) {
            if (dolbyVisionSupported) "video/dolby-vision" else null
        } else {
            videoTrack.mimeType
        }
        Logger.error(TAG, "preferVideoMimeType: sampleMimeType=$sampleMimeType")
        setPreferredVideoMimeType(sampleMimeType, restoreState)
    }

    fun setPreferredVideoMimeType(sampleMimeType: String?, restoreState: Boolean = false) {
        val trackSelector = trackSelector ?: return
        // Only the MIME preference changes here; the track overrides are left as they are.
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredVideoMimeType(sampleMimeType).build())
        // Marks the adaptive entry as the selected video, so the next build gives it role 2.
        // Nothing is recorded when there is no adaptive entry.
        if (restoreState) {
            val uniqueId = videoTracks.firstOrNull { it.isAdaptive }?.id
            if (uniqueId != null) {
                selectedUniqueIds[TYPE_VIDEO] = uniqueId
            }
        }
    }

    companion object {
        const val TAG = "TrackChangeHelper"
        /**
         * Matches digits, a slash and digits, the id form required for unmatched audio formats.
         */
        private val uniqueIdRegex = "\\d+/\\d+".toRegex()

        private const val TYPE_VIDEO = 0
        private const val TYPE_AUDIO = 1
        private const val TYPE_TEXT = 2

        /**
         * Sentinel for "nothing selected yet" in selectedUniqueIds.
         */
        private const val TRACK_UNIQUE_ID_NONE = "none"
        private const val TRACK_TYPE_ADAPTIVE = "adaptive"
    }
}
