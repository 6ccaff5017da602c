/*
 * Fans every player analytics callback out to a changeable list of PlayerEventListener instances,
 * so one object can be registered with the player while several listeners receive the same events.
 * Each override walks the list in insertion order and calls the same-named method on each listener
 * with the same arguments, unchanged and without filtering or aggregation. The list is a
 * CopyOnWriteArrayList, so add and remove may be called from any thread, including from inside a
 * callback while a dispatch is running. No state besides that list is kept, and the methods need
 * no call order among themselves.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.RecoveryPolicy
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 복수개의 PlayerEventListener를 처리하는 composite 버전
 */
open class CompositeAnalyticsListener(list: List<PlayerEventListener> = emptyList()) : PlayerEventListener {
    /**
     * Copies the vararg array into a List and delegates to the primary constructor; with no
     * arguments the composite starts empty, the same as the default emptyList().
     */
    constructor(vararg list: PlayerEventListener) : this(list.toList())

    /**
     * Built by copying the given list, so later changes to the caller's list are not seen here.
     * Each forEach below iterates a snapshot taken when the loop starts: a listener added or
     * removed during dispatch is affected only from the next event on, and no
     * ConcurrentModificationException can occur. Every add or remove copies the backing array,
     * while iterating copies nothing.
     */
    private val analyticsListeners = CopyOnWriteArrayList<PlayerEventListener>(list)

    /**
     * Appends to the end, so the new listener is called after all existing ones. No duplicate
     * check is made; adding the same instance twice makes it receive every event twice.
     */
    fun add(analyticsListener: PlayerEventListener) {
        analyticsListeners.add(analyticsListener)
    }

    /**
     * Removes only the first matching occurrence by equals; if a listener was added twice, one
     * copy keeps receiving events. Removing a listener that is not in the list does nothing, and
     * the boolean result is dropped.
     */
    fun remove(analyticsListener: PlayerEventListener) {
        analyticsListeners.remove(analyticsListener)
    }

