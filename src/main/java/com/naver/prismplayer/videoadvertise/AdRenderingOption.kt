package com.naver.prismplayer.videoadvertise

/**
 * A named piece of data that tells the ad UI how to render an ad.
 */
interface AdRenderingOption {
    val name: String

    val data: Any?
}
