/*
 * Supplies a Media through a Single. A Media given up front is returned directly; otherwise one is
 * built from a PlayInfo off the UI thread and cached. With neither, the Single fails with
 * IllegalArgumentException.
 */
package com.naver.prismplayer

import io.reactivex.Single
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.mediaOf
import com.naver.prismplayer.utils.subscribeIoObserveUi

class MediaProvider2 @JvmOverloads constructor(
    private var media: Media?,
    private val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
) : MediaProvider {

    private var playInfo: PlayInfo? = null

    /**
     * Leaves media null and apiStage at RELEASE, so observeMedia builds from playInfo.
     */
    constructor(playInfo: PlayInfo):this(null) {
        this.playInfo = playInfo
    }

    override fun observeMedia(): Single<Media> = media?.let {
        Single.just(it)
    } ?: playInfo?.let {
        Single.just(it)
            .map { mediaOf(it, apiStage = apiStage) }
            .subscribeIoObserveUi()
            .doOnSuccess {
                // Caching makes later calls take the first branch.
                this.media = it
            }
    } ?: Single.error(IllegalArgumentException("Need `Media`"))

}
