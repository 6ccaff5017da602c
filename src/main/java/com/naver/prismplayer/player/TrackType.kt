package com.naver.prismplayer.player

/**
 * Marks an Int that holds one of the player's track types: 0 video, 1 audio, 2 text.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TrackType
