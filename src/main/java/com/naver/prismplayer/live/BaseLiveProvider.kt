/*
 * Keeps the last published live status and extra, and delivers them to observers, each wrapped in
 * a cancelable wrapper. It also runs subclass hooks through a start, pause, resume and stop
 * lifecycle. start runs onStart once, then pause or resume depending on paused, and changing
 * paused while started switches between the two. resume republishes the cached status before
 * onResume. stop pauses if still running, calls onStop and clears the cache.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancellable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseLiveProvider : LiveProvider {
    private val TAG = javaClass.simpleName

    /**
     * Because of getAndSet, a repeated start or stop returns at once until the opposite call flips
     * the flag.
     */
    private val started: AtomicBoolean = AtomicBoolean()

    /**
     * Copy-on-write lets publish iterate while other threads subscribe. Each subscribe adds a new
     * wrapper, so the same observer subscribed twice is held twice.
     */
    private val observers = CopyOnWriteArraySet<CancelableObserver>()

    var currentStatus: LiveStatus? = null

    var currentExtra: Any? = null

    override var paused: Boolean = false
        set(value) {
            // Before start this only records the flag, which start later reads to choose between
            // pause and resume.
            if (field != value) {
                field = value
                if (started.get()) {
                    if (value) pause() else resume()
                }
            }
        }

    @JvmOverloads
    fun publish(
        status: LiveStatus,
        extra: Any? = null,
        filtering: Boolean = true
    ) {
        // With filtering, a repeat of the same status and extra (compared with ==) is dropped;
        // passing false forces delivery.
        if (filtering && currentStatus == status && currentExtra == extra) {
            return
        }
        currentStatus = status
        currentExtra = extra
        Logger.info(TAG, "live-status=$status, extra=$extra")
        // drop observers that have been canceled before notifying the rest
        observers.removeAll(observers.filter { it.canceled.get() }.toSet())
        for (observer in observers) {
            observer.onLiveStatusUpdated(status, extra)
        }
    }

    open fun onPause() {
    }

    open fun onResume() {
    }

    fun pause() {
        Logger.error(TAG, "pause")
        onPause()
    }

    fun resume() {
        Logger.error(TAG, "resume")
        // Sends the cached status again, unfiltered, so observers see the current value on every
        // resume.
        publish()
        onResume()
    }


    override fun subscribe(observer: LiveProvider.Observer): Cancellable {
        val cancellable = CancelableObserver(observer)
        observers.add(cancellable)
        // A new subscriber at once receives the cached status, if there is one.
        currentStatus?.also {
            cancellable.onLiveStatusUpdated(it, currentExtra)
        }
        return cancellable
    }

    override fun start(media: Media) {
        if (started.getAndSet(true)) return
        Logger.error(TAG, "start")
        onStart(media)

        if (paused) {
            pause()
        } else {
            resume()
        }
    }

    override fun stop(playbackFinished: Boolean) {
        if (!started.getAndSet(false)) return
        if (!paused) {
            pause()
        }
        Logger.error(TAG, "stop")
        onStop(playbackFinished)
        // After clearing, new subscribers get nothing until the next publish, and the first
        // publish after a restart is never filtered out.
        currentStatus = null
        currentExtra = null
    }

    open fun onStop(playbackFinished: Boolean) {
    }

    fun publish() {
        val status = currentStatus
        // Does nothing while no status has been published since start.
        if (status != null) {
            publish(status, currentExtra, false)
        }
    }

    abstract fun onStart(media: Media)

    fun publishError(e: Throwable) {
        // drop observers that have been canceled before notifying the rest
        observers.removeAll(observers.filter { it.canceled.get() }.toSet())
        for (observer in observers) {
            observer.onError(e)
        }
    }
}
