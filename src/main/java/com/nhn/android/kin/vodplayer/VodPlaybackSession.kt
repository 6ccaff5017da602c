package com.nhn.android.kin.vodplayer

import com.naver.prismplayer.D1_2
import com.naver.prismplayer.Media
import com.naver.prismplayer.player.CacheStrategy
import com.naver.prismplayer.player.c0_2
import com.naver.prismplayer.videoadvertise.h_2

class VodPlaybackSession : D1_2() {
    // 해상도 제한을 두지 않고, 미디어에 따라 캐시 전략을 정한다.
    override fun onCreatePlaybackParams(media: Media): c0_2? {
        return super.onCreatePlaybackParams(media)?.apply {
            M0(Int.MAX_VALUE)
            // When media.E() is true nothing is cached; otherwise the cache is both read and
            // written.
            A0(if (media.E()) CacheStrategy.NONE else CacheStrategy.READ_WRITE)
        }
    }

    /**
     * No ad loader is created, for VOD here or for live below.
     */
    override fun onCreateAdLoader(media: Media): h_2? {
        return null
    }

    override fun onCreateLiveAdLoader(media: Media): h_2? {
        return null
    }
}
