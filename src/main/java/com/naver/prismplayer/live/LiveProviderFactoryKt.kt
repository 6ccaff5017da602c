/*
 * Returns a LiveCloudProvider only for live media whose mediaApi carries a live status, otherwise
 * null.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media

/**
 * [media]로부터 기본 [LiveProvider] 객체를 생성합니다.
 */
fun createDefaultLiveProvider(media: Media): LiveProvider? {
    return if (media.isLive && media.mediaApi.liveStatus != null) {
        LiveCloudProvider()
    } else {
        null
    }
}
