/*
 * Every callback goes through dispatch. First moveTo uses indexAt to match the snippet's position
 * to a part, switching parts when the position has left the current one. Then the event runs on
 * that part's listener, with the snippet rewritten by toPart. The listeners array and currentIndex
 * are the state shared by all callbacks, and a listener is reused when playback comes back to its
 * part. Each override only picks its event object; onSeekStarted alone also works out the part's
 * offset.
 */
package com.naver.prismplayer.analytics

import android.content.Context
import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.RecoveryPolicy
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * Analytics of a concatenated [Media]: its parts ([Media.concatenatedMedia]) play one after another
 * on one timeline, and each part gets its own listener, made by [factory] when the part is first
 * played. A part's listener sees the part alone: its media as the content, its duration, positions
 * counted from its start ([Media.concatenatedStartTimes]). When playback moves into another part, the
 * part left is released and the part entered is initialized. Ad snippets are handed on as they are.
 */
class ConcatenatedAnalytics(
    private val context: Context,
    media: Media,
    private val factory: (context: Context, media: Media) -> PlayerEventListener
) : PlayerEventListener {
    /**
     * A null concatenatedMedia counts as no parts, and then dispatch drops every event.
     */
    private val parts = media.concatenatedMedia.orEmpty()
    /**
     * These are the starts of the parts on the whole timeline, and indexAt needs them in ascending
     * order. toPart also reads the entry after a part's start as that part's end, so the last part
     * needs one extra entry: its end.
     */
    private val startTimes = media.concatenatedStartTimes
    /**
     * There is one slot per part. listenerAt fills a slot on first use and it is kept for the life
     * of this object, so a part that is played twice keeps one listener.
     */
    private val listeners = arrayOfNulls<PlayerEventListener>(parts.size)
    /**
     * This is -1 until the first non-ad snippet picks a part. After that it always holds a valid
     * part index.
     */
    private var currentIndex = -1
    /**
     * Only the two-argument onInit sets this. Parts entered before that get only the one-argument
     * onInit.
     */
    private var player: PrismPlayer? = null

    /**
     * Linear scan for the last part whose start is at or below the position. With starts 0, 10000,
     * 25000 and three parts, 12000 gives 1 and 30000 gives 2. Any position below 10000, even a
     * negative one, gives 0, and anything past the last start stays on the last part.
     */
    private fun indexAt(positionMs: Long): Int {
        var index = 0
        while (index + 1 < parts.size && positionMs >= startTimes[index + 1]) {
            index++
        }
        return index
    }

    /**
     * On first need, factory builds the part's listener from the part's own Media, and the
     * listener is cached in its slot.
     */
    private fun listenerAt(index: Int): PlayerEventListener =
        listeners[index] ?: factory(context, parts[index]).also { listeners[index] = it }

    private fun EventSnippet.toPart(index: Int): EventSnippet {
        // Ad snippets keep their own media and positions.
        if (isAd) return this
        val offset = startTimes[index]
        // The next start is read as this part's end. For part 1 of the example, the offset is
        // 10000 and the duration is 15000.
        val duration = startTimes[index + 1] - offset
        // A current position of 12000 becomes 2000. A buffered position of 30000 becomes 20000 and
        // is clamped to 15000, so a part never sees positions outside itself.
        return copy(
            contentMedia = parts[index],
            durationMs = duration,
            currentPositionMs = (currentPositionMs - offset).coerceIn(0, duration),
            bufferedPositionMs = (bufferedPositionMs - offset).coerceIn(0, duration)
        )
    }

    /**
     * Follows the position into the part it lies in; the first snippet only picks the part (the
     * player's own init reaches it).
     */
    private fun moveTo(eventSnippet: EventSnippet) {
        // Ad snippets never switch parts. An event carrying one goes to the current part, or to
        // part 0 if no part has been picked yet.
        if (eventSnippet.isAd) return
        val index = indexAt(eventSnippet.currentPositionMs)
        val previous = currentIndex
        // Most events stay in the same part and stop here.
        if (index == previous) return
        currentIndex = index
        // The first pick sends no init, because the event being dispatched (the player's own init)
        // reaches that part.
        if (previous >= 0) {
            // The part being left is released with the current snippet mapped into it. Its
            // positions clamp to its end when playback moved forward, or to 0 when it moved back.
            listenerAt(previous).onRelease(eventSnippet.toPart(previous))
            val snippet = eventSnippet.toPart(index)
            // The part being entered gets both init forms, the second only once a player is known.
            listenerAt(index).onInit(snippet)
            player?.let { listenerAt(index).onInit(snippet, it) }
        }
    }

    private fun dispatch(
        eventSnippet: EventSnippet,
        event: (listener: PlayerEventListener, snapshot: EventSnippet) -> Unit
    ) {
        // With no parts there is nothing to route to, and startTimes is never read.
        if (parts.isEmpty()) return
        moveTo(eventSnippet)
        // This is still -1 only when no non-ad snippet has arrived yet, and such events go to part
        // 0.
        val index = currentIndex.coerceAtLeast(0)
        // Each event gets the snapshot mapped into the current part.
        event(listenerAt(index), eventSnippet.toPart(index))
    }

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        // The player is stored before dispatch, so later part switches can hand it to the listener
        // of the part being entered.
        this.player = player
        dispatch(eventSnippet, ConcatenatedAnalyticsOnInit2(player))
    }

    override fun onInit(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnInit1)

    override fun onReset(eventSnippet: EventSnippet, isSeekStart: Boolean) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnReset1(isSeekStart))

    /**
     * A release whose position lies in another part first switches there, which releases the old
     * part, and then releases the new one. Parts that were entered earlier and left were already
     * released by that switch.
     */
    override fun onRelease(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnRelease1)

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) =
        dispatch(eventSnippet) { listener, snapshot -> listener.onUpdateSnapshot(snapshot) }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        error: PrismPlayerException?
    ) = dispatch(eventSnippet, ConcatenatedAnalyticsOnPlayerStateChanged1(state, error))

    override fun onPlayerError(eventSnippet: EventSnippet, error: PrismPlayerException?) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnPlayerError1(error))

    override fun onInterceptError(
        eventSnippet: EventSnippet,
        error: Throwable,
        type: Int,
        retryDelayMs: Long,
        interceptor: RecoveryPolicy
    ) = dispatch(eventSnippet, ConcatenatedAnalyticsOnInterceptError1(error, type, retryDelayMs, interceptor))

    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        type: Int,
        retryDelayMs: Long,
        interceptor: RecoveryPolicy
    ) = dispatch(eventSnippet, OnErrorRecoveredDispatch(error, type, retryDelayMs, interceptor))

    override fun onDecoderInitialized(
        eventSnippet: EventSnippet,
        trackType: Int,
        decoderName: String,
        elapsedMs: Long
    ) = dispatch(eventSnippet, OnDecoderInitializedDispatch(trackType, decoderName, elapsedMs))

    /**
     * Both positions are on the whole timeline; the dispatched event moves them into the current
     * part (its start as the offset).
     */
    override fun onSeekStarted(eventSnippet: EventSnippet, fromMs: Long, toMs: Long) {
        // This check is repeated here because startTimes is read before dispatch makes its own
        // check.
        if (parts.isEmpty()) return
        // The switch comes first so that the offset below belongs to the part holding the
        // snippet's position. The moveTo inside dispatch then finds the same part and does
        // nothing.
        moveTo(eventSnippet)
        // For example, a snippet at 12000 with starts 0, 10000 and 25000 gives an offset of 10000.
        val offset = startTimes[currentIndex.coerceAtLeast(0)]
        dispatch(eventSnippet, ConcatenatedAnalyticsOnSeekStarted1(fromMs, offset, toMs))
    }

    /**
     * positionMs is passed on as given, with no offset, unlike in onSeekStarted.
     */
    override fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnSeekFinished1(positionMs))

    override fun onVolumeChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnVolumeChanged1)

    override fun onMediaTextChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnMediaTextChanged1)

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnVideoTrackChanged1)

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, OnAudioTrackChangedDispatch)

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnMultiTrackChanged1)

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnPlaybackSpeedChanged1)

    override fun onPlayModeChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnPlayModeChanged1)

    override fun onOrientationChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnOrientationChanged1)

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, OnCurrentPageChangedDispatch)

    override fun onScreenModeChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnScreenModeChanged1)

    override fun onViewModeChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnViewModeChanged1)

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnScaleBiasChanged1)

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, OnDisplayModeChangedDispatch)

    override fun onClippingLoaded(eventSnippet: EventSnippet, durationMs: Long) =
        dispatch(eventSnippet, OnClippingLoadedDispatch(durationMs))

    override fun onLoadError(eventSnippet: EventSnippet, error: PrismPlayerException?) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnLoadError1(error))

    /**
     * The listener is picked by the snippet's position alone; the uri plays no part in choosing
     * it.
     */
    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) =
        dispatch(eventSnippet, OnDataLoadStartedDispatch(uri))

    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        isCached: Boolean,
        loadDurationMs: Long,
        bytesLoaded: Long,
        manifestTimeMs: Long
    ) = dispatch(
        eventSnippet,
        OnDataLoadCompletedDispatch(uri, isCached, loadDurationMs, bytesLoaded, manifestTimeMs)
    )

    /**
     * A progress snippet whose position has crossed the next start is enough to release one part
     * and init the next.
     */
    override fun onProgress(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnProgress1)

    override fun onPumpingDetected(eventSnippet: EventSnippet, durationMs: Long, amplitude: Float) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnPumpingDetected1(durationMs, amplitude))

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, estimatedBitrate: Long) =
        dispatch(eventSnippet, OnBandwidthEstimateDispatch(estimatedBitrate))

    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet,
        estimatedBitrate: Long,
        lowerThreshold: Long,
        upperThreshold: Long
    ) = dispatch(
        eventSnippet,
        OnBandwidthThresholdChangedDispatch(estimatedBitrate, lowerThreshold, upperThreshold)
    )

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnVideoSizeChanged1)

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnViewportSizeChanged1)

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnPowerConnectivityChanged1)

    override fun onBatteryChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, OnBatteryChangedDispatch)

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnLiveStatusChanged1)

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnLiveMetadataChanged1(metadata))

    override fun onLiveTimeUpdated(
        eventSnippet: EventSnippet,
        currentTimeMs: Long,
        utFromCurrentPosition: Long
    ) = dispatch(
        eventSnippet,
        ConcatenatedAnalyticsOnLiveTimeUpdated1(currentTimeMs, utFromCurrentPosition)
    )

    override fun onBufferingError(
        eventSnippet: EventSnippet,
        isSeeking: Boolean,
        error: PrismPlayerException?
    ) = dispatch(eventSnippet, OnBufferingErrorDispatch(isSeeking, error))

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnRenderedFirstFrame1)

    override fun onBufferingStarted(eventSnippet: EventSnippet, isSeeking: Boolean) =
        dispatch(eventSnippet, OnBufferingStartedDispatch(isSeeking))

    override fun onBufferingCompleted(eventSnippet: EventSnippet, isSeeking: Boolean) =
        dispatch(eventSnippet, OnBufferingCompletedDispatch(isSeeking))

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnQualityChangeStarted1)

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnQualityChangeCompleted1)

    override fun onQualityChangeError(eventSnippet: EventSnippet, error: PrismPlayerException?) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnQualityChangeError1(error))

    override fun onForeground(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, OnForegroundDispatch)

    override fun onBackground(eventSnippet: EventSnippet) =
        dispatch(eventSnippet, OnBackgroundDispatch)

    /**
     * Ad snippets leave the part unchanged and reach the current part's listener untouched.
     */
    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) =
        dispatch(eventSnippet, OnAdEventDispatch(adEvent))

    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) =
        dispatch(eventSnippet, OnAdErrorDispatch(adError))

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnManifestChanged1(uri, manifest))

    override fun onDroppedVideoFrames(
        eventSnippet: EventSnippet,
        droppedFrames: Int,
        intervalDuration: Long
    ) = dispatch(eventSnippet, OnDroppedVideoFramesDispatch(droppedFrames, intervalDuration))

    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet,
        mode: AudioNormalizeParams.Mode,
        targetLoudness: Float
    ) = dispatch(eventSnippet, ConcatenatedAnalyticsOnNormalizerConfigured1(mode, targetLoudness))

    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        integrated: Float,
        shortTerm: Float,
        momentary: Float
    ) = dispatch(
        eventSnippet,
        ConcatenatedAnalyticsOnLoudnessMeasured1(integrated, shortTerm, momentary)
    )

    /**
     * mediaStartTimeMs and mediaEndTimeMs are not shifted by the part's offset here.
     */
    override fun onDownstreamChanged(
        eventSnippet: EventSnippet,
        track: Track,
        mediaStartTimeMs: Long,
        mediaEndTimeMs: Long
    ) = dispatch(eventSnippet, OnDownstreamChangedDispatch(track, mediaStartTimeMs, mediaEndTimeMs))

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) =
        dispatch(eventSnippet, OnDecoderInputFormatChangedDispatch(track))

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnUserInteraction1(action))

    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) =
        dispatch(eventSnippet, ConcatenatedAnalyticsOnUndeliveredAnalyticsEvent1(event))
}
