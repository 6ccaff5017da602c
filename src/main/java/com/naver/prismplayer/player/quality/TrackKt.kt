/*
 * Top-level helpers for tracks. They build placeholder AUTO tracks, map a Track subclass to a
 * number, format and log track lists, and turn text tracks into MediaText values.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.trackselection.TrackUniqueId
import com.naver.prismplayer.utils.LocaleCompat
import com.naver.prismplayer.utils.buildAutoTrackId

/**
 * An adaptive request gives an audio AUTO track with bitrate 0. Any other request gives a 0x0
 * video AUTO track. Both ids come from index.
 */
fun createTrack(index: Int, isAdaptive: Boolean = false): Track {
    return if (isAdaptive) {
        AudioTrack2(buildAutoTrackId(index, isAudio = true), 0, displayName = "AUTO", isAdaptive = true)
    } else {
        VideoQuality(buildAutoTrackId(index), width = 0, height = 0, type = 0, displayName = "AUTO")
    }

}

/**
 * Returns 0 for video, 1 for audio, 2 for text and -1 for any other Track subclass.
 */
val Track.trackType: Int
    get() {
        return when (this) {
            is VideoQuality -> 0
            is AudioTrack2 -> 1
            is TextTrack -> 2
            else -> -1
        }
    }

/**
 * extras 에 P2P 경로 키(p2pPathUrlEncoding 또는 p2pPath)가 있는지 확인합니다.
 */
val VideoQuality.hasP2pPath: Boolean
    get() = extras.containsKey("p2pPathUrlEncoding") || extras.containsKey("p2pPath")

/**
 * Status 1 shows as "[-]", 2 as "[X]", and any other value as "[ ]".
 */
inline fun getStatusLabel(status: Int): String {
    return when (status) {
        1 -> "[-]"
        2 -> "[X]"
        else -> "[ ]"
    }
}

/**
 * Heights above 150 drop to the next lower multiple of ten, so 1087 becomes 1080, while 144 stays
 * 144.
 */
inline fun roundDownToTen(height: Int): Int {
    return if (height > 150) {
        height - (height % 10)
    } else height
}

/**
 * Logs at error level. A null or empty list prints on one line; otherwise each track gets its own
 * line between brackets.
 */
inline fun logTracks(tracks: List<Track>?, logTag: String, indent: String = " ", key: String = "") {
    if (tracks.isNullOrEmpty()) {
        Logger.error(logTag, "$key $indent[]")
    } else {
        Logger.error(logTag, "$key [")
        for (track in tracks) {
            Logger.error(logTag, "$indent$track")
        }
        Logger.error(logTag, "]")
    }
}

/**
 * Keys 0 to 3 are always present, and labels that are not given stay as null values.
 */
inline fun createLabelMap(mainLabel: String?, subLabel: String?, spareLabel: String? = null, spareLabel2: String? = null): Map<Int, String?> {
    return mutableMapOf<Int, String?>().apply {
        put(0, mainLabel)
        put(1, subLabel)
        put(2, spareLabel)
        put(3, spareLabel2)
    }
}
/**
 * Uses the extra id parsed from the track id and falls back to the whole id. The language, if
 * present, is normalized through LocaleCompat.
 */
fun TextTrack.toMediaText() : MediaText {
    val id = TrackUniqueId.parseUniqueId(this.id).let {extraId ->
        extraId.extraId ?: this.id
    }
    val language = this.language?.let {
        LocaleCompat.normalizeLanguage(it)
    }
    return MediaText(id, null, language = language, displayName = displayName, mimeType = mimeType)
}
inline fun List<TextTrack>.toMediaTexts() : List<MediaText> {
    // trackIndexValue 가 -2 인 트랙은 제외합니다.
    return this.asSequence()
        .filterNot { TrackUniqueId.parseUniqueId(it.id).trackIndex == -2 }
        .map { it.toMediaText() }.toList()
}
/**
 * Returned by matchScore for two adaptive tracks, and also the upper bound its score is coerced
 * to.
 */
const val MAX_SCORE = 100
