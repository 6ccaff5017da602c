package com.naver.prismplayer.player.trackselection

/**
 * Holds an Int that a track selection reads as its current value.
 */
interface HasValue {
    val value: Int
}
