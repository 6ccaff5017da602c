/*
 * Holds the inputs for one ad request: the ad source, start position, content length, and the
 * container, player and progress objects it uses.
 */
package com.naver.prismplayer.videoadvertise

import app.editor.callback.Provider
import app.editor.callback.VideoAdPlayer

/**
 * The last three properties have no defaults, so every constructor call must supply them.
 */
data class AdRequest @JvmOverloads constructor(
    val adTagUri: String? = null,
    val adResponse: String? = null,
    val adUnitParams: Any? = null,
    val adInfo: AdInfo2? = null,
    val initialAdPositionMs: Long = 0L,
    val contentDurationMs: Long = 0L,

    val adDisplayContainer: AdDisplayContainer,
    val videoAdPlayer: VideoAdPlayer,
    val contentProgressProvider: Provider
)
