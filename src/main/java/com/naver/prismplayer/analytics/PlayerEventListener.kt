package com.naver.prismplayer.analytics

import android.net.Uri
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.RecoveryPolicy
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * Interface to handle specific typed player events.
 * Every callback has an empty default implementation.
 */
interface PlayerEventListener {

    /**
     * The method handles the player has been set events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param player The [PrismPlayer] that has been set.
     */
    fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
    }

    /**
     * The method handles the initialization events.
     *
     * @param eventSnippet Created [EventSnippet] instance.
     */
    fun onInit(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles player reset events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onReset(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles player reset events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param isSeekStart Additional reset flag.
     */
    fun onReset(eventSnippet: EventSnippet, isSeekStart: Boolean) {
    }

    /**
     * The method handles player release events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onRelease(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles the snippet update events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onUpdateSnapshot(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles [PrismPlayer.State] changes.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param state New player state [PrismPlayer.State].
     * @param error Error that came with the state change, if any.
     */
    fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        error: PrismPlayerException?
    ) {
    }

    /**
     * The method handles player error events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param error Player error, if any.
     */
    fun onPlayerError(eventSnippet: EventSnippet, error: PrismPlayerException?) {
    }

    /**
     * The method handles an error intercepted by [interceptor].
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param error The intercepted error.
     * @param interceptor The interceptor that handled the error.
     */
    fun onInterceptError(
        eventSnippet: EventSnippet,
        error: Throwable,
        type: Int,
        retryDelayMs: Long,
        interceptor: RecoveryPolicy
    ) {
    }

    /**
     * The method handles a fatal error recovery.
     *
     * @param eventSnippet        Newest [EventSnippet] instance.
     * @param error               The recovery attempting error.
     * @param interceptor         The interceptor that recovered the error.
     */
    fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        type: Int,
        retryDelayMs: Long,
        interceptor: RecoveryPolicy
    ) {
    }

    /**
     * The method handles Decoder initialization completed successfully events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param decoderName Decoder name.
     */
    fun onDecoderInitialized(
        eventSnippet: EventSnippet,
        trackType: Int,
        decoderName: String,
        elapsedMs: Long
    ) {
    }

    /**
     * The method handles seek started events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onSeekStarted(eventSnippet: EventSnippet, fromMs: Long, toMs: Long) {
    }

    /**
     * The method handles seek finished events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) {
    }

    /**
     * The method handles timeline changes.
     *
     * @param oldEventSnippet Previous [EventSnippet] instance.
     * @param newEventSnippet Newest [EventSnippet] instance.
     */
    fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
    }

    /**
     * The method handles changes in the volume that is currently playing.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onVolumeChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles changes in the extra text.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onMediaTextChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles video track changed events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onVideoTrackChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles audio track changed events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onAudioTrackChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles multi track changed events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onMultiTrackChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles playback speed changed events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles play mode changed events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onPlayModeChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles orientation changes.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onOrientationChanged(eventSnippet: EventSnippet) {
    }

    /**
     * It is called when the current page changes.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onCurrentPageChanged(eventSnippet: EventSnippet) {
    }

    /**
     * It is called when the screen mode is changed.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onScreenModeChanged(eventSnippet: EventSnippet) {
    }

    /**
     * It is called when the view mode is changed.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onViewModeChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles scale bias changes.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onScaleBiasChanged(eventSnippet: EventSnippet) {
    }

    /**
     * It is called when the display mode is changed.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onDisplayModeChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles clipping duration changes.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param durationMs Clipping duration MS(millisecond).
     */
    fun onClippingLoaded(
        eventSnippet: EventSnippet,
        durationMs: Long
    ) {
    }

    /**
     * The method handles Load error events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param error Load error, if any.
     */
    fun onLoadError(eventSnippet: EventSnippet, error: PrismPlayerException?) {
    }

    /**
     * The method handles data load started events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param uri Uri of the data being loaded.
     */
    fun onDataLoadStarted(
        eventSnippet: EventSnippet,
        uri: Uri
    ) {
    }

    /**
     * The method handles data load completed events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param uri Uri of the loaded data.
     */
    fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        isCached: Boolean,
        loadDurationMs: Long,
        bytesLoaded: Long,
        manifestTimeMs: Long
    ) {
    }

    /**
     * The method handles progress updates.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onProgress(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles pumping detected events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onPumpingDetected(
        eventSnippet: EventSnippet,
        durationMs: Long,
        amplitude: Float
    ) {
    }

    /**
     * The method handles bandwidth estimation.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param estimatedBitrate Estimated bitrate.
     */
    fun onBandwidthEstimate(eventSnippet: EventSnippet, estimatedBitrate: Long) {
    }

    /**
     * The method handles bandwidth estimation with threshold.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param estimatedBitrate Estimated bitrate.
     */
    @Deprecated(
        "since 4.2405.1",
    )
    /**
     * Deprecated, but it keeps an empty body like every other callback here. Implementers built
     * against it still compile, with only a deprecation warning, and new implementers need not
     * override it. Removing the method would break compilation for every class that declares it
     * with `override`, so deleting it is a breaking change even though the body does nothing. Both
     * thresholds arrive in the same call as the estimate. The interface does not check that
     * lowerThreshold is at most upperThreshold, so an override should not assume any ordering or
     * range.
     */
    fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet,
        estimatedBitrate: Long,
        lowerThreshold: Long,
        upperThreshold: Long
    ) {
    }

    /**
     * The method handles video size changes
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onVideoSizeChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles view size changes
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onViewportSizeChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles power connectivity changes.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles device battery changed events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onBatteryChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles live status changes.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onLiveStatusChanged(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles live metadata changes.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param metadata Live metadata.
     */
    fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
    }

    /**
     * The method handles live time updates.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onLiveTimeUpdated(
        eventSnippet: EventSnippet,
        currentTimeMs: Long,
        utFromCurrentPosition: Long
    ) {
    }

    /**
     * The method handles buffering error events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param isSeeking Check whether it is seeking.
     * @param error Buffering error, if any.
     */
    fun onBufferingError(eventSnippet: EventSnippet, isSeeking: Boolean, error: PrismPlayerException?) {
    }

    /**
     * The method handles first frame rendered.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles buffering started events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param isSeeking Check whether it is seeking.
     */
    fun onBufferingStarted(eventSnippet: EventSnippet, isSeeking: Boolean) {
    }

    /**
     * The method handles buffering completed events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param isSeeking Check whether it is seeking.
     */
    fun onBufferingCompleted(eventSnippet: EventSnippet, isSeeking: Boolean) {
    }

    /**
     * The method handles quality change started events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onQualityChangeStarted(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles quality change completed events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles quality change error events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param error Quality change error, if any.
     */
    fun onQualityChangeError(eventSnippet: EventSnippet, error: PrismPlayerException?) {
    }

    /**
     * The method handles the player coming to the foreground.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onForeground(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles the player going to the background.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     */
    fun onBackground(eventSnippet: EventSnippet) {
    }

    /**
     * The method handles ad events.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param adEvent Detail event information from [AdEvent].
     */
    fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
    }

    /**
     * The method handles ad playback error event.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param adError Detail error information.
     */
    fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
    }

    /**
     * The method handles manifest changes.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param uri   source media link
     * @param manifest manifest object
     */
    fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
    }

    /**
     * The method handles dropped video frames.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param droppedFrames Total number of video frames dropped.
     * @param intervalDuration Duration over which frames were dropped.
     */
    fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, intervalDuration: Long) {
    }

    /**
     * The method handles audio normalizer configuration.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param mode   Set loudness normalization mode.
     * @param targetLoudness Target loudness level for normalization.
     */
    fun onNormalizerConfigured(
        eventSnippet: EventSnippet,
        mode: AudioNormalizeParams.Mode,
        targetLoudness: Float
    ) {
    }

    /**
     * The method handles loudness measurements.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param integrated Integrated loudness level measurements for normalization.
     * @param shortTerm Short-term loudness level measurements for normalization.
     * @param momentary Momentary loudness level measurements for normalization.
     */
    @Deprecated(
        "since 2.22.x",
    )
    /**
     * Deprecated with an empty default, so the same rules apply as for
     * onBandwidthThresholdChanged. Implementers keep compiling with a warning, and removing the
     * method breaks any class that still declares it with `override`. The integrated, short-term
     * and momentary values always arrive together in one call as plain floats. The interface
     * enforces no range, sign or unit on them, so any scale an override relies on comes from the
     * caller, not from this signature.
     */
    fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        integrated: Float,
        shortTerm: Float,
        momentary: Float
    ) {
    }

    /**
     * It handles downstream format changes.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param track Track of the downstream format.
     * @param mediaStartTimeMs startTimeMs of downstream format.
     * @param mediaEndTimeMs   endTimeMs of downstream format.
     */
    fun onDownstreamChanged(
        eventSnippet: EventSnippet,
        track: Track,
        mediaStartTimeMs: Long,
        mediaEndTimeMs: Long
    ) {

    }

    /**
     * Carries a Track, the same type onDownstreamChanged receives, but without the media start and
     * end times. An override cannot get a time range from this callback alone. As with every
     * method in this interface the default body is empty, so a listener overrides only the
     * callbacks it needs. A new callback added with an empty body leaves existing implementers
     * source-compatible. A new callback added without one forces every implementer to change.
     */
    fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {

    }

    /**
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param action   User action.
     */
    fun onUserInteraction(eventSnippet: EventSnippet, action: String) {
    }

    /**
     * It handles analytics events that were not delivered.
     *
     * @param eventSnippet Newest [EventSnippet] instance.
     * @param event [PlayerEvent] instance.
     */
    fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) {

    }
}
