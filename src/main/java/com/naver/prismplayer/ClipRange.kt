package com.naver.prismplayer

/**
 * The part of a media to play, from [start] to [end] in milliseconds of the source;
 * [end] may be the player's end-of-source marker for "to the end".
 */
data class ClipRange(val start: Long, val end: Long)
