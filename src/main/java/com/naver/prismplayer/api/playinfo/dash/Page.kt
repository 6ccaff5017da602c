package com.naver.prismplayer.api.playinfo.dash

/**
 * The sprite pages of a seeking thumbnail: how many pieces there are in all, and how many columns
 * and rows each page image holds.
 */
data class Page(
    val totalPieceSize: Long = 0L,
    val column: Int = 0,
    val row: Int = 0
)
