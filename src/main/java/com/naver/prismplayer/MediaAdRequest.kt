/*
 * Describes how to get ads for a media item: by ad system and tag URI, a ready ad response, ad
 * info or unit params, with an initial ad position in milliseconds.
 */
package com.naver.prismplayer

import com.naver.prismplayer.videoadvertise.AdInfo2

data class MediaAdRequest @JvmOverloads constructor(
        val adSystem: String? = null,
        val adTagUri: String? = null,
        val adResponse: String? = null,
        val initialAdPositionMs: Long = 0L,
        val adInfo: AdInfo2? = null,
        val adUnitParams: Any? = null
) {
    // True when nothing besides the ad system is set.
    val isEmpty = adTagUri == null
            && adResponse == null
            && adInfo == null
            && adUnitParams == null

}
