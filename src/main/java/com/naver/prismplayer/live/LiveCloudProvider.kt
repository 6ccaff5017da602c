/*
 * Keeps a media's live status current by polling its status API while the provider is resumed. A
 * one-second main-thread ticker calls updateLiveStatus, which sends a request only once the
 * reserved time has passed, unless forced. Each response publishes the status, hands traffic
 * settings to the bound player, and reserves the next call from the server's call period. A
 * failure retries after 10 s, and no request is made until onStart has set the status URL.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.live.liveStatusOf
import com.naver.prismplayer.api.toHmacUri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.addDisposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import android.os.SystemClock

class LiveCloudProvider : BaseLiveProvider() {
    /**
     * Monotonic clock used for reservations, while startTime is compared with wall-clock time.
     */
    private val tick get() = SystemClock.elapsedRealtime()
    /**
     * Earliest tick at which the next request may go out; zero lets the first poll send at once.
     */
    private var reservationTimeForLiveStatus = 0L
    private var startTime: Long = 0L
    private var statusUrl: HmacUri? = null
    private var media: Media? = null
    /**
     * Held weakly so the provider does not keep a bound player alive.
     */
    private var playerRef: WeakReference<PrismPlayer?> = WeakReference(null)
    private var quality = ""
    private val pollDisposable = CompositeDisposable()
    private val liveStatusDisposable = CompositeDisposable()

    private fun poll() {
        if (paused) return
        updateLiveStatus(tick)
    }

    private fun updateLiveStatus(
        now: Long = tick,
        force: Boolean = false,
        apiTimeoutMillis: Int = 5000
            ) {
        val statusUrl = statusUrl ?: return
        if (reservationTimeForLiveStatus > now && force.not()) {
            return
        }

        Logger.info(TAG, "updateLiveStatus: status=$currentStatus force=$force")

        liveStatusDisposable.addDisposable(
                Live.requestLiveStatusSingle(statusUrl, apiTimeoutMillis).subscribe(
                        {
                            // Clears the finished request from the composite so it does not
                            // accumulate across polls.
                            liveStatusDisposable.clear()

                            Logger.debug(TAG, "response: $it")

                            it.status?.let(::liveStatusOf)?.run {
                                this@LiveCloudProvider.publish(this)
                            }
                            playerRef.get()?.setLiveTrafficParams(
                                    it.playableStatus,
                                    it.trafficThrottling
                                                )
                            val currentTick = tick
                            reservationTimeForLiveStatus = currentTick + it.callPeriodMilliSecond
                            // While BOOKED with a known start, a 60000 ms period and a start 20000
                            // ms away move the next call to 20000 ms. Once the start has passed,
                            // Gpop.liveCallIntervalAtStarting seconds is used instead.
                            if (currentStatus == LiveStatus.BOOKED && startTime > 0) {
                                val untilStart = startTime - System.currentTimeMillis()
                                when {
                                    untilStart < 0 ->
                                        reservationTimeForLiveStatus = currentTick + Gpop.liveCallIntervalAtStarting * 1000L
                                    untilStart < it.callPeriodMilliSecond -> reservationTimeForLiveStatus = currentTick + untilStart
                                }
                            }
                        },
                        {
                            liveStatusDisposable.clear()
                            Logger.warn(TAG, "`polling-status`: failed, status = $currentStatus")
                            // Reservations use the same monotonic tick as the success path.
                            reservationTimeForLiveStatus = tick + 10000
                        }
                                                     )
                             )
    }

    override fun command(action: String, argument: Any?) {
        Logger.info(TAG, "command: `$action`")
        when (action) {
            "ACTION_SET_QUALITY" -> {
                quality = if(argument is String) argument.toString() else ""
            }
            "ACTION_BIND_PLAYER" -> {
                if (argument is PrismPlayer) {
                    playerRef = WeakReference(argument)
                }
            }
        }
    }

    override fun onPause() {
        // Stops the ticker and drops any in-flight request; onResume starts a new ticker with no
        // initial delay.
        pollDisposable.clear()
        liveStatusDisposable.clear()
    }

    override fun onResume() {
        pollDisposable.addDisposable(Observable.interval(0L, 1L, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { poll() })
    }

    override fun onStart(media: Media) {
        startTime = media.mediaMeta.startTime
        this.media = media
        statusUrl = media.mediaApi.liveStatus?.toHmacUri()
        currentStatus = media.mediaMeta.liveStatus
    }

    override fun onStop(playbackFinished: Boolean) {
        if (playbackFinished) {
            // The ENDED status is published only when playback actually finished.
            publish(LiveStatus.ENDED)
        }
        media = null
        // Zeroing startTime turns off the BOOKED rescheduling.
        startTime = 0
    }

    override fun start(media: Media) {
        when {
            // Without both a status in the metadata and a status API, the provider is not started.
            media.mediaMeta.liveStatus != null && media.mediaApi.liveStatus != null -> super.start(
                    media)
            else -> Logger.warn(TAG, "Invalid media!")
        }
    }

    override fun update() {
        Logger.debug(TAG, "update")
        publish()
        // Republishes the current status, then requests a fresh one regardless of the reservation.
        updateLiveStatus(force = true)
    }

    companion object {
        private const val TAG = "LiveCloudProvider"
    }
}
