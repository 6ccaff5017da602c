/*
 * Turns each player analytics callback into one logcat line, written with Log.println under the
 * tag and priority given to the constructor. Every method builds its line the same way: the
 * callback's name, then the event snippet rendered through snippetPrinter, then the callback's own
 * arguments as name=value pairs using their toString. The class keeps no state beyond its three
 * constructor values, so callbacks need no particular order and each one logs independently of the
 * others. Replacing snippetPrinter changes how the snippet appears in every line at once, without
 * touching the individual methods.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import android.util.Log
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.RecoveryPolicy
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.analytics.qoe.toTimeString
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * [PlayerEventListener] 콜백을 logcat으로 출력하는 디버그용 구현.
 *
 * @param tag logcat 태그
 * @param priority logcat 로그 레벨 (android.util.Log)
 * @param snippetPrinter EventSnippet 출력 함수
 */
class DebugAnalytics(
    private val tag: String,
    private val priority: Int = Log.VERBOSE,
    private val snippetPrinter: (EventSnippet) -> String = { it.toString() }
) : PlayerEventListener {

    init {
        // Runs once per instance at construction and uses the same priority and tag as the
        // callbacks, so filtering logcat by the tag also shows when a new instance was created.
        Log.println(priority, tag, "init DebugAnalytics >>>>>>>>>")
    }

    // ==================== AD ====================

    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        // The ad error is printed through its toString; no fields are pulled out of it here.
        Log.println(priority, tag, "onAdError(${snippetPrinter(eventSnippet)}, adError=$adError)")
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        Log.println(priority, tag, "onAdEvent(${snippetPrinter(eventSnippet)}, adEvent=$adEvent)")
    }

    // ==================== APP ====================

    override fun onBackground(eventSnippet: EventSnippet) {
        // Lifecycle callbacks like this one carry nothing but the snippet, so the snippet text is
        // the only detail in the line.
        Log.println(priority, tag, "onBackground(${snippetPrinter(eventSnippet)})")
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onForeground(${snippetPrinter(eventSnippet)})")
    }

    override fun onBandwidthThresholdChanged(eventSnippet: EventSnippet, bandwidth: Long, threshold: Long, elapsedMs: Long) {
        // The two string pieces are joined with + into one message, so the output is still a
        // single logcat line, e.g. "onBandwidthThresholdChanged(<snippet>, bandwidth=800000,
        // threshold=500000, elapsedMs=1200)".
        Log.println(
            priority,
            tag,
            "onBandwidthThresholdChanged(${snippetPrinter(eventSnippet)}, " +
                "bandwidth=$bandwidth, threshold=$threshold, elapsedMs=$elapsedMs)"
        )
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onBatteryChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        // The player is printed through its toString, so what appears depends on how PrismPlayer
        // renders itself.
        Log.println(priority, tag, "onInit(${snippetPrinter(eventSnippet)}, player=$player)")
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onOrientationChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onPowerConnectivityChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onRelease(${snippetPrinter(eventSnippet)})")
    }

    override fun onReset(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onReset(${snippetPrinter(eventSnippet)})")
    }

    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        // snippetPrinter runs twice here, first on the old snippet and then on the new one, so a
        // costly printer costs double on this callback.
        Log.println(
            priority,
            tag,
            "onTimelineChanged(old=${snippetPrinter(oldEventSnippet)}, new=${snippetPrinter(newEventSnippet)})"
        )
    }

    // The body is empty, so snapshot updates write nothing to logcat.
    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
    }

    // ==================== DATA ====================

    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long
    ) {
        // All five values go out raw, with no unit conversion, and the line is written whether
        // canceled is true or false, so a canceled load still shows its bytesLoaded.
        Log.println(
            priority,
            tag,
            "onDataLoadCompleted(${snippetPrinter(eventSnippet)}, uri=$uri, canceled=$canceled, bytesLoaded=$bytesLoaded, loadDuration=$loadDuration, mediaDuration=$mediaDuration)"
        )
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        // Both this line and the onDataLoadCompleted line carry the uri, which lets a reader match
        // a start with its completion.
        Log.println(priority, tag, "onDataLoadStarted(${snippetPrinter(eventSnippet)}, uri=$uri)")
    }

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        // metadata is typed Any and printed with its toString, so the line can be as long as that
        // object's rendering.
        Log.println(priority, tag, "onLiveMetadataChanged(${snippetPrinter(eventSnippet)}, metadata=$metadata)")
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onLiveStatusChanged(${snippetPrinter(eventSnippet)})")
    }

    // Unlike the other numeric arguments in this class, the two times here are formatted rather
    // than printed raw.
    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, realTimeMs: Long, approximateTime: Long) {
        // Both values go through toTimeString rather than being printed as raw longs. The
        // millisecond numbers themselves do not appear in the line.
        Log.println(
            priority,
            tag,
            "onLiveTimeUpdated(${snippetPrinter(eventSnippet)}, realTimeMs=${realTimeMs.toTimeString()}, approximateTime=${approximateTime.toTimeString()}"
        )
    }

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        // manifest is typed Any and is rendered by toString next to the uri it came from.
        Log.println(
            priority,
            tag,
            "onManifestChanged(${snippetPrinter(eventSnippet)}, uri=$uri, manifest=$manifest"
        )
    }

    // ==================== DISPLAY ====================

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        // This callback and the display callbacks after it, through onVolumeChanged, log only the
        // snippet, so any changed value shows up only if snippetPrinter includes it.
        Log.println(priority, tag, "onDisplayModeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onRenderedFirstFrame(${snippetPrinter(eventSnippet)})")
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onCurrentPageChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onMediaTextChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onMultiTrackChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onPlayModeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        // The new speed is not an argument here; it is visible only if the snippet's text carries
        // it.
        Log.println(priority, tag, "onPlaybackSpeedChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onScaleBiasChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onScreenModeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onVideoTrackChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onVideoSizeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onViewModeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onViewportSizeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onVolumeChanged(${snippetPrinter(eventSnippet)})")
    }

    // ==================== ERROR ====================

    override fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, retryCount: Int, errorDurationMs: Long, interceptor: RecoveryPolicy) {
        // Shares its argument list and layout with onInterceptError, so only the leading name
        // tells the two lines apart.
        Log.println(
            priority,
            tag,
            "onErrorRecovered(${snippetPrinter(eventSnippet)}, error=$error, retryCount=$retryCount, errorDurationMs=$errorDurationMs, interceptor=$interceptor)"
        )
    }

    override fun onInterceptError(eventSnippet: EventSnippet, error: Throwable, retryCount: Int, errorDurationMs: Long, interceptor: RecoveryPolicy) {
        // retryCount and errorDurationMs are printed as plain numbers, e.g. retryCount=2,
        // errorDurationMs=3500.
        Log.println(
            priority,
            tag,
            "onInterceptError(${snippetPrinter(eventSnippet)}, error=$error, retryCount=$retryCount, errorDurationMs=$errorDurationMs, interceptor=$interceptor)"
        )
    }

    override fun onLoadError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        // exception is nullable; a Kotlin string template renders null as the text "null", so a
        // call without an exception logs "exception=null" rather than failing.
        Log.println(
            priority,
            tag,
            "onLoadError(${snippetPrinter(eventSnippet)}, exception=$exception)"
        )
    }

    override fun onPlayerError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        Log.println(
            priority,
            tag,
            "onPlayerError(${snippetPrinter(eventSnippet)}, exception=$exception)"
        )
    }

    // ==================== PLAY ====================

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, exception: PrismPlayerException?) {
        // state is printed through its toString, and exception follows the same null-as-"null"
        // rendering as the error callbacks.
        Log.println(
            priority,
            tag,
            "onPlayerStateChanged(${snippetPrinter(eventSnippet)}, state=$state, exception=$exception)"
        )
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        // isRebuffering is printed as true or false, which tells a first buffering apart from a
        // rebuffer in the log.
        Log.println(priority, tag, "onBufferingStarted(${snippetPrinter(eventSnippet)}, isRebuffering=$isRebuffering)")
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        Log.println(priority, tag, "onBufferingCompleted(${snippetPrinter(eventSnippet)}, isRebuffering=$isRebuffering)")
    }

    override fun onBufferingError(eventSnippet: EventSnippet, isRebuffering: Boolean, exception: PrismPlayerException?) {
        // Combines the buffering flag with a nullable exception, so a line can read
        // "isRebuffering=false, exception=null".
        Log.println(
            priority,
            tag,
            "onBufferingError(${snippetPrinter(eventSnippet)}, isRebuffering=$isRebuffering, exception=$exception)"
        )
    }

    // realDurationMs is logged as a raw long and is not passed through toTimeString.
    override fun onClippingLoaded(eventSnippet: EventSnippet, realDurationMs: Long) {
        Log.println(
            priority,
            tag,
            "onClippingLoaded(${snippetPrinter(eventSnippet)}, realDurationMs=$realDurationMs"
        )
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        Log.println(priority, tag, "onSeekFinished(${snippetPrinter(eventSnippet)})")
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // Logs only the snippet; the current position appears only if snippetPrinter includes it.
        Log.println(priority, tag, "onProgress(${snippetPrinter(eventSnippet)})")
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        // The start, completion and error of a quality change are logged as separate lines, so
        // they are paired only by reading them in order.
        Log.println(priority, tag, "onQualityChangeCompleted(${snippetPrinter(eventSnippet)})")
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onQualityChangeStarted(${snippetPrinter(eventSnippet)})")
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        Log.println(
            priority,
            tag,
            "onQualityChangeError(${snippetPrinter(eventSnippet)}, exception=${exception})"
        )
    }

    // ==================== PLAY.DECODE ====================

    override fun onDecoderInitialized(eventSnippet: EventSnippet, trackType: Int, decoderName: String, initializationDurationMs: Long) {
        // trackType is printed as its integer value, not mapped to a name, and
        // initializationDurationMs as a raw millisecond count.
        Log.println(
            priority,
            tag,
            "onDecoderInitialized(${snippetPrinter(eventSnippet)}, trackType=$trackType, decoderName=$decoderName, initializationDurationMs=$initializationDurationMs)"
        )
    }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) {
        // droppedFrames and elapsedMs are logged as given; no rate is computed from them here.
        Log.println(
            priority,
            tag,
            "onDroppedVideoFrames(${snippetPrinter(eventSnippet)}, droppedFrames=$droppedFrames, elapsedMs=$elapsedMs)"
        )
    }

    // ==================== PLAY.FORMAT ====================

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        Log.println(priority, tag, "onDecoderInputFormatChanged(${snippetPrinter(eventSnippet)}, ${track}")
    }

    override fun onDownstreamChanged(eventSnippet: EventSnippet, track: Track, startTimeMs: Long, endTimeMs: Long) {
        // startTimeMs and endTimeMs are printed raw, unlike onLiveTimeUpdated, which formats its
        // times.
        Log.println(
            priority,
            tag,
            "onDownstreamChanged(${snippetPrinter(eventSnippet)}, track=$track, startTimeMs=$startTimeMs, endTimeMs=$endTimeMs)"
        )
    }

    // ==================== PLAY.NETWORK ====================

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitrate: Long) {
        // bitrate is logged as the raw Long passed in, with no unit conversion.
        Log.println(priority, tag, "onBandwidthEstimate(${snippetPrinter(eventSnippet)}, bitrate=$bitrate)")
    }

    // ==================== PLAY.AUDIO ====================

    override fun onLoudnessMeasured(eventSnippet: EventSnippet, targetLoudness: Float, integratedLoudness: Float, loudnessDifference: Float) {
        // The three floats use Kotlin's Float formatting, so a value like -23 appears as -23.0;
        // loudnessDifference is printed as received and is not recomputed from the other two.
        Log.println(
            priority,
            tag,
            "onLoudnessMeasured(${snippetPrinter(eventSnippet)}, targetLoudness=$targetLoudness, integratedLoudness=$integratedLoudness, loudnessDifference=$loudnessDifference)"
        )
    }

    override fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, targetLoudness: Float) {
        // mode is rendered by its toString next to the target loudness it was configured with.
        Log.println(
            priority,
            tag,
            "onNormalizerConfigured(${snippetPrinter(eventSnippet)}, mode=$mode, targetLoudness=$targetLoudness)"
        )
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, position: Long, pumpingValue: Float) {
        // position is printed as a Long and pumpingValue with Float formatting, both as given.
        Log.println(
            priority,
            tag,
            "onPumpingDetected(${snippetPrinter(eventSnippet)}, position=$position, pumpingValue=$pumpingValue)"
        )
    }
}
