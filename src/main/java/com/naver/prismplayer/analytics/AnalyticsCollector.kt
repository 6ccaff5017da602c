/*
 * Collects player, device and view state into one EventSnippet and passes it to each registered
 * PlayerEventListener with every analytics callback. Input comes from the PrismPlayer listener
 * callbacks, from onAnalyticsEvent and onPlayerEvent, from a broadcast receiver for volume,
 * battery and power, from lifecycle changes, and from the view properties set through
 * PlayerProperties. Each change goes through setSnapshot, which keeps the replaced snapshot. Each
 * notification goes through publish, which first refreshes timing and position fields in
 * buildAndStoreSnapshot and then delivers on the main thread. The constructor registers a player
 * listener, a subscription and a receiver, and release undoes them.
 */
package com.naver.prismplayer.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import androidx.media3.common.C
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.metadata.NmssTimestamp
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.scheduler.postToMainThread
import com.naver.prismplayer.utils.ClockProvider
import com.naver.prismplayer.utils.DeviceUtils
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.Size2
import com.naver.prismplayer.utils.registerReceiverCompat
import com.naver.prismplayer.video.DisplayMode
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArraySet
import com.naver.prismplayer.player.exocompat.isLowLatency

/**
 * [AnalyticsCollector]
 *
 *  - 플레이어 상태 및 이벤트 스냅샷 수집 클래스
 *
 */

