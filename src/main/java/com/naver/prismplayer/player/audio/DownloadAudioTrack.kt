package com.naver.prismplayer.player.audio

import com.naver.prismplayer.player.quality.Track

/**
 * A progressive audio rendition made for one video resolution ([resolution], the shorter side of
 * that video) with the key of its secure URL ([secureKey]). The MPD loader mixes it into the video
 * stream of the same resolution as that stream's download URI, as the play info's downloads are.
 */
class DownloadAudioTrack(
    id: String,
    bitrate: Int,
    val resolution: Int,
    val secureKey: String? = null,
    displayName: String = "",
    mimeType: String? = null,
    codecs: String? = null
) : Track(id, bitrate, displayName, 0, false, mimeType, codecs, mimeType) {

    // A rebuilt track (a new display name) keeps its resolution and key.
    override fun toBuilder(): Builder = object : Builder(id, bitrate, displayName, type, isAdaptive, mimeType, codecs, containerMimeType, extras) {
        override fun build(): Track =
            DownloadAudioTrack(id, bitrate, resolution, secureKey, displayName, mimeType, codecs).also { it.extras.putAll(extras) }
    }
}
