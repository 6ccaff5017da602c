/*
 * Live playback speed control that leaves every decision to a DefaultLivePlaybackSpeedControl
 * built from the constructor arguments, and also reports the computed speed. Each
 * getAdjustedPlaybackSpeed call returns the delegate's speed unchanged. At most once per
 * minUpdateIntervalMs it also posts the live offset, buffered duration, speed and an adjusting
 * flag to listener on handler. The flag comes from the last configuration passed to
 * setLiveConfiguration, so nothing is reported until one has been set.
 */
package com.naver.prismplayer.player.exocompat

import android.os.Handler
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.LivePlaybackSpeedControl
import com.naver.prismplayer.scheduler.playerHandler
import com.naver.prismplayer.scheduler.runOnHandler

/**
 * based on DefaultLivePlaybackSpeedControl, reports adjusted playback speeds to [listener]
 * @see LivePlaybackSpeedControl
 */
class ExtendedLivePlaybackSpeedControl(
    minPlaybackSpeed: Float = 0.97f,
    maxPlaybackSpeed: Float = 1.03f,
    private val minUpdateIntervalMs: Long = 1000L,
    proportionalControlFactor: Float = 0.1f,
    targetOffsetIncreaseMs: Long = 20L,
    targetOffsetDecreaseMs: Long = 500L,
    fallbackSmoothingFactor: Float = 0.999f,
    private val handler: Handler = playerHandler
) : LivePlaybackSpeedControl {
    /**
     * Each constructor argument goes to the builder setter it is paired with here. The delegate
     * uses the two speeds only as fallbacks when the live configuration gives none.
     */
    private val controller = DefaultLivePlaybackSpeedControl.Builder()
        .setFallbackMinPlaybackSpeed(minPlaybackSpeed)
        .setFallbackMaxPlaybackSpeed(maxPlaybackSpeed)
        .setMinUpdateIntervalMs(minUpdateIntervalMs)
        .setProportionalControlFactor(proportionalControlFactor)
        .setMaxLiveOffsetErrorMsForUnitSpeed(targetOffsetIncreaseMs)
        .setTargetLiveOffsetIncrementOnRebufferMs(targetOffsetDecreaseMs)
        .setMinPossibleLiveOffsetSmoothingFactor(fallbackSmoothingFactor)
        .build()

    @Suppress("unused")
    var listener: ((liveOffsetMs: Long, bufferedDurationMs: Long, adjustedPlaybackSpeed: Float, isAdjustingPlaybackSpeed: Boolean) -> Unit)? =
        null

    private var liveConfiguration: MediaItem.LiveConfiguration? = null

    /**
     * Elapsed-realtime of the last report. It stays unset until the first call, so the first call
     * always passes the throttle.
     */
    private var lastUpdateTimeMs: Long = C.TIME_UNSET

    override fun setLiveConfiguration(liveConfiguration: MediaItem.LiveConfiguration) {
        this.liveConfiguration = liveConfiguration
        controller.setLiveConfiguration(liveConfiguration)
    }

    override fun setTargetLiveOffsetOverrideUs(positionUs: Long) {
        controller.setTargetLiveOffsetOverrideUs(positionUs)
    }

    override fun getTargetLiveOffsetUs(): Long {
        return controller.getTargetLiveOffsetUs()
    }

    override fun getAdjustedPlaybackSpeed(liveOffsetUs: Long, bufferedDurationUs: Long): Float {
        val adjustedPlaybackSpeed = controller.getAdjustedPlaybackSpeed(liveOffsetUs, bufferedDurationUs)
        val now = SystemClock.elapsedRealtime()
        // Only the report is throttled, not the speed. Example: with 1000 ms and a report at 5000,
        // a call at 5600 returns silently, while a call at 6000 reports again.
        if (lastUpdateTimeMs != C.TIME_UNSET && now - lastUpdateTimeMs < minUpdateIntervalMs) {
            return adjustedPlaybackSpeed
        }
        // Set before publishEvent, so a call that reports nothing because no configuration is set
        // still restarts the interval.
        lastUpdateTimeMs = SystemClock.elapsedRealtime()
        publishEvent(liveOffsetUs, bufferedDurationUs, adjustedPlaybackSpeed)
        return adjustedPlaybackSpeed
    }

    override fun notifyRebuffer() = controller.notifyRebuffer()

    private fun publishEvent(liveOffsetUs: Long, bufferedDurationUs: Long, adjustedPlaybackSpeed: Float) {
        val config = liveConfiguration ?: return
        // A speed change is reported only if minPlaybackSpeed or maxPlaybackSpeed differs from
        // 1.0 and targetOffsetMs is set.
        val isAdjustingPlaybackSpeed =
            (config.minPlaybackSpeed != 1.0f || config.maxPlaybackSpeed != 1.0f) && config.targetOffsetMs != C.TIME_UNSET
        runOnHandler(handler) {
            listener?.invoke(
                Util.usToMs(liveOffsetUs),
                Util.usToMs(bufferedDurationUs),
                adjustedPlaybackSpeed,
                isAdjustingPlaybackSpeed
            )
        }
    }
}
