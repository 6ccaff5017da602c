package com.naver.prismplayer.player.quality

import com.naver.prismplayer.MediaStreamProtocol

/**
 * 트랙들의 묶음을 갖고 있는 객체입니다.
 */
data class TrackGroup<T : Track>(
        val id: String,
        val trackList: List<T>,
        val isPrimary: Boolean = false,
        val isAuto: Boolean = false,
        val protocol: MediaStreamProtocol = MediaStreamProtocol.UNKNOWN,
        val hasBothTrackTypes: Boolean = false,
        val isLowLatency: Boolean = false
) {
    /**
     * Evaluated once at construction, as are isEmpty and isNotEmpty, so they keep the size trackList
     * had at that point.
     */
    val trackCount = trackList.size

    val isEmpty = trackCount == 0

    val isNotEmpty = trackCount > 0

    /**
     * An index out of range gives null instead of throwing.
     */
    fun getTrackAt(idx: Int): T? = trackList.getOrNull(idx)

    override fun toString() = buildString {
        trackList.forEach {
            append(it)
            append('\n')
        }
    }
}
