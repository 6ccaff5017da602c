/*
 * Wraps another PlayerEventListener so that each callback it forwards carries a stored snapshot
 * built by the interceptors, instead of the snippet the caller passed in. The callback is dropped
 * when the optional filter rejects that snapshot. The snapshot is rebuilt only through
 * refreshSnapshot, which onUpdateSnapshot and the interceptor add and remove methods call; the
 * other callbacks only read it through runIfAccepted. Until the first onUpdateSnapshot or a direct
 * refreshSnapshot call, the snapshot is null and every callback is discarded, so that call has to
 * come first.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import com.naver.prismplayer.player.RecoveryPolicy
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * [PlayerEventListener]의 확장 버전으로 [intercept] 함수를 통해 EventSnippet을 조작하거나 로그 남기기 등의 부가로직을 처리할 수 있다.
 * 생성자의 filter 함수로 이벤트의 발생 여부를 결정할 수 있다.
 */
open class FilterAnalytics @JvmOverloads constructor(
    private val baseAnalytics: PlayerEventListener,
    private val filter: ((eventSnippet: EventSnippet) -> Boolean)? = null,
    interceptors: List<(eventSnippet: EventSnippet) -> EventSnippet> = emptyList()
) : PlayerEventListener {
    /**
     * The constructor list is copied into a CopyOnWriteArrayList, so later add and remove calls do
     * not touch the caller's list. The order of this list is the order in which the interceptors
     * run.
     */
    private val interceptors = CopyOnWriteArrayList<(EventSnippet) -> EventSnippet>(interceptors)

    /**
     * Holds the last result of intercept and stays null until the first refresh; while it is null,
     * runIfAccepted forwards nothing. Because it is public and writable, assigning it directly
     * skips the interceptor chain.
     */
    var snapshot: EventSnippet? = null

    /**
     * Appends to the end of the chain, so the new interceptors receive the output of the existing
     * ones.
     */
    fun addInterceptors(vararg interceptor: (eventSnippet: EventSnippet) -> EventSnippet) {
        interceptors.addAll(interceptor)
        // The snapshot is recomputed only if one already exists; otherwise the changed chain first
        // applies at the next onUpdateSnapshot.
        snapshot?.run {
            refreshSnapshot(this)
        }
    }

    fun removeInterceptors(vararg interceptor: (eventSnippet: EventSnippet) -> EventSnippet) {
        // Removes every element that matches one of the given functions by their equals, so the
        // same function objects that were added must be passed.
        interceptors.removeAll(interceptor.toSet())
        snapshot?.run {
            refreshSnapshot(this)
        }
    }

    /**
     * Runs base through the current interceptor chain and stores the result. The filter is not
     * consulted here, so a snapshot the filter would reject is still stored and only blocks
     * forwarding later.
     */
    fun refreshSnapshot(base: EventSnippet) {
        snapshot = intercept(base)
    }

    /**
     * Folds from left to right: with interceptors [a, b] and input s the result is b(a(s)), and an
     * empty list returns s unchanged. The list is a parameter, so any chain can be applied without
     * changing the stored one.
     */
    fun applyInterceptors(
        interceptors: List<(eventSnippet: EventSnippet) -> EventSnippet>,
        eventSnippet: EventSnippet
    ): EventSnippet {
        var current = eventSnippet
        // When called from intercept, the list is the CopyOnWriteArrayList, and its iteration
        // walks a fixed copy, so an add or remove on another thread during this loop does not
        // affect the current pass.
        interceptors.forEach {
            current = it(current)
        }
        return current
    }

    /**
     * EventSnippet을 조건에 따라 교체한다.
     */
    fun intercept(eventSnippet: EventSnippet) =
        applyInterceptors(interceptors, eventSnippet)

    /**
     * 해당 EventSnippet에 해당하는 이벤트 콜백 호출 여부를 결정한다.
     *
     * @return true일 경우 이벤트를 발생할 수 있고 false인경우 이벤트를 발생하지 않음
     */
    fun accepts(eventSnippet: EventSnippet) =
        filter == null || filter.invoke(eventSnippet)

    /**
     * Every forwarding callback goes through this gate. The block runs only when a snapshot exists
     * and accepts approves it, and it receives the snapshot, not the snippet given to the
     * callback. With no filter, accepts is true for any snippet, so only a missing snapshot
     * blocks.
     */
    fun runIfAccepted(block: (EventSnippet) -> Unit) {
        if (snapshot != null) {
            // The filter is evaluated again on each event, so a filter that reads changing state
            // can give different answers for the same snapshot.
            if (accepts(snapshot!!)) {
                block(snapshot!!)
            }
        }
    }

    /**
     * Here, as in every forwarding callback below, the eventSnippet argument is ignored and
     * baseAnalytics receives the stored snapshot; adError itself is passed through untouched.
     */
    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        runIfAccepted {
            baseAnalytics.onAdError(it, adError)
        }
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        runIfAccepted {
            baseAnalytics.onAdEvent(it, adEvent)
        }
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onAudioTrackChanged(it)
        }
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onBackground(it)
        }
    }

    /**
     * Extra arguments such as bitrate are passed through unchanged; only the snippet is swapped
     * for the snapshot.
     */
    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitrate: Long) {
        runIfAccepted {
            baseAnalytics.onBandwidthEstimate(it, bitrate)
        }
    }

    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet, oldThreshold: Long, newThreshold: Long, bitrateEstimate: Long
    ) {
        runIfAccepted {
            baseAnalytics.onBandwidthThresholdChanged(
                it,
                oldThreshold,
                newThreshold,
                bitrateEstimate
            )
        }
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onBatteryChanged(it)
        }
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        runIfAccepted {
            baseAnalytics.onBufferingCompleted(it, isRebuffering)
        }
    }

    override fun onBufferingError(
        eventSnippet: EventSnippet, isRebuffering: Boolean, exception: PrismPlayerException?
    ) {
        runIfAccepted {
            baseAnalytics.onBufferingError(it, isRebuffering, exception)
        }
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        runIfAccepted {
            baseAnalytics.onBufferingStarted(it, isRebuffering)
        }
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, realDurationMs: Long) {
        runIfAccepted {
            baseAnalytics.onClippingLoaded(it, realDurationMs)
        }
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onCurrentPageChanged(it)
        }
    }

    /**
     * All five load values and the uri reach the base listener exactly as given, and the event is
     * dropped as a whole when the gate blocks.
     */
    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long
    ) {
        runIfAccepted {
            baseAnalytics.onDataLoadCompleted(
                it,
                uri,
                canceled,
                bytesLoaded,
                loadDuration,
                mediaDuration
            )
        }
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        runIfAccepted {
            baseAnalytics.onDataLoadStarted(it, uri)
        }
    }

    override fun onDecoderInitialized(
        eventSnippet: EventSnippet,
        trackType: Int,
        decoderName: String,
        initializationDurationMs: Long
    ) {
        runIfAccepted {
            baseAnalytics.onDecoderInitialized(it, trackType, decoderName, initializationDurationMs)
        }
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        runIfAccepted {
            baseAnalytics.onDecoderInputFormatChanged(it, track)
        }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onDisplayModeChanged(it)
        }
    }

    override fun onDownstreamChanged(
        eventSnippet: EventSnippet, track: Track, startTimeMs: Long, endTimeMs: Long
    ) {
        runIfAccepted {
            baseAnalytics.onDownstreamChanged(it, track, startTimeMs, endTimeMs)
        }
    }

    override fun onDroppedVideoFrames(
        eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long
    ) {
        runIfAccepted {
            baseAnalytics.onDroppedVideoFrames(it, droppedFrames, elapsedMs)
        }
    }

    /**
     * The RecoveryPolicy parameter is named interceptor but has nothing to do with this class's
     * interceptor chain; it is forwarded as is.
     */
    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: RecoveryPolicy
    ) {
        runIfAccepted {
            baseAnalytics.onErrorRecovered(it, error, retryCount, errorDurationMs, interceptor)
        }
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onForeground(it)
        }
    }

    /**
     * onInit is dropped like any other callback when no snapshot has been stored yet, so the base
     * listener sees it only if onUpdateSnapshot ran earlier.
     */
    override fun onInit(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onInit(it)
        }
    }

    override fun onInterceptError(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: RecoveryPolicy
    ) {
        runIfAccepted {
            baseAnalytics.onInterceptError(it, error, retryCount, errorDurationMs, interceptor)
        }
    }

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        runIfAccepted {
            baseAnalytics.onLiveMetadataChanged(it, metadata)
        }
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onLiveStatusChanged(it)
        }
    }

    override fun onLiveTimeUpdated(
        eventSnippet: EventSnippet, realTimeMs: Long, approximateTime: Long
    ) {
        runIfAccepted {
            baseAnalytics.onLiveTimeUpdated(it, realTimeMs, approximateTime)
        }
    }

    override fun onLoadError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        runIfAccepted {
            baseAnalytics.onLoadError(it, exception)
        }
    }

    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        targetLoudness: Float,
        integratedLoudness: Float,
        loudnessDifference: Float
    ) {
        runIfAccepted {
            baseAnalytics.onLoudnessMeasured(
                it,
                targetLoudness,
                integratedLoudness,
                loudnessDifference
            )
        }
    }

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        runIfAccepted {
            baseAnalytics.onManifestChanged(it, uri, manifest)
        }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onMediaTextChanged(it)
        }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onMultiTrackChanged(it)
        }
    }

    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, targetLoudness: Float
    ) {
        runIfAccepted {
            baseAnalytics.onNormalizerConfigured(it, mode, targetLoudness)
        }
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onOrientationChanged(it)
        }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onPlayModeChanged(it)
        }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onPlaybackSpeedChanged(it)
        }
    }

    /**
     * Errors are filtered like any other event, so a filter that rejects the current snapshot also
     * keeps error reports from baseAnalytics.
     */
    override fun onPlayerError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        runIfAccepted {
            baseAnalytics.onPlayerError(it, exception)
        }
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        runIfAccepted {
            baseAnalytics.onPlayerStateChanged(it, state, exception)
        }
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onPowerConnectivityChanged(it)
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onProgress(it)
        }
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, position: Long, pumpingValue: Float) {
        runIfAccepted {
            baseAnalytics.onPumpingDetected(it, position, pumpingValue)
        }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onQualityChangeCompleted(it)
        }
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        runIfAccepted {
            baseAnalytics.onQualityChangeError(it, exception)
        }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onQualityChangeStarted(it)
        }
    }

    /**
     * onRelease passes through the same gate, and the snapshot is not cleared afterwards, so later
     * callbacks keep forwarding the last stored snapshot.
     */
    override fun onRelease(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onRelease(it)
        }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onRenderedFirstFrame(it)
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onReset(it)
        }
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onScaleBiasChanged(it)
        }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onScreenModeChanged(it)
        }
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        runIfAccepted {
            baseAnalytics.onSeekFinished(it, position)
        }
    }

    override fun onSeekStarted(
        eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long
    ) {
        runIfAccepted {
            baseAnalytics.onSeekStarted(it, targetPosition, currentPosition)
        }
    }

    /**
     * newEventSnippet is ignored. The base listener gets oldEventSnippet unchanged and the stored
     * snapshot in place of the new snippet, and the snapshot is not refreshed from
     * newEventSnippet.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onTimelineChanged(oldEventSnippet, it)
        }
    }

    /**
     * The PlayerEvent is forwarded as is; undelivered events are subject to the same snapshot
     * check and filter.
     */
    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) {
        runIfAccepted {
            baseAnalytics.onUndeliveredAnalyticsEvent(it, event)
        }
    }

    /**
     * This is the only callback that changes state: the incoming snippet becomes the new base of
     * the snapshot.
     */
    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        // The refresh must run before the gate, so that both the filter and the base listener see
        // the newly intercepted snippet rather than the previous snapshot.
        refreshSnapshot(eventSnippet)
        runIfAccepted {
            baseAnalytics.onUpdateSnapshot(it)
        }
    }

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
        runIfAccepted {
            baseAnalytics.onUserInteraction(it, action)
        }
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onVideoSizeChanged(it)
        }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onVideoTrackChanged(it)
        }
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onViewModeChanged(it)
        }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onViewportSizeChanged(it)
        }
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        runIfAccepted {
            baseAnalytics.onVolumeChanged(it)
        }
    }

    /**
     * The overload that also carries the player is forwarded through the same gate, with the
     * player passed unchanged.
     */
    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        runIfAccepted {
            baseAnalytics.onInit(it, player)
        }
    }

    /**
     * skip is forwarded unchanged. Like the one-argument onReset, this call is dropped while no
     * snapshot exists or when the filter rejects it.
     */
    override fun onReset(eventSnippet: EventSnippet, skip: Boolean) {
        runIfAccepted {
            baseAnalytics.onReset(it, skip)
        }
    }
}
