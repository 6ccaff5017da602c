package com.naver.prismplayer.api.playinfo.dash

/**
 * One seeking-thumbnail piece: its size in pixels and the media time it covers (ms).
 */
data class Piece(
    val width: Int = 0,
    val height: Int = 0,
    val interval: Long = 0L
)
