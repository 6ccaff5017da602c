package com.naver.prismplayer.player.exocompat

import Rd.i_2
import androidx.media3.common.util.Y_2
import androidx.media3.exoplayer.source.p_2
import androidx.media3.exoplayer.source.q_2
import androidx.media3.exoplayer.source.r_2
import androidx.media3.exoplayer.source.w_2
import com.naver.prismplayer.player.quality.TrackBundle
import xd.D0_2
import java.io.IOException

class CopyableSpan(
    private val progressiveMediaSource: w_2,
    private val allocator: i_2,
    private val callback: TrackCallback,
) : r_2,
    p_2.a_2 {
    /**
     * On each timeline, a period is created for window 0 at position 0 and registered with this
     * object as its callback; it is stored so release can free it.
     */
    private val sourceInfoListener = q_2.c_2 { source, timeline ->
        val mediaPeriod =
            source.P(q_2.b_2(timeline.s(0)), allocator, 0)
        mediaPeriod.r(this, 0)
        this.mediaPeriod = mediaPeriod
    }
    private var mediaPeriod: p_2? = null

    fun prepare() {
        progressiveMediaSource.E(Y_2.K(null), this)
        progressiveMediaSource.t(sourceInfoListener, null, D0_2.b)
    }

    /**
     * The stored period is released at most once, since it is cleared afterwards and a repeated
     * call finds null.
     */
    fun release() {
        progressiveMediaSource.l(this)
        progressiveMediaSource.T(sourceInfoListener)
        mediaPeriod?.let {
            progressiveMediaSource.J(it)
        }
        mediaPeriod = null
    }

    override fun x(source: p_2) {
    }

    /**
     * An empty bundle is reported through onError instead of onTracksReady.
     */
    override fun t(mediaPeriod: p_2) {
        mediaPeriod.n().toTrackBundle().takeIf { !it.isEmpty }?.let { bundle ->
            callback.onTracksReady(bundle)
        } ?: callback.onError(IllegalStateException("No Track"))
    }

    /**
     * Every load error is forwarded, whether or not the load was canceled.
     */
    override fun M(
        windowIndex: Int,
        mediaPeriodId: q_2.b_2?,
        loadEventInfo: Kd.p_2,
        mediaLoadData: Kd.q_2,
        error: IOException,
        wasCanceled: Boolean
    ) {
        callback.onError(error)
    }

    interface TrackCallback {
        fun onTracksReady(bundle: TrackBundle)
        fun onError(throwable: Throwable)
    }
}
