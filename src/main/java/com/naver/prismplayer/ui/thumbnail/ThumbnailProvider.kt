/*
 * Serves as the base for thumbnail sources that drive a preview through an EventListener.
 * Subclasses supply duration, maxPosition, position and the seek methods, and startTicking() moves
 * position forward on the main thread while the provider is both prepared and playing. play() and
 * pause() only switch that flag. release() stops ticking, detaches the listener and cancels the
 * Picasso targets kept in requests.
 */
package com.naver.prismplayer.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.RectF
import com.naver.prismplayer.Media
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

abstract class ThumbnailProvider {

    companion object {
        const val SEEK_STEP_MS: Long = 200
        const val MILLIS_PER_SECOND: Long = 1000
    }

    var media: Media? = null

    var listener: EventListener? = null
    var prepared: Boolean = false
    var playing: Boolean = false
        private set

    val picasso: Picasso = Picasso.get()
    var requests: CopyOnWriteArrayList<Target> = CopyOnWriteArrayList()

    private val disposables = CompositeDisposable()

    abstract val duration: Long

    val durationSeconds: Long
        get() = duration / MILLIS_PER_SECOND

    abstract val maxPosition: Long

    abstract var position: Long

    abstract fun seekTo(position: Long)

    abstract fun seekPreview(position: Long)

    open fun startTicking(media: Media?) {
        disposables.clear()
        // The tick period is SEEK_STEP_MS divided by the duration in whole seconds, and each tick
        // moves 200 ms of media, so a 10 s clip takes 50 ticks of 20 ms: about one second to play,
        // whatever its length.
        disposables.add(
            Observable.interval(
                SEEK_STEP_MS / durationSeconds,
                TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()
            ).subscribe {
                if (prepared && playing) {
                    // The position is clamped to maxPosition, and onFinished() is reported on each
                    // tick that ends there.
                    position = (position + SEEK_STEP_MS).coerceAtMost(maxPosition)
                    if (position == maxPosition) {
                        listener?.onFinished()
                    }
                }
            })
    }

    open fun release() {
        disposables.clear()
        listener = null
        playing = false
        // Cancelling the pending Picasso loads keeps their targets from receiving bitmaps after
        // release.
        requests.forEach {
            Picasso.get().cancelRequest(it)
        }
        requests.clear()
    }

    fun play() {
        playing = true
    }

    fun pause() {
        playing = false
    }

    interface EventListener {
        fun onBitmapLoaded(bitmap: Bitmap?, isSprite: Boolean)
        fun onUpdateImageDrawableRect(rectF: RectF, immediate: Boolean)
        fun onError(e: Exception?)
        fun onFinished()
    }
}
