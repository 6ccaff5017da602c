package com.naver.prismplayer.videoadvertise

/**
 * A named piece of data that tells the ad UI how to render an ad.
 */
interface AdRenderingOption {
    val name: String

    val data: Any?

    companion object {
        /**
         * The options an ad layout hands the player with its rendering setting; none given is the
         * default rendering.
         */
        @JvmStatic
        fun create(vararg options: AdRenderingOption): Array<AdRenderingOption> = arrayOf(*options)
    }
}
