package com.naver.prismplayer.player

import com.naver.prismplayer.videoadvertise.AdInfo2

/**
 * Where a player stood when it was left: the ad it had ([adInfo]), whether that ad was playing
 * ([isPlayingAd]) and the position in milliseconds, so that a reload can resume from there.
 */
data class PlayerSnapshot(
    val adInfo: AdInfo2? = null,
    val isPlayingAd: Boolean = false,
    val position: Long = 0L
)