    /**
     * Dispatch has no try/catch: if a listener throws, the exception leaves this method and
     * listeners after it in the list miss this event. For example, with listeners [A, B, C] and B
     * throwing, A has already seen the event and C never does.
     */
    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        analyticsListeners.forEach {
            it.onAdError(eventSnippet, adError)
        }
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        analyticsListeners.forEach {
            it.onAdEvent(eventSnippet, adEvent)
        }
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onAudioTrackChanged(eventSnippet)
        }
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onBackground(eventSnippet)
        }
    }

    /**
     * bytesPerSecond is passed through as-is to each listener; the composite keeps no running
     * estimate, so every listener sees the identical sample.
     */
    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bytesPerSecond: Long) {
        analyticsListeners.forEach {
            it.onBandwidthEstimate(eventSnippet, bytesPerSecond)
        }
    }

    override fun onBandwidthThresholdChanged(eventSnippet: EventSnippet, thresholdBps: Long, minBitrate: Long, maxBitrate: Long) {
        analyticsListeners.forEach {
            it.onBandwidthThresholdChanged(eventSnippet, thresholdBps, minBitrate, maxBitrate)
        }
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onBatteryChanged(eventSnippet)
        }
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, isLooping: Boolean) {
        analyticsListeners.forEach {
            it.onBufferingCompleted(eventSnippet, isLooping)
        }
    }

    /**
     * A null error is forwarded as null; listeners must handle the nullable PrismPlayerException
     * themselves, as the composite neither substitutes a value nor skips the call.
     */
    override fun onBufferingError(eventSnippet: EventSnippet, isLooping: Boolean, error: PrismPlayerException?) {
        analyticsListeners.forEach {
            it.onBufferingError(eventSnippet, isLooping, error)
        }
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet, isLooping: Boolean) {
        analyticsListeners.forEach {
            it.onBufferingStarted(eventSnippet, isLooping)
        }
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, positionMs: Long) {
        analyticsListeners.forEach {
            it.onClippingLoaded(eventSnippet, positionMs)
        }
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onCurrentPageChanged(eventSnippet)
        }
    }

    /**
     * All six arguments go through in the same positions, so the success flag and the byte and
     * time figures each listener reads are exactly those the caller supplied.
     */
    override fun onDataLoadCompleted(eventSnippet: EventSnippet, uri: Uri, success: Boolean, totalBytes: Long, durationMs: Long, bytesPerSecond: Long) {
        analyticsListeners.forEach {
            it.onDataLoadCompleted(eventSnippet, uri, success, totalBytes, durationMs, bytesPerSecond)
        }
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        analyticsListeners.forEach {
            it.onDataLoadStarted(eventSnippet, uri)
        }
    }

    override fun onDecoderInitialized(eventSnippet: EventSnippet, trackType: Int, decoderName: String, durationMs: Long) {
        analyticsListeners.forEach {
            it.onDecoderInitialized(eventSnippet, trackType, decoderName, durationMs)
        }
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        analyticsListeners.forEach {
            it.onDecoderInputFormatChanged(eventSnippet, track)
        }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onDisplayModeChanged(eventSnippet)
        }
    }

    override fun onDownstreamChanged(eventSnippet: EventSnippet, track: Track, timestampBeforeSwitching: Long, currentTimestamp: Long) {
        analyticsListeners.forEach {
            it.onDownstreamChanged(eventSnippet, track, timestampBeforeSwitching, currentTimestamp)
        }
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        analyticsListeners.forEach {
            it.onDroppedVideoFrames(eventSnippet, droppedFrames, elapsedMs)
        }
    }

    /**
     * The same RecoveryPolicy reference is handed to every listener in turn, so if one listener
     * changes its state, later listeners in the list observe that change.
     */
    override fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, retryCount: Int, elapsedTime: Long, interceptor: RecoveryPolicy) {
        analyticsListeners.forEach {
            it.onErrorRecovered(eventSnippet, error, retryCount, elapsedTime, interceptor)
        }
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onForeground(eventSnippet)
        }
    }

    /**
     * This one-argument onInit and the two-argument overload further down are forwarded
     * independently; the composite never turns one into the other, so each listener receives
     * exactly the overload the caller invoked.
     */
    override fun onInit(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onInit(eventSnippet)
        }
    }

    override fun onInterceptError(eventSnippet: EventSnippet, error: Throwable, retryCount: Int, elapsedTime: Long, interceptor: RecoveryPolicy) {
        analyticsListeners.forEach {
            it.onInterceptError(eventSnippet, error, retryCount, elapsedTime, interceptor)
        }
    }

    /**
     * metadata is typed Any and passed untouched; working out its runtime type is left to each
     * listener.
     */
    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        analyticsListeners.forEach {
            it.onLiveMetadataChanged(eventSnippet, metadata)
        }
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onLiveStatusChanged(eventSnippet)
        }
    }

    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, liveTime: Long, dvrWindowMs: Long) {
        analyticsListeners.forEach {
            it.onLiveTimeUpdated(eventSnippet, liveTime, dvrWindowMs)
        }
    }

    override fun onLoadError(eventSnippet: EventSnippet, error: PrismPlayerException?) {
        analyticsListeners.forEach {
            it.onLoadError(eventSnippet, error)
        }
    }

    override fun onLoudnessMeasured(eventSnippet: EventSnippet, integratedLufs: Float, truePeakDbtp: Float, shortTermLufs: Float) {
        analyticsListeners.forEach {
            it.onLoudnessMeasured(eventSnippet, integratedLufs, truePeakDbtp, shortTermLufs)
        }
    }

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        analyticsListeners.forEach {
            it.onManifestChanged(eventSnippet, uri, manifest)
        }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onMediaTextChanged(eventSnippet)
        }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onMultiTrackChanged(eventSnippet)
        }
    }

    override fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, targetLufs: Float) {
        analyticsListeners.forEach {
            it.onNormalizerConfigured(eventSnippet, mode, targetLufs)
        }
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onOrientationChanged(eventSnippet)
        }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onPlayModeChanged(eventSnippet)
        }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onPlaybackSpeedChanged(eventSnippet)
        }
    }

    override fun onPlayerError(eventSnippet: EventSnippet, error: PrismPlayerException?) {
        analyticsListeners.forEach {
            it.onPlayerError(eventSnippet, error)
        }
    }

    /**
     * state and the optional error are delivered together in one call per listener, exactly as the
     * caller paired them.
     */
    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, error: PrismPlayerException?) {
        analyticsListeners.forEach {
            it.onPlayerStateChanged(eventSnippet, state, error)
        }
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onPowerConnectivityChanged(eventSnippet)
        }
    }

    /**
     * Called as often as the caller reports progress; each call copies nothing and just iterates
     * the current snapshot, so its cost grows linearly with the number of listeners.
     */
    override fun onProgress(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onProgress(eventSnippet)
        }
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, intervalMs: Long, bandwidth: Float) {
        analyticsListeners.forEach {
            it.onPumpingDetected(eventSnippet, intervalMs, bandwidth)
        }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onQualityChangeCompleted(eventSnippet)
        }
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, error: PrismPlayerException?) {
        analyticsListeners.forEach {
            it.onQualityChangeError(eventSnippet, error)
        }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onQualityChangeStarted(eventSnippet)
        }
    }

    /**
     * onRelease is forwarded like any other event and does not clear the listener list; listeners
     * stay registered until remove is called.
     */
    override fun onRelease(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onRelease(eventSnippet)
        }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onRenderedFirstFrame(eventSnippet)
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onReset(eventSnippet)
        }
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onScaleBiasChanged(eventSnippet)
        }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onScreenModeChanged(eventSnippet)
        }
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        analyticsListeners.forEach {
            it.onSeekFinished(eventSnippet, position)
        }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, position: Long, seekEndPosition: Long) {
        analyticsListeners.forEach {
            it.onSeekStarted(eventSnippet, position, seekEndPosition)
        }
    }

    /**
     * Unlike the other callbacks this one carries two snippets, the old and the new, and both are
     * forwarded in that same order to every listener.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onTimelineChanged(oldEventSnippet, newEventSnippet)
        }
    }

    /**
     * Forwarded to every listener like the rest; the composite does not itself record, queue or
     * retry the PlayerEvent.
     */
    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) {
        analyticsListeners.forEach {
            it.onUndeliveredAnalyticsEvent(eventSnippet, event)
        }
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onUpdateSnapshot(eventSnippet)
        }
    }

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
        analyticsListeners.forEach {
            it.onUserInteraction(eventSnippet, action)
        }
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onVideoSizeChanged(eventSnippet)
        }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onVideoTrackChanged(eventSnippet)
        }
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onViewModeChanged(eventSnippet)
        }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onViewportSizeChanged(eventSnippet)
        }
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        analyticsListeners.forEach {
            it.onVolumeChanged(eventSnippet)
        }
    }

    /**
     * Suppressing DEPRECATION_ERROR lets this overload be overridden and its forwarding call
     * compile even though the member is deprecated at error level; without the annotation the
     * build fails.
     */
    @Suppress("DEPRECATION_ERROR")
    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        analyticsListeners.forEach {
            it.onInit(eventSnippet, player)
        }
    }

    /**
     * Forwarded separately from the one-argument onReset above, with initialState passed
     * unchanged; a listener that reacts in only one of the two overloads is reached only when the
     * caller uses that one.
     */
    @Suppress("DEPRECATION_ERROR")
    override fun onReset(eventSnippet: EventSnippet, initialState: Boolean) {
        analyticsListeners.forEach {
            it.onReset(eventSnippet, initialState)
        }
    }
}
