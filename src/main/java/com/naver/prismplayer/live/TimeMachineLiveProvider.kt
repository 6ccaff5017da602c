/*
 * Wraps another live provider for time-machine live media. Start, stop, update, command and paused
 * all pass through to that provider, but the live-status updates it forwards to its own
 * subscribers are filtered. A progress listener on the player keeps isPlayingInLiveEdge in step
 * with player.isLoading. A status from the base provider goes straight to observers only under
 * isWaitingOrPlayingInLiveEdge. Otherwise a changed status travels as pendingStatus inside an
 * Extra, while the previously forwarded status is sent again. Stop clears all cached status.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Cancellable
import com.naver.prismplayer.utils.addCancelable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.CopyOnWriteArraySet

class TimeMachineLiveProvider(
    private val player: PrismPlayer,
    private val baseProvider: LiveProvider
) : LiveProvider {
    class Extra(
        val pendingStatus: LiveStatus? = null,
        val metadata: Any? = null
    )

    private val disposeOnStop = CompositeDisposable()
    private val observers = CopyOnWriteArraySet<CancelableObserver>()

    private var started = false
    private var isPlayingInLiveEdge = false
    private var playbackFinished = false

    private var activeStatus: LiveStatus? = null
    private var activeExtra: Any? = null

    private var lastStatus: LiveStatus? = null

    private val eventListener = object : EventListener {
        override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
            // Only a change of player.isLoading is acted on. A switch to true asks the base
            // provider to update, so a fresh status follows.
            if (isPlayingInLiveEdge != player.isLoading) {
                isPlayingInLiveEdge = player.isLoading

                if (isPlayingInLiveEdge) {
                    update()
                }
            }
        }
    }

    override var paused: Boolean
        get() = baseProvider.paused
        set(value) {
            baseProvider.paused = value
        }

    /**
     * Decides whether a status reaches observers directly: true when the edge flag is set, when
     * playback finished, or when the player is loading with play-when-ready.
     */
    private val isWaitingOrPlayingInLiveEdge: Boolean
        get() {
            return if (isPlayingInLiveEdge) {
                true
            } else if (playbackFinished) {
                true
            } else {
                player.isPlayWhenReady && player.isLoading
            }
        }

    override fun start(media: Media) {
        // Repeated start calls do nothing until stop resets the flag.
        if (started) {
            return
        }
        started = true
        playbackFinished = player.state == PrismPlayer.State.FINISHED
        // Starts out treated as on the live edge, so the first status received is forwarded as
        // active.
        isPlayingInLiveEdge = true

        require(media.isLive && media.mediaMeta.isTimeMachine) { "media.mediaMeta.isTimeMachine != true" }
        player.addEventListener(eventListener)

        val subscription = baseProvider.subscribe(object : LiveProvider.Observer {
            override fun onError(e: Throwable) {
                this@TimeMachineLiveProvider.onError(e)
            }

            override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
                this@TimeMachineLiveProvider.onLiveStatusUpdated(liveStatus, extra)
            }
        })
        // Cancelled by disposeOnStop.clear() in stop().
        disposeOnStop.addCancelable(subscription)
        // The subscription is registered first, so a status the base provider emits while starting
        // is not missed.
        baseProvider.start(media)
    }

    override fun stop(playbackFinished: Boolean) {
        if (!started) {
            return
        }
        started = false
        this.playbackFinished = playbackFinished

        baseProvider.stop(playbackFinished)
        player.removeEventListener(eventListener)
        disposeOnStop.clear()

        this.activeStatus = null
        this.activeExtra = null
        this.lastStatus = null
    }

    override fun subscribe(observer: LiveProvider.Observer): Cancellable {
        val activeObserver = CancelableObserver(observer)
        observers.add(activeObserver)
        // A new subscriber gets the cached active status replayed only under the same conditions
        // that allow direct forwarding.
        if (isWaitingOrPlayingInLiveEdge) {
            val status = activeStatus
            if (status != null) {
                activeObserver.onLiveStatusUpdated(status, activeExtra)
            }
        }
        return activeObserver
    }

    override fun command(action: String, argument: Any?) {
        baseProvider.command(action, argument)
    }

    override fun update() {
        baseProvider.update()
    }

    private fun onError(e: Throwable) {
        // Errors reach observers only while the player is loading with play-when-ready; otherwise
        // they are dropped.
        if (player.isPlayWhenReady && player.isLoading) {
            // drop canceled observers before notifying
            observers.removeAll(observers.filter { it.canceled.get() }.toSet())
            observers.forEach {
                it.onError(e)
            }
        }
    }

    private fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
        // The change check compares against the last status received, whether or not it was
        // forwarded.
        val isStatusChanged = lastStatus != liveStatus
        lastStatus = liveStatus

        if (isWaitingOrPlayingInLiveEdge) {
            activeStatus = liveStatus
            activeExtra = Extra(metadata = extra)
            // drop canceled observers before notifying
            observers.removeAll(observers.filter { it.canceled.get() }.toSet())
            observers.forEach {
                it.onLiveStatusUpdated(liveStatus, activeExtra)
            }
        } else if (isStatusChanged) {
            activeExtra = Extra(pendingStatus = liveStatus, metadata = extra)
            val activeStatus = activeStatus
            if (activeStatus != null) {
                // drop canceled observers before notifying
                observers.removeAll(observers.filter { it.canceled.get() }.toSet())
                observers.forEach {
                    it.onLiveStatusUpdated(activeStatus, this.activeExtra)
                }
            }
        }
    }
}

/**
 * For an Extra, returns (pendingStatus, metadata). Any other value, including null, comes back as
 * (null, extra).
 */
fun destructureLiveExtra(extra: Any?): Pair<LiveStatus?, Any?> =
    when (extra) {
        is TimeMachineLiveProvider.Extra ->
            Pair(extra.pendingStatus, extra.metadata)
        else ->
            Pair(null, extra)
    }