class AnalyticsCollector(
    private val context: Context,
    internal val player: PrismPlayer,
    private val corePlayerProvider: () -> Player?
) : EventListener, PlayerProperties {

    /**
     * setSnapshot fills these two with the snapshot being replaced, choosing by that snapshot's
     * isAd flag. refreshTimeline hands one of them to onTimelineChanged as the previous timeline's
     * state. reset clears both.
     */
    private var lastVideoSnapshot: EventSnippet? = null
    private var lastAudioSnapshot: EventSnippet? = null

    /**
     * Set when the internal player enters PREPARING and cleared on the next PLAYING or PAUSED.
     * While it is set, an ERROR is reported as onQualityChangeError, and a manifest may change
     * lowLatency.
     */
    private var preparing = false
    /**
     * False from PREPARING or a seek start until playback reaches PLAYING or PAUSED. The buffering
     * callbacks receive it, so a listener can tell buffering that was caused by a seek or a
     * quality change from a stall during normal playback.
     */
    private var readyForPlayback = true

    /**
     * 로드된 바이트 누적
     */
    private var loadedBytes: ULong = 0u


    /**
     * Its elapsed value becomes watchingTimeMs and lastWatchingTime. It is driven from
     * onPlayerStateChanged and refreshTimeline together with the PiP flag, and reset clears it.
     */
    private val stopwatch = StopwatchSwitcher()

    /**
     * 소스별 누적 지연 시간
     */
    private var primaryAccumulatedTime: ULong = 0u
    /**
     * Both totals only grow, by the delayMs of PlayerEvent.Task.Job delay actions, split by task
     * source. buildAndStoreSnapshot copies them into the snapshot.
     */
    private var secondaryAccumulatedTime: ULong = 0u

    /**
     *  시스템 볼륨 및 배터리 상태 저장용 변수
     */
    private var charging = false
    /**
     * This default is replaced in init by the current device volume, so the snapshot never starts
     * from 100 unless the device is at 100.
     */
    private var volume = 100
    private var batteryLevel = 100

    /**
     * analytics 내부 감지 스냅샷
     */
    private var snapshot = EventSnippet()

    /**
     * publish 시 스냅샷의 currentPositionMs 대신 사용할 값 (C.TIME_UNSET 이면 미설정)
     */
    private var pendingSeekPosition = C.TIME_UNSET
    /**
     * Elapsed-clock time of the last LOADING state. Zero means nothing has loaded since
     * construction or the last reset, which gives elapsedTimeMs as 0 and suppresses onReset.
     */
    private var playStartTime: Long = 0L

    /**
     * Disposed and nulled in release so that lifecycle changes stop reaching onLifecycleChanged.
     */
    private var lifecycleSubscription: Disposable? = null

    /**
     * A copy-on-write set, so publish can take a stable copy while listeners are added or removed
     * from other threads. Adding the same listener twice has no effect.
     */
    private val listeners = CopyOnWriteArraySet<PlayerEventListener>()

    // region receiver
    private val systemEventReceiver = object : BroadcastReceiver() {
        // Only updates and publishes for the four actions added to the filter in init. Any other
        // action, or a null intent, is ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            when (intent.action) {
                "android.media.VOLUME_CHANGED_ACTION" -> {
                    // Re-reads the volume from the device instead of the intent extras. A change
                    // is published only when the percentage differs from the snapshot, so repeated
                    // broadcasts at the same level stay silent.
                    volume = DeviceUtils.getVolumePercent(this@AnalyticsCollector.context)

                    if (volume != snapshot.systemVolume) {
                        setSnapshot(snapshot.copy(systemVolume = volume))
                        publish { eventListener, eventSnapshot -> eventListener.onVolumeChanged(eventSnapshot) }
                    }
                }

                Intent.ACTION_BATTERY_CHANGED -> {
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    // Scales the raw level to a percentage. For example, level 45 with scale 50
                    // gives 45 * 100 / 50 = 90, and the result is clamped to 0..100. A missing
                    // level extra reads as 0.
                    batteryLevel = ((level * 100) / scale).coerceIn(0, 100)

                    // Battery broadcasts can repeat at the same level, so listeners are told only
                    // when the percentage actually moves.
                    if (snapshot.battery != batteryLevel) {
                        setSnapshot(snapshot.copy(battery = batteryLevel))
                        publish { eventListener, eventSnapshot -> eventListener.onBatteryChanged(eventSnapshot) }
                    }
                }

                // Power events always publish, even when charging was already true. The charging
                // field is kept separately so that reset can carry it over into the fresh
                // snapshot.
                Intent.ACTION_POWER_CONNECTED -> {
                    charging = true
                    setSnapshot(snapshot.copy(power = true))
                    publish { eventListener, eventSnapshot -> eventListener.onPowerConnectivityChanged(eventSnapshot) }
                }

                Intent.ACTION_POWER_DISCONNECTED -> {
                    charging = false
                    setSnapshot(snapshot.copy(power = false))
                    publish { eventListener, eventSnapshot -> eventListener.onPowerConnectivityChanged(eventSnapshot) }
                }
            }
        }
    }
    // endregion receiver

    init {
        // Registers as a PrismPlayer listener before anything else, so player callbacks can reach
        // this object from construction on. release removes it.
        player.addEventListener(this)

        lifecycleSubscription = LifecycleObserver.lifecycleChanges()
            .subscribe { lifecycle -> onLifecycleChanged(lifecycle) }

        // Seeds the snapshot with the current device volume, because the receiver only reports
        // later changes.
        volume = DeviceUtils.getVolumePercent(context)
        setSnapshot(snapshot.copy(systemVolume = volume))

        // 시스템 이벤트(볼륨, 배터리, 전원) 수신기 등록
        val filter = IntentFilter()
        filter.addAction("android.media.VOLUME_CHANGED_ACTION")
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once, and battery and batteryLevel are filled without waiting for a
        // change. release must unregister this receiver.
        context.registerReceiverCompat(systemEventReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    /**
     * Returns true only if the listener was not already registered.
     */
    fun addAnalyticsListener(analyticsListener: PlayerEventListener) = listeners.add(analyticsListener)

    fun removeAnalyticsListener(analyticsListener: PlayerEventListener) = listeners.remove(analyticsListener)

    /**
     * Must be called once. A second call would unregister a receiver that is no longer registered,
     * which Android rejects with an exception.
     */
    fun release() {
        Logger.error(TAG, "release")
        // Runs reset while listeners are still attached, so an active session still produces
        // onReset before onRelease.
        reset(false)
        context.unregisterReceiver(systemEventReceiver)
        lifecycleSubscription?.dispose()
        lifecycleSubscription = null

        // publish copies the listener set before posting to the main thread. For that reason,
        // clearing listeners right after still lets onRelease reach every listener registered at
        // this moment.
        publish { eventListener, eventSnapshot -> eventListener.onRelease(eventSnapshot) }
        listeners.clear()
        player.removeEventListener(this)
    }

    /**
     * Ends the current session. The view-related fields, volume, battery and power state carry
     * over into a fresh EventSnippet, and all session counters, timers and remembered snapshots go
     * back to zero or null.
     */
    fun reset(isSkipped: Boolean) {
        Logger.error(TAG, "reset" + if (isSkipped) ": skip" else "")
        // onReset is sent only if LOADING was reached since the last reset, so resetting an idle
        // collector sends nothing. It is published before the snapshot is replaced, so listeners
        // see the final state of the session that is ending.
        if (playStartTime > 0) {
            publish { eventListener, eventSnapshot -> eventListener.onReset(eventSnapshot, isSkipped) }
        }
        lastVideoSnapshot = null
        lastAudioSnapshot = null

        setSnapshot(
            EventSnippet().copy(
                playMode = snapshot.playMode,
                screenMode = snapshot.screenMode,
                viewMode = snapshot.viewMode,
                playAction = snapshot.playAction,
                viewportWidth = snapshot.viewportWidth,
                viewportHeight = snapshot.viewportHeight,
                scaleBias = snapshot.scaleBias,
                systemVolume = volume,
                currentPage = snapshot.currentPage,
                displayMode = snapshot.displayMode,
                power = charging,
                battery = batteryLevel
            )
        )
        playStartTime = 0L
        preparing = false
        readyForPlayback = true
        stopwatch.resetAll()
        loadedBytes = 0u
        primaryAccumulatedTime = 0u
        secondaryAccumulatedTime = 0u
    }

    /**
     * Refreshes the time-varying fields from the player and core player, stores the result as the
     * current snapshot and returns it. Once the player or the previous snapshot is FINISHED, most
     * values are kept from the previous snapshot, so the final report does not pick up values read
     * from a stopped player.
     */
    private fun buildAndStoreSnapshot(): EventSnippet {
        val corePlayer = corePlayerProvider()
        val isFinished = player.state == PrismPlayer.State.FINISHED
                || snapshot.playerState == PrismPlayer.State.FINISHED
        // Milliseconds since LOADING on the elapsed clock. For example, LOADING at 1000 and now at
        // 4500 gives 3500.
        val elapsedTimeMs = if (playStartTime > 0) (ClockProvider.instance.elapsedTime - playStartTime) else 0L
        val watchingTimeMs = stopwatch.elapsed

        // Picks the first matching source. A finished session keeps the stored duration; PiP uses
        // the core player's duration, or else the player's; a positive time-shift offset is used
        // as the duration; otherwise the media's duration is used, floored at 0, or 0 when there
        // is no media.
        val durationMs = when {
            isFinished -> snapshot.durationMs
            player.isPipEnabled ->
                corePlayer?.duration ?: player.duration

            player.timeShiftOffset > 0 -> player.timeShiftOffset
            else -> player.media?.let { it.durationInMsec.coerceAtLeast(0L) } ?: 0L
        }.coerceAtLeast(0)
        // 종료 상태에서는 0보다 큰 값만 반영
        val bufferedDurationMs = (if (corePlayer != null) corePlayer.bufferedPosition else player.bufferedDuration)
            .takeIf { !isFinished || it > 0 } ?: snapshot.bufferedDurationMs

        // startTimeMs takes the raw player position, while currentPositionMs below subtracts the
        // time-shift offset.
        val startTimeMs = if (isFinished) snapshot.startTimeMs else player.position
        // A pending override from notifyDataLoadCompleted or TrackSampleReceived wins over
        // everything. Otherwise the position is shifted by the offset: position 10000 with offset
        // 3000 gives 7000.
        val currentPositionMs = if (pendingSeekPosition != C.TIME_UNSET) pendingSeekPosition
        else if (isFinished) snapshot.currentPositionMs else player.position - player.timeShiftOffset

        val realTimeMs = if (isFinished) snapshot.realTimeMs else player.getCurrentTimeMillis()

        val currentStream = if (isFinished) snapshot.currentStream else corePlayer?.drmSession
        val playbackParams = if (isFinished) snapshot.playbackParams else corePlayer?.playbackOptionsState
        val isAd = if (isFinished) snapshot.isAd else player.isPipEnabled
        val castDevice = if (isFinished) snapshot.castDevice else player.castSession
        // Viewport dimensions outside 0..30000 are ignored, and the previous snapshot's values are
        // kept. The same bounds apply in the viewportSize setter.
        val inRangeViewport = viewportSize?.takeIf { it.width in 0..30000 && it.height in 0..30000 }
        val viewportWidth = inRangeViewport?.width ?: snapshot.viewportWidth
        val viewportHeight = inRangeViewport?.height ?: snapshot.viewportHeight
        val timeShift = player.timeShift

        // The engine version is read from the core player's extras only while it exists and
        // playback has not finished. A value that is not a String becomes null.
        val engineVersion = if (!isFinished && corePlayer != null) {
            corePlayer.getExtra("PlayablePlayer.EXTRA_ENGINE_VERSION") as? String
        } else snapshot.engineVersion

        setSnapshot(
            snapshot.copy(
                elapsedTimeMs = elapsedTimeMs,
                watchingTimeMs = watchingTimeMs,
                durationMs = durationMs,
                bufferedDurationMs = bufferedDurationMs,
                startTimeMs = startTimeMs,
                currentPositionMs = currentPositionMs,
                realTimeMs = realTimeMs,
                currentStream = currentStream,
                playbackParams = playbackParams,
                isAd = isAd,
                viewportWidth = viewportWidth,
                viewportHeight = viewportHeight,
                castDevice = castDevice,
                timeShift = timeShift,
                engineVersion = engineVersion,
                p2pCdnDownloadBytes = maxOf(primaryAccumulatedTime, snapshot.p2pCdnDownloadBytes),
                p2pPeerDownloadBytes = maxOf(secondaryAccumulatedTime, snapshot.p2pPeerDownloadBytes),
                playerDownloadBytes = maxOf(loadedBytes, snapshot.playerDownloadBytes)
            )
        )
        return snapshot
    }

    /**
     * Derives a screen mode from the play mode, view mode, scale bias and viewport size. It
     * publishes onScreenModeChanged only when that guess changes and no explicit screenMode is
     * set, because an explicit value hides the guess in the screenMode getter.
     */
    fun updateScreenMode() {
        val mode = AnalyticsHelper.INSTANCE.resolveScreenModeFromSize(
            snapshot.playMode,
            snapshot.viewMode,
            snapshot.scaleBias,
            snapshot.viewportWidth,
            snapshot.viewportHeight
        )
        if (mode != snapshot.guessedScreenMode) {
            setSnapshot(snapshot.copy(guessedScreenMode = mode))
            if (snapshot.screenMode == null) {
                publish { eventListener, eventSnapshot -> eventListener.onScreenModeChanged(eventSnapshot) }
            }
        }
    }


    override fun onAdEvent(adEvent: AdEvent) {
        Logger.error(TAG, "onAdEvent : adEvent - ${adEvent.adInfo} type = ${adEvent.type}")
        publish { eventListener, eventSnapshot -> eventListener.onAdEvent(eventSnapshot, adEvent) }
    }

    /**
     * Routes each analytics event to a listener callback. Some branches first update counters or
     * the snapshot, and any type without its own branch goes to onUndeliveredAnalyticsEvent.
     */
    fun onAnalyticsEvent(analyticsEvent: PlayerEvent) {
        when (analyticsEvent) {
            is PlayerEvent.SourceChanged ->
                publish { eventListener, eventSnapshot ->
                    eventListener.onDataLoadStarted(
                        eventSnapshot,
                        analyticsEvent.uri
                    )
                }

            is PlayerEvent.CurrentItemChanged -> analyticsEvent.item?.let {
                // A current-item change is reported as a completed load with isCurrentMedia true.
                // A null item reports nothing.
                notifyDataLoadCompleted(true, it)
            }

            is PlayerEvent.TrackChanged -> onDecoderInputFormatChanged(analyticsEvent.trackType)

            is PlayerEvent.NextItemChanged -> {
                analyticsEvent.item?.let {
                    if (!(it.uri.scheme == "http" && it.uri.host == "localhost")
                        && (it.bytesLoaded > 0)
                    ) {
                        loadedBytes += it.bytesLoaded.toULong()
                    }
                    notifyDataLoadCompleted(false, it)

                }

                // Uses the segment info stored from the last manifest. For example,
                // segmentDuration 4000 and no part duration give a threshold of 7200 ms, so a
                // mediaDuration of 8000 triggers the long-stall report.
                if (shouldUpdateLongStall(snapshot.segmentInfo, analyticsEvent.item?.mediaDuration)) {
                    analyticsEvent.item?.let {
                        publish(UndeliveredMediaLoadCallback(it))
                    }
                }
            }

            is PlayerEvent.Task.Completed -> {
                publish { eventListener, eventSnapshot -> eventListener.onUndeliveredAnalyticsEvent(eventSnapshot, analyticsEvent) }
            }

            is PlayerEvent.ProgressUpdated ->
                publish { eventListener, eventSnapshot ->
                    eventListener.onProgress(eventSnapshot)
                }

            is PlayerEvent.SegmentLoaded -> {
                publish { eventListener, eventSnapshot ->
                    eventListener.onUndeliveredAnalyticsEvent(
                        eventSnapshot,
                        analyticsEvent
                    )
                }
            }

            is PlayerEvent.TrackSampleReceived -> {
                // The override has to be in place during publish. publish calls
                // buildAndStoreSnapshot synchronously, so the snapshot for this one callback
                // carries durationMs as its current position, and clearing the override afterwards
                // keeps later snapshots on the live player position.
                pendingSeekPosition = analyticsEvent.durationMs

                publish { eventListener, eventSnapshot ->
                    eventListener.onDownstreamChanged(
                        eventSnapshot,
                        analyticsEvent.track,
                        analyticsEvent.startMs,
                        analyticsEvent.endMs
                    )
                }
                pendingSeekPosition = C.TIME_UNSET
            }

            is PlayerEvent.AdError -> onAdError(analyticsEvent.adErrorEvent)

            is PlayerEvent.AudioNormalizeChanged ->
                publish { eventListener, eventSnapshot ->
                    eventListener.onNormalizerConfigured(
                        eventSnapshot,
                        analyticsEvent.mode,
                        analyticsEvent.level
                    )
                }

            is PlayerEvent.BufferRange -> publish(ClippingLoadedCallback(analyticsEvent))

            is PlayerEvent.ManifestLoaded ->
                publish { eventListener, eventSnapshot ->
                    eventListener.onManifestChanged(
                        eventSnapshot,
                        analyticsEvent.uri,
                        analyticsEvent.manifest
                    )
                }

            is PlayerEvent.TimeRange -> {
                publish { eventListener, eventSnapshot ->
                    eventListener.onUndeliveredAnalyticsEvent(
                        eventSnapshot,
                        analyticsEvent
                    )
                }
            }

            is PlayerEvent.Task.Job -> {
                // Only positive Delay actions add to the totals, and the delay is added to the
                // total for the task's source. Other sources add nothing, and every Job is still
                // published.
                if (analyticsEvent.action is PlayerEvent.Task.Action.Delay
                    && analyticsEvent.action.delayMs > 0
                ) {
                    when (analyticsEvent.source) {
                        PlayerEvent.Task.Source.LocalSource ->
                            primaryAccumulatedTime += analyticsEvent.action.delayMs.toULong()

                        PlayerEvent.Task.Source.RemoteSource ->
                            secondaryAccumulatedTime += analyticsEvent.action.delayMs.toULong()

                        else -> Unit
                    }
                }
                publish { eventListener, eventSnapshot ->
                    eventListener.onUndeliveredAnalyticsEvent(
                        eventSnapshot,
                        analyticsEvent
                    )
                }
            }

            is PlayerEvent.ContentProtectionDetected -> {
                // The snapshot is updated before publish, so this event's snapshot already carries
                // the new protection. refreshTimeline clears it on the next timeline change.
                setSnapshot(
                    snapshot.copy(
                        currentContentProtection = analyticsEvent.contentProtection
                    )
                )
                publish { eventListener, eventSnapshot -> eventListener.onUndeliveredAnalyticsEvent(eventSnapshot, analyticsEvent) }
            }

            is PlayerEvent.VolumeChanged ->
                publish { eventListener, eventSnapshot ->
                    eventListener.onVolumeChanged(eventSnapshot)
                }

            is PlayerEvent.SpeedChanged ->
                publish { eventListener, eventSnapshot ->
                    eventListener.onPlaybackSpeedChanged(eventSnapshot)
                }

            else ->
                publish { eventListener, eventSnapshot -> eventListener.onUndeliveredAnalyticsEvent(eventSnapshot, analyticsEvent) }
        }
    }

    fun onAdError(adErrorEvent: AdErrorEvent) {
        publish { eventListener, eventSnapshot ->
            eventListener.onAdError(
                eventSnapshot,
                adErrorEvent
            )
        }
    }

    /**
     * Ignores a null track or one without a mime type. Before delivery the track is rebuilt with a
     * mime type from resolveMimeType, so an unsupported Dolby Vision stream is reported by its
     * codec's mime type.
     */
    fun onDecoderInputFormatChanged(mediaQuality: Track?) {
        mediaQuality?.takeIf { it.mimeType != null }?.run {
            publish { eventListener, eventSnapshot ->
                eventListener.onDecoderInputFormatChanged(
                    eventSnapshot,
                    withMimeType(mediaQuality, eventSnapshot.contentMedia)
                )
            }
        }
    }

    /**
     * Only PREPARING is acted on. It starts a quality change, which the next PLAYING, PAUSED or
     * ERROR in onPlayerStateChanged completes or fails.
     */
    fun onInternalPlayerStateChanged(state: Player.State) {
        Logger.error(TAG, "onInternalPlayerStateChanged : $state")

        when (state) {
            Player.State.PREPARING -> {
                preparing = true
                readyForPlayback = false
                publish { eventListener, eventSnapshot -> eventListener.onQualityChangeStarted(eventSnapshot) }
            }

            else -> Unit
        }
    }

    fun onLoaded(media: Media) {
        // The same media is stored as both content and original media. Both onInit overloads are
        // called on each listener with the same snapshot.
        setSnapshot(snapshot.copy(contentMedia = media, originalMedia = media))
        publish { eventListener, eventSnapshot ->
            eventListener.onInit(eventSnapshot)
            eventListener.onInit(eventSnapshot, player)
        }
    }

    /**
     * A manifest refreshes the segment info and maybe the low-latency flag without publishing. An
     * error is reported as recovered when it is retryable, and otherwise as intercepted.
     */
    fun onPlayerEvent(playerEvent: PlayerEvent2) {
        when (playerEvent) {
            is PlayerEvent2.Manifest -> {
                val live = fromManifest(playerEvent.manifest)
                // The low-latency flag is taken from a new manifest only while a quality change is
                // preparing. Manifest reloads during normal playback keep the earlier value.
                val lowLatency =
                    if (preparing) isLowLatency(playerEvent.manifest) else snapshot.lowLatency
                setSnapshot(
                    snapshot.copy(segmentInfo = live, lowLatency = lowLatency)
                )
            }

            is PlayerEvent2.Error -> if (playerEvent.retryable) {
                publish { eventListener, eventSnapshot ->
                    eventListener.onErrorRecovered(
                        eventSnapshot,
                        playerEvent.error,
                        playerEvent.retryCount,
                        playerEvent.delay,
                        playerEvent.interceptor
                    )
                }
            } else {
                publish { eventListener, eventSnapshot ->
                    eventListener.onInterceptError(
                        eventSnapshot,
                        playerEvent.error,
                        playerEvent.retryCount,
                        playerEvent.delay,
                        playerEvent.interceptor
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * The stopwatch is updated first so that watchingTimeMs in this call's snapshots already
     * reflects the new state. The new state is stored and a generic notifier goes out before the
     * state-specific callbacks.
     */
    fun onPlayerStateChanged(previousState: PrismPlayer.State, state: PrismPlayer.State) {
        Logger.error(TAG, "onPlayerStateChanged : previousState - $previousState / state - $state")
        stopwatch.onStateChanged(state, player.isPipEnabled)

        setSnapshot(
            snapshot.copy(
                playerState = state,
            )
        )

        publish(PlayerStateChangedNotifier(state, this))

        when (state) {
            PrismPlayer.State.LOADING -> {
                // Records the wall-clock start in the snapshot and the elapsed-clock start in
                // playStartTime. elapsedTimeMs is computed from the latter, so it is not affected
                // by wall-clock changes.
                setSnapshot(
                    snapshot.copy(
                        initialPosition = player.media?.initialPositionMs ?: 0L,
                        playStartTime = System.currentTimeMillis()
                    )
                )
                playStartTime = ClockProvider.instance.elapsedTime
            }

            PrismPlayer.State.BUFFERING ->
                publish { eventListener, eventSnapshot ->
                    eventListener.onBufferingStarted(
                        eventSnapshot,
                        readyForPlayback
                    )
                }

            PrismPlayer.State.LOADED ->
                setSnapshot(snapshot.copy(currentVideoTrack = player.videoQuality))

            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED -> {
                // Buffering completion is reported only when leaving BUFFERING directly. It
                // carries readyForPlayback as it was during the buffering, before the next line
                // sets it to true.
                if (previousState == PrismPlayer.State.BUFFERING) {
                    publish { eventListener, eventSnapshot ->
                        eventListener.onBufferingCompleted(
                            eventSnapshot,
                            readyForPlayback
                        )
                    }
                }
                readyForPlayback = true
                if (preparing) {
                    preparing = false
                    publish { eventListener, eventSnapshot -> eventListener.onQualityChangeCompleted(eventSnapshot) }
                }
            }

            PrismPlayer.State.ERROR -> {
                // An error during a quality change is always reported as a quality-change error.
                // Otherwise the previous state decides: LOADING or INITIAL_BUFFERING gives a load
                // error, BUFFERING gives a buffering error, and any other state gives a player
                // error.
                if (preparing) {
                    publish { eventListener, eventSnapshot ->
                        eventListener.onQualityChangeError(
                            eventSnapshot,
                            player.exception
                        )
                    }
                } else {
                    when (previousState) {
                        PrismPlayer.State.LOADING,
                        PrismPlayer.State.INITIAL_BUFFERING ->
                            publish { eventListener, eventSnapshot ->
                                eventListener.onLoadError(
                                    eventSnapshot,
                                    player.exception
                                )
                            }

                        PrismPlayer.State.BUFFERING ->
                            publish { eventListener, eventSnapshot ->
                                eventListener.onBufferingError(
                                    eventSnapshot,
                                    readyForPlayback,
                                    player.exception
                                )
                            }

                        else ->
                            publish { eventListener, eventSnapshot ->
                                eventListener.onPlayerError(
                                    eventSnapshot,
                                    player.exception
                                )
                            }
                    }
                }
            }

            else -> Unit
        }
    }

    override fun onVideoTrackChanged(videoQuality: VideoQuality) {
        setSnapshot(snapshot.copy(currentVideoTrack = videoQuality))
        publish { eventListener, eventSnapshot -> eventListener.onVideoTrackChanged(eventSnapshot) }
    }

    override fun onAudioTrackChanged(audioQuality: AudioTrack2) {
        setSnapshot(snapshot.copy(currentAudioTrack = audioQuality))
        publish { eventListener, eventSnapshot -> eventListener.onAudioTrackChanged(eventSnapshot) }
    }

    override fun onMultiTrackChanged(multiTrack: MultiTrack) {
        setSnapshot(snapshot.copy(currentTrack = multiTrack))
        publish { eventListener, eventSnapshot -> eventListener.onMultiTrackChanged(eventSnapshot) }
    }

    /**
     * Repeated reports of the same speed are dropped, so listeners see only real changes.
     */
    override fun onPlaybackSpeedChanged(speed: Int) {
        if (snapshot.playbackSpeed == speed) return

        setSnapshot(snapshot.copy(playbackSpeed = speed))
        publish { eventListener, eventSnapshot -> eventListener.onPlaybackSpeedChanged(eventSnapshot) }
    }

    /**
     * Setting this updates the snapshot but publishes nothing. The new action reaches listeners
     * with the next published event.
     */
    override var playAction: PlayAction?
        get() = snapshot.playAction
        set(action) {
            if (snapshot.playAction == action) return

            Logger.error(TAG, "playAction = $action")
            setSnapshot(snapshot.copy(playAction = action))
        }

    override var displayMode: DisplayMode?
        get() = snapshot.displayMode
        set(displayMode) {
            if (snapshot.displayMode == displayMode) return

            Logger.error(TAG, "displayMode = $displayMode")
            setSnapshot(snapshot.copy(displayMode = displayMode))
            publish { eventListener, eventSnapshot -> eventListener.onDisplayModeChanged(eventSnapshot) }
        }

    override val lastWatchingTime: Long
        get() = stopwatch.elapsed

    override var playMode: PlayMode?
        get() = snapshot.playMode
        set(playMode) {
            if (snapshot.playMode == playMode) return

            Logger.error(TAG, "playMode = $playMode")
            setSnapshot(snapshot.copy(playMode = playMode))
            publish { eventListener, eventSnapshot -> eventListener.onPlayModeChanged(eventSnapshot) }
        }

    override var viewMode: ViewMode?
        get() = snapshot.viewMode
        set(viewMode) {
            if (snapshot.viewMode == viewMode) return

            Logger.error(TAG, "viewMode = $viewMode")
            setSnapshot(snapshot.copy(viewMode = viewMode))
            publish { eventListener, eventSnapshot -> eventListener.onViewModeChanged(eventSnapshot) }
        }

    /**
     * An explicitly set mode takes priority. When none is set, the mode guessed by
     * updateScreenMode is returned, which is why setting it to null brings the guess back.
     */
    override var screenMode: ScreenMode?
        get() = snapshot.screenMode ?: snapshot.guessedScreenMode
        set(screenMode) {
            if (snapshot.screenMode == screenMode) return

            Logger.error(TAG, "screenMode = $screenMode")
            setSnapshot(snapshot.copy(screenMode = screenMode))
            publish { eventListener, eventSnapshot -> eventListener.onScreenModeChanged(eventSnapshot) }
        }

    override var scaleBias: Float?
        get() = snapshot.scaleBias
        set(scaleBias) {
            // A new bias can change the guessed screen mode, so updateScreenMode runs after the
            // bias is published.
            if (snapshot.scaleBias == scaleBias) return

            Logger.error(TAG, "scaleBias = $scaleBias")
            setSnapshot(snapshot.copy(scaleBias = scaleBias))
            publish { eventListener, eventSnapshot -> eventListener.onScaleBiasChanged(eventSnapshot) }

            updateScreenMode()
        }

    /**
     * The value is not part of the snapshot, and it publishes on every assignment, even when the
     * value is unchanged.
     */
    override var isPortrait: Boolean? = null
        set(portrait) {
            field = portrait
            Logger.error(TAG, "isPortrait = $portrait")
            publish { eventListener, eventSnapshot -> eventListener.onOrientationChanged(eventSnapshot) }
        }

    override var currentPage: String?
        get() = snapshot.currentPage
        set(dataKey) {
            if (snapshot.currentPage == dataKey) return

            Logger.error(TAG, "currentPage = $dataKey")
            setSnapshot(snapshot.copy(currentPage = dataKey))
            publish { eventListener, eventSnapshot -> eventListener.onCurrentPageChanged(eventSnapshot) }
        }

    /**
     * Reading falls back to the snapshot's viewport when no size was set. The setter stores any
     * size in the backing field but applies and publishes only sizes within range.
     */
    override var viewportSize: Size2? = null
        get() = field ?: snapshot.let {
            val width = it.viewportWidth
            val height = it.viewportHeight
            if (width != null && height != null) Size2(width, height) else null
        }
        set(size) {
            if (field == size) return

            field = size

            // 0~30000 범위를 벗어난 크기는 스냅샷에 반영하지 않음
            size?.run {
                // For example, Size2(40000, 1080) is kept in the backing field but leaves the
                // snapshot unchanged and notifies no one.
                if (width !in 0..30000 || height !in 0..30000) {
                    return@run null
                } else
                    this
            }?.run {
                Logger.error(TAG, "viewportSize = $this")
                setSnapshot(snapshot.copy(viewportWidth = width, viewportHeight = height))
                publish { eventListener, eventSnapshot -> eventListener.onViewportSizeChanged(eventSnapshot) }
                updateScreenMode()
            }
        }

    /**
     * Only the "prismplayer.ui.event" property with a String value does anything, and it is
     * published as a user interaction. All other names and values are ignored.
     */
    override fun putProperty(name: String, property: Any?) {
        when (name) {
            "prismplayer.ui.event" -> (property as? String)?.run {
                publish { eventListener, eventSnapshot -> eventListener.onUserInteraction(eventSnapshot, this) }
            }
            else -> Unit
        }
    }

    override fun onLiveMetadataChanged(metadata: Any) {
        publish { eventListener, eventSnapshot -> eventListener.onLiveMetadataChanged(eventSnapshot, metadata) }
    }

    override fun onLiveStatusChanged(liveStatus: LiveStatus, prevStatus: LiveStatus?) {
        setSnapshot(snapshot.copy(liveStatus = liveStatus))
        publish { eventListener, eventSnapshot -> eventListener.onLiveStatusChanged(eventSnapshot) }
    }

    /**
     * Only the first NmssTimestamp in the list is used. Its latency is the current wall-clock time
     * minus the ingest time, stored without publishing. For example, now 1000500 and ingest
     * 1000000 give 500 ms.
     */
    override fun onMetadataChanged(metadata: List<MetadataEntry>) {
        for (entry in metadata) {
            if (entry is NmssTimestamp) {
                val latencyMs = (System.currentTimeMillis() - entry.ingestUtc).toInt()
                setSnapshot(snapshot.copy(liveLatency = latencyMs))
                break
            }
        }
    }

    override fun onPlaybackParamsChanged(
        playbackParams: PlaybackParams,
        prevPlaybackParams: PlaybackParams
    ) {
        setSnapshot(snapshot.copy(playbackParams = playbackParams))
        publish(PlaybackParamsChangedNotifier(prevPlaybackParams, playbackParams))
    }

    override fun onRenderedFirstFrame() {
        Logger.error(TAG, "onRenderedFirstFrame : wt - ${stopwatch.elapsed}")
        publish { eventListener, eventSnapshot -> eventListener.onRenderedFirstFrame(eventSnapshot) }
    }

    /**
     * Only user seeks change isSeekingInProgress and notify listeners. Seeks made by the player
     * finish silently.
     */
    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        Logger.error(TAG, "onSeekFinished : position - $position / isSeekByUser - $isSeekByUser")
        if (isSeekByUser) {
            setSnapshot(snapshot.copy(isSeekingInProgress = false))
            publish { eventListener, eventSnapshot -> eventListener.onSeekFinished(eventSnapshot, position) }
        }
    }

    override fun onSeekStarted(position: Long, lastPosition: Long, isSeekByUser: Boolean) {
        Logger.error(
            TAG,
            "onSeekStarted : position - $position, lastPosition - $lastPosition / isSeekByUser - $isSeekByUser"
        )
        // Every seek, user or not, marks playback as not ready, so the buffering it causes is
        // reported with readyForPlayback false.
        readyForPlayback = false

        if (isSeekByUser) {
            setSnapshot(snapshot.copy(isSeekingInProgress = true))
            publish { eventListener, eventSnapshot ->
                eventListener.onSeekStarted(eventSnapshot, position, lastPosition)
            }
        }
    }

    override fun onMediaTextChanged(mediaText: MediaText?) {
        setSnapshot(snapshot.copy(currentText = mediaText))
        publish { eventListener, eventSnapshot -> eventListener.onMediaTextChanged(eventSnapshot) }
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        setSnapshot(
            snapshot.copy(
                videoWidth = width,
                videoHeight = height,
                pixelWidthHeightRatio = pixelWidthHeightRatio
            )
        )
        publish { eventListener, eventSnapshot -> eventListener.onVideoSizeChanged(eventSnapshot) }
    }

    /**
     * While this publish runs, the snapshot's current position is the item's request time; it is
     * cleared afterwards, so only this callback sees it.
     */
    fun notifyDataLoadCompleted(isCurrentMedia: Boolean, item: MediaLoadEventInfo) {
        pendingSeekPosition = item.requestTimeMs

        publish(DataLoadCompletedCallback(item, isCurrentMedia))
        pendingSeekPosition = C.TIME_UNSET
    }

    // 교체 전 스냅샷을 isAd 여부에 따라 보관
    private fun setSnapshot(newSnapshot: EventSnippet) {
        if (snapshot.isAd) {
            lastVideoSnapshot = snapshot
        } else {
            lastAudioSnapshot = snapshot
        }
        snapshot = newSnapshot
    }

    private fun onLifecycleChanged(lifecycle: Lifecycle) {
        Logger.error(TAG, "lifecycle changed : $lifecycle")
        // A lifecycle that is neither in the foreground nor in the background publishes nothing.
        when {
            lifecycle.isInForeground -> {
                publish { eventListener, eventSnapshot -> eventListener.onForeground(eventSnapshot) }
            }

            lifecycle.isInBackground -> {
                publish { eventListener, eventSnapshot -> eventListener.onBackground(eventSnapshot) }
            }
        }
    }

    /**
     * Marks a timeline switch. It picks the kept snapshot that matches the PiP state, or a blank
     * one, with isAd set for the non-PiP case. It clears content protection, restarts stopwatch
     * tracking for the current state, and publishes the old and new snapshots together.
     */
    fun refreshTimeline() {
        val isPip = player.isPipEnabled
        val lastTimelineSnapshot = if (isPip) {
            lastAudioSnapshot ?: EventSnippet()
        } else {
            lastVideoSnapshot ?: EventSnippet(isAd = true)
        }
        setSnapshot(snapshot.copy(currentContentProtection = null))
        stopwatch.onStateChanged(player.state, isPip)

        publish { eventListener, eventSnapshot ->
            eventListener.onTimelineChanged(
                eventSnapshot,
                lastTimelineSnapshot
            )
        }
    }

    fun onPlayerVolumeChanged(volume: Float) {
        // Converts the player's 0..1 volume to a percentage by truncation. For example, 0.755
        // becomes 75.
        setSnapshot(snapshot.copy(volume = (100.0f * volume).toInt()))
        publish { eventListener, eventSnapshot -> eventListener.onVolumeChanged(eventSnapshot) }
    }

    /**
     * A positive part duration replaces the segment duration as the expected length. The result is
     * true only when elapsed exceeds expected times THRESHOLD_FACTOR. A missing segment info, a
     * missing or non-positive elapsed, or no positive expected length returns false.
     */
    fun shouldUpdateLongStall(segmentInfo: SegmentInfoSnapshot?, elapsed: Long?): Boolean {
        if (segmentInfo == null) return false
        val elapsedMs = elapsed?.takeIf { it > 0 } ?: return false
        var expectedDuration = segmentInfo.segmentDuration.coerceAtLeast(0L)
        val partDuration = segmentInfo.partDuration ?: 0L
        if (partDuration > 0) {
            expectedDuration = partDuration
        }
        if (expectedDuration <= 0) return false
        return expectedDuration * THRESHOLD_FACTOR < elapsedMs
    }


    // 리스너 호출 전 최신 스냅샷을 생성하여 전달
    private fun publish(publisher: (PlayerEventListener, EventSnippet) -> Unit) {
        // The snapshot is built on the caller's thread. This is why the temporary
        // pendingSeekPosition overrides work, and why every listener in this dispatch gets the
        // same instance.
        val eventSnapshot = buildAndStoreSnapshot()
        // The listener set is copied at publish time, so listeners added or removed before the
        // posted block runs do not change who receives this event.
        val targets = listeners.toList()
        postToMainThread {
            targets.forEach {
                // Each listener gets the snapshot through onUpdateSnapshot before the event
                // callback, so its stored state is current when the callback runs.
                it.onUpdateSnapshot(eventSnapshot)
                publisher(it, eventSnapshot)
            }
        }
    }

    /**
     * Sends onProgress only while PLAYING, so paused, buffering and ended states send no
     * heartbeat.
     */
    fun publishHeartbeat() {
        if (player.state == PrismPlayer.State.PLAYING) {
            publish { eventListener, eventSnapshot -> eventListener.onProgress(eventSnapshot) }
        }
    }

    companion object {
        const val TAG = "AnalyticsCollector"
        /**
         * The multiplier over the expected segment or part duration that shouldUpdateLongStall
         * uses before treating a load as a long stall.
         */
        const val THRESHOLD_FACTOR = 1.8f
    }

    private fun withMimeType(e: Track, media: Media?): Track {
        return e.toBuilder().withMimeType(resolveMimeType(e.mimeType, e.codecs)).build()
    }

    /**
     * Dolby Vision on a device without Dolby Vision support falls back to the mime type derived
     * from the codecs string, or keeps the original if none can be derived. Every other mime type
     * is returned unchanged.
     */
    fun resolveMimeType(mimeType: String?, codecs: String?): String? = when (mimeType) {
        "video/dolby-vision" -> if (!HdrType.isSupported(HdrType.DOLBY_VISION)) {
            MimeTypes.getCodecMimeType(codecs) ?: mimeType
        } else mimeType

        else -> mimeType
    }
}
