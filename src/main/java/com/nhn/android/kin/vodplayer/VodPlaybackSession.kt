package com.nhn.android.kin.vodplayer

import com.naver.prismplayer.DefaultPlaybackSession
import com.naver.prismplayer.Media
import com.naver.prismplayer.player.CacheStrategy
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.videoadvertise.VideoPlayer

class VodPlaybackSession : DefaultPlaybackSession() {
    // 해상도 제한을 두지 않고, 미디어에 따라 캐시 전략을 정한다.
    override fun onCreatePlaybackParams(media: Media): PlaybackParams? {
        return super.onCreatePlaybackParams(media)?.apply {
            maxResolution = Int.MAX_VALUE
            // When media.isLive is true nothing is cached; otherwise the cache is both read and
            // written.
            cacheStrategy = if (media.isLive) CacheStrategy.NONE else CacheStrategy.READ_WRITE
        }
    }

    /**
     * No ad loader is created, for VOD here or for live below.
     */
    override fun onCreateAdLoader(media: Media): VideoPlayer? {
        return null
    }

    override fun onCreateLiveAdLoader(media: Media): VideoPlayer? {
        return null
    }
}
