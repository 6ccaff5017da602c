/*
 * Loads just enough of a progressive media URI to learn its tracks, then hands the TrackBundle or
 * the error to a callback once. extract wraps the work in a Single that builds a
 * ProgressiveMediaSource and a CopyableSpan on the player scheduler. The Single fails after
 * timeoutMs and returns the result on the scheduler that was current when extract was called. The
 * single mediaSourceHolder is created and released on the player thread, and each outcome posts
 * its release there.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.upstream.DefaultAllocator
import io.reactivex.Single
import io.reactivex.SingleEmitter
import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.upstream.createHttpDataSourceFactory
import com.naver.prismplayer.scheduler.getCurrentScheduler
import com.naver.prismplayer.scheduler.playerScheduler
import com.naver.prismplayer.scheduler.postToPlayerThread
import com.naver.prismplayer.utils.Cancellable
import com.naver.prismplayer.utils.DisposableCancelable
import java.util.concurrent.TimeUnit

/**
 * Extract progressive track information.
 *
 */
internal class ProgressiveTrackExtractor(
    context: Context = PrismPlayer.requireConfig().application.applicationContext,
    private val timeoutMs: Long = DEFAULT_TIMEOUT_MS
) {
    private val dataSourceFactory: DataSource.Factory by lazy {
        createHttpDataSourceFactory(context)
    }

    private var mediaSourceHolder: CopyableSpan? = null

    fun extract(uri: Uri, callback: (TrackBundle?, Throwable?) -> Unit): Cancellable {
        // The returned Cancellable disposes this chain. Disposing triggers doFinally, so a
        // cancelled extraction still releases its source and the callback is not invoked.
        return DisposableCancelable(
            prepareMediaSourceHolder(uri)
                .subscribeOn(playerScheduler)
                .timeout(timeoutMs, TimeUnit.MILLISECONDS)
                .observeOn(getCurrentScheduler())
                .doFinally {
                    // Also runs after a success or error that already posted a release; that
                    // second post normally finds the holder null and does nothing.
                    releaseAsync()
                }
                .subscribe({
                    onTrackBundleReady(callback, it)
                }, {
                    onTrackError(callback, it)
                })
        )
    }

    private fun prepareMediaSourceHolder(uri: Uri): Single<TrackBundle> {
        return Single.create {
            prepareSource(uri, it)
        }
    }

    private fun prepareSource(uri: Uri, emitter: SingleEmitter<TrackBundle>) {
        if (emitter.isDisposed) {
            return
        }

        // Drops any holder left from an earlier extract on this instance, so at most one is held
        // at a time.
        releaseSource()

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
        // Allocator trimmed on reset, with 65536-byte allocations.
        val allocator = DefaultAllocator(true, 64 * 1024)
        val copyableSpan = CopyableSpan(mediaSource, allocator, object : CopyableSpan.TrackCallback {
            override fun onTracksReady(trackBundle: TrackBundle) {
                // A disposed emitter means the call timed out or was cancelled, so late results
                // are dropped.
                if (emitter.isDisposed) {
                    return
                }

                emitter.onSuccess(trackBundle)
            }

            override fun onError(error: Throwable) {
                if (emitter.isDisposed) {
                    return
                }

                emitter.onError(error)
            }
        })
        copyableSpan.prepare()
        mediaSourceHolder = copyableSpan
    }

    private fun releaseAsync() {
        releaseInternal()
    }

    private fun onTrackBundleReady(callback: (TrackBundle?, Throwable?) -> Unit, bundle: TrackBundle) {
        releaseInternal()
        callback.invoke(bundle, null)
    }

    private fun onTrackError(callback: (TrackBundle?, Throwable?) -> Unit, t: Throwable) {
        releaseInternal()
        callback.invoke(null, t)
    }

    private fun releaseInternal() {
        postToPlayerThread {
            releaseSource()
        }
    }

    private fun releaseSource() {
        mediaSourceHolder?.release()
        mediaSourceHolder = null
    }

    companion object {
        const val DEFAULT_TIMEOUT_MS = 15 * 1000L
    }
}
