/*
 * Groups optional video, audio and text track lists and derives two flags from them. Each flag is
 * computed lazily, once, on first read.
 */
package com.naver.prismplayer.player.quality

data class TrackBundle @JvmOverloads constructor(val videoTracks: List<VideoQuality>? = null,
                       val audioTracks: List<AudioTrack2>? = null,
                       val textTracks: List<TextTrack>? = null) {

    companion object {
        /**
         * All three lists are null here, so isEmpty is true.
         */
        val empty = TrackBundle()
    }

    /**
     * 비디오, 오디오, 텍스트 트랙이 모두 null 이거나 비어 있으면 true 입니다.
     */
    val isEmpty by lazy {
        videoTracks.isNullOrEmpty() && audioTracks.isNullOrEmpty() && textTracks.isNullOrEmpty()
    }

    /**
     * True when any video or audio track is adaptive. Video is checked first, and text tracks are
     * never looked at.
     */
    val isAdaptive by lazy {
        val v = videoTracks
        if (!v.isNullOrEmpty()) {
            for (vTrack in v) {
                if (vTrack.isAdaptive) return@lazy true
            }
        }

        val a = audioTracks
        if (!a.isNullOrEmpty()) {
            for (aTrack in a) {
                if (aTrack.isAdaptive) return@lazy true
            }
            return@lazy false
        }
        return@lazy false
    }
}
