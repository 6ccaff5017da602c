package com.naver.prismplayer

import Xj.I_2
import com.naver.prismplayer.api.live.mediaOf

class LiveMediaLoader : MediaLoader {
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): I_2<Media> {
        // Only a LiveMediaSource can be loaded. Any other source gets
        // MediaLoader.helper.sourceTypeError().
        if (source is LiveMediaSource) {
            return mediaOf(source.playInfo, stage = source.apiStage).loadManifest()
        } else {
            return MediaLoader.helper.sourceTypeError()
        }
    }
}
