package com.naver.prismplayer

data class MultiTrackSet(
        private val mediaUrlTemplate: String,
        private val multiTracks: List<MultiTrack>
) {
    /**
     * Multi-track 에 사용되는 Media URL template
     */
    val template: String
        get() = mediaUrlTemplate

    /**
     * 이 [Media] 에 지정된 [MultiTrack] 정보
     */
    val tracks: List<MultiTrack>
        get() = multiTracks


    /**
     * False for an empty track list, even when a template is set.
     */
    fun hasTracks(): Boolean = multiTracks.isNotEmpty()
}
