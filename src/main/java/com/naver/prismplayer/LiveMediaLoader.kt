package com.naver.prismplayer

import io.reactivex.Single
import com.naver.prismplayer.api.live.mediaOf

class LiveMediaLoader : MediaLoader {
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        // Only a LiveMediaSource can be loaded. Any other source gets
        // MediaLoader.unsupportedOperationError().
        if (source is LiveMediaSource) {
            return mediaOf(source.playInfo, apiStage = source.apiStage).loadManifest()
        } else {
            return MediaLoader.unsupportedOperationError()
        }
    }
}
