/*
 * Prepares a progressive media source only to read its tracks and pass them to a TrackCallback.
 * prepare registers this object as the source's event listener and starts the source. The first
 * timeline creates and prepares one period, and onPrepared turns that period's track groups into a
 * TrackBundle, or reports an error when the bundle is empty. Load errors from the source also go
 * to onError. release removes both registrations and frees the period.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.naver.prismplayer.player.quality.TrackBundle
import androidx.media3.exoplayer.analytics.PlayerId
import java.io.IOException

class CopyableSpan(
    private val progressiveMediaSource: ProgressiveMediaSource,
    private val allocator: DefaultAllocator,
    private val callback: TrackCallback,
) : MediaSourceEventListener,
    MediaPeriod.Callback {
    /**
     * On the first timeline, a period is created for window 0 at position 0 and registered with this
     * object as its callback; it is stored so release can free it.
     */
    private val sourceInfoListener = MediaSource.MediaSourceCaller { source, timeline ->
        if (this.mediaPeriod != null) return@MediaSourceCaller
        val mediaPeriod =
            source.createPeriod(MediaSource.MediaPeriodId(timeline.getUidOfPeriod(0)), allocator, 0)
        mediaPeriod.prepare(this, 0)
        this.mediaPeriod = mediaPeriod
    }
    /**
     * Null until the first timeline arrives, and null again after release; the null check in
     * sourceInfoListener keeps later timelines from creating a second period.
     */
    private var mediaPeriod: MediaPeriod? = null

    fun prepare() {
        // Event callbacks such as onLoadError are delivered through a handler on the calling
        // thread's looper.
        progressiveMediaSource.addEventListener(Util.createHandlerForCurrentLooper(null), this)
        progressiveMediaSource.prepareSource(sourceInfoListener, null, PlayerId.UNSET)
    }

    fun release() {
        progressiveMediaSource.removeEventListener(this)
        progressiveMediaSource.releaseSource(sourceInfoListener)
        // If no timeline arrived before release, there is no period to free.
        mediaPeriod?.let {
            progressiveMediaSource.releasePeriod(it)
        }
        mediaPeriod = null
    }

    /**
     * Left empty, so the period is never told to continue loading after it is prepared.
     */
    override fun onContinueLoadingRequested(source: MediaPeriod) {
    }

    override fun onPrepared(mediaPeriod: MediaPeriod) {
        // An empty bundle is treated as a failure; a non-empty one goes to onTracksReady, and only
        // the empty case reaches the elvis branch.
        mediaPeriod.trackGroups.toTrackBundle().takeIf { !it.isEmpty }?.let { bundle ->
            callback.onTracksReady(bundle)
        } ?: callback.onError(IllegalStateException("No Track"))
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: androidx.media3.exoplayer.source.LoadEventInfo,
        mediaLoadData: androidx.media3.exoplayer.source.MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // Every load error is forwarded whatever wasCanceled says, so onError can be called more
        // than once.
        callback.onError(error)
    }

    /**
     * onError receives both IOExceptions from loading and the IllegalStateException raised for an
     * empty track list.
     */
    interface TrackCallback {
        fun onTracksReady(bundle: TrackBundle)
        fun onError(throwable: Throwable)
    }
}
