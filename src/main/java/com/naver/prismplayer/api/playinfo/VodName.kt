/*
 * Groups the two identifier strings for play API versions 2 and 3.
 */
package com.naver.prismplayer.api.playinfo

/**
 * Vod 명칭 상수
 */
object VodName {
    const val PLAY_API2: String = "com.naver.vod2"

    const val PLAY_API3: String = "com.naver.vod3"
}
