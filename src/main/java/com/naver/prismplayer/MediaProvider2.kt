package com.naver.prismplayer

import Xj.I_2
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.mediaOf
import com.naver.prismplayer.utils.ioToMainFlowable

class MediaProvider2 @JvmOverloads constructor(
    private var media: Media?,
    private val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
) : MediaProvider {

    private var playInfo: PlayInfo? = null

    constructor(playInfo: PlayInfo):this(null) {
        this.playInfo = playInfo
    }

    /**
     * A known media always wins over playInfo. With neither set, the stream fails with
     * IllegalArgumentException.
     */
    override fun observeMedia(): I_2<Media> = media?.let {
        I_2.q0(it)
    } ?: playInfo?.let {
        I_2.q0(it)
            .s0 { mediaOf(it, apiStage = apiStage) }
            .ioToMainFlowable()
            .U {
                // Caching the result lets later calls skip resolving playInfo again.
                this.media = it
            }
    } ?: I_2.X(IllegalArgumentException("Need `Media`"))

}
