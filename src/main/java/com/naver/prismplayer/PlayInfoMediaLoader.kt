/*
 * Turns a PlayInfoSource into a single Media by checking the runtime type of its playInfo. A
 * PlayInfo object is converted right away, and an MPD is loaded through its own Single. Any other
 * value, or any other kind of source, ends in an unsupported-operation error.
 */
package com.naver.prismplayer

import io.reactivex.Single
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.api.playinfo.dash.loadMedia
import com.naver.prismplayer.api.playinfo.mediaOf

/**
 * [PlayInfo] or [MPD] 정보로부터 [Media] 정보를 가져오는 [MediaLoader]의 구현입니다.
 */
class PlayInfoMediaLoader : MediaLoader {
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
        return if (source is PlayInfoSource) {
            when (val playInfo = source.playInfo) {
                is PlayInfo -> {
                    // Converted at once and wrapped, so the Single emits as soon as it is
                    // subscribed to.
                    Single.just(mediaOf(playInfo, source.apiStage, source.sessionKey))
                }
                is MPD -> {
                    // The MPD extension returns its own Single, so any loading work happens when
                    // that Single is subscribed to.
                    playInfo.loadMedia(source.apiStage, source.sessionKey)
                }
                else -> {
                    MediaLoader.unsupportedOperationError("Unsupported PlayInfo Type")
                }
            }
        } else {
            MediaLoader.unsupportedOperationError()
        }
    }
}
