package com.naver.prismplayer.player.quality

import com.naver.prismplayer.MediaStreamProtocol

/**
 * 트랙들의 묶음을 갖고 있는 객체입니다.
 */
data class TrackGroup<T : Track>(
        val id: String,
        val tracks: List<T>,
        val isPrimary: Boolean = false,
        val isAuto: Boolean = false,
        val protocol: MediaStreamProtocol = MediaStreamProtocol.UNKNOWN
) {
    /**
     * Evaluated once at construction, as are isEmpty and isNotEmpty, so they keep the size tracks
     * had at that point.
     */
    val trackCount = tracks.size

    val isEmpty = trackCount == 0

    val isNotEmpty = trackCount > 0

    /**
     * An index out of range gives null instead of throwing.
     */
    fun getTrackAt(idx: Int): T? = tracks.getOrNull(idx)

    override fun toString() = buildString {
        tracks.forEach {
            append(it)
            append('\n')
        }
    }
}
