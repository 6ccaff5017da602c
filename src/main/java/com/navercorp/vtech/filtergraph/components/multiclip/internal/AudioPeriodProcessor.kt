package com.navercorp.vtech.filtergraph.components.multiclip.internal

import com.navercorp.vtech.commonlib.AudioProc
import com.navercorp.vtech.media.codec.Frame
import com.navercorp.vtech.media.codec.FrameInfo
import com.navercorp.vtech.vodsdk.previewer.AudioClip
import com.navercorp.vtech.vodsdk.previewer.Timeline
import kotlin.math.ceil

/**
 * Applies the audio fade in and fade out of the clip of a [Timeline.ClipEntry] to
 * decoded audio [Frame]s by changing their volume.
 */
internal object AudioPeriodProcessor {
    /**
     * @return the number of samples per channel in [dataSize] bytes
     */
    private fun bytesToSamples(frameInfo: FrameInfo, dataSize: Int): Int {
        if (frameInfo.channelCount == 0) {
            throw RuntimeException("Channel cnt should not be 0 $frameInfo")
        }
        if (frameInfo.bitsPerSample == 0) {
            throw RuntimeException("Bits per sample should not be 0 $frameInfo")
        }
        // Both divisions are on Int before ceil. For example, 4096 bytes, 2 channels and 16 bits
        // give 4096 / 2 = 2048 and 16 / 8 = 2, so 1024 samples per channel.
        return ceil((dataSize / frameInfo.channelCount).toDouble()).toInt() / ceil((frameInfo.bitsPerSample / 8).toDouble()).toInt()
    }

    /**
     * @return the duration represented by [dataSize] bytes
     */
    private fun bytesToDurationUs(frameInfo: FrameInfo, dataSize: Int): Long {
        if (frameInfo.sampleRate == 0) {
            throw RuntimeException("Audio Sampling Rate should not be 0 $frameInfo")
        }
        val numSamples = bytesToSamples(frameInfo, dataSize)
        // The sample period is rounded up to whole microseconds first. At 44100 Hz, ceil(22.68) =
        // 23 us, so 1024 samples give 23552 us.
        return (ceil(1000000.0 / frameInfo.sampleRate) * numSamples).toLong()
    }

    /**
     * @return the step by which [frameCount] changes per frame over a fade lasting [timeUs]
     */
    private fun computeFrameCountFor(frameInfo: FrameInfo, dataSize: Int, timeUs: Long, frameCount: Int): Int {
        return computeFrameCount(
            frameInfo,
            dataSize,
            timeUs,
            frameCount
        )
    }

    /*
     * Spreads frameCount over the number of frames that fit in timeUs, at least 1 per frame.
     */
    private fun computeFrameCount(frameInfo: FrameInfo, dataSize: Int, timeUs: Long, frameCount: Int): Int {
        val maxFrameCount = frameCount
        val minFrameCount = 1
        // Example: frameCount 100, a frame of 23552 us and a fade of 1000000 us. That fade spans
        // ceil(42.46) = 43 frames, so the step is ceil(100 / 43) = 3, kept within 1..100.
        return clamp(
            ceil(maxFrameCount.toDouble() / ceilDivide(bytesToDurationUs(frameInfo, dataSize), timeUs)).toInt(),
            maxFrameCount,
            minFrameCount
        )
    }

    /**
     * Limits the given [value] to be within the range of [min] and [max].
     *
     * The returned value will be the [min] value if value is smaller than the [min],
     * the [max] value if value is larger than [max], or the value itself otherwise.
     */
    fun clamp(value: Int, max: Int, min: Int): Int {
        // The arguments are value, max, min, with max before min.
        return Math.max(min, Math.min(max, value))
    }

    /**
     * @return [frameCount] ramped linearly by the fade that is active at [timeUs],
     * or [frameCount] itself if neither [fadeIn] nor [fadeOut] is active.
     */
    fun adjustForFades(
        info: FrameInfo,
        dataSize: Int,
        timeUs: Long,
        frameCount: Int,
        fadeIn: AudioClip.ClipFade?,
        fadeOut: AudioClip.ClipFade?
    ): Int {
        // Select one active fade.
        val selectedFade = selectActiveFade(timeUs, fadeIn, fadeOut)

        if (selectedFade == null) {
            return frameCount
        } else {
            // compute slope.
            val sign = if (selectedFade.isFadeIn) 1 else -1
            // Positive for a fade in and negative for a fade out, so the level rises from 0 or
            // falls from frameCount.
            val incrementalSamples = computeFrameCountFor(info, dataSize, selectedFade.length, frameCount) * sign
            val zeroPoint = if (selectedFade.isFadeIn) 0 else frameCount
            // We conmpute this relative to the start of the fade as opposed to the start of
            // the clip.
            val elapsedUs = timeUs - selectedFade.start

            // Example fade out: frameCount 100, step 3, 100000 us elapsed and 23552 us frames give
            // ceil(4.25) = 5 steps, so 100 - 15 = 85. The result stays within 0..frameCount.
            return clamp(
                zeroPoint + ceilDivide(bytesToDurationUs(info, dataSize), elapsedUs) * incrementalSamples,
                frameCount /* max */,
                0 /* min */
            )
        }
    }

    /**
     * Applies the given [volume] to the data of the given [frame] with [AudioProc.ChangeVolume].
     */
    fun changeVolume(frame: Frame, volume: Int) {
        AudioProc.ChangeVolume(frame.data, frame.dataSize, volume, true)
    }

    /**
     * Returns [fadeIn] if it contains [timeUs], otherwise [fadeOut] if it contains [timeUs],
     * otherwise null.
     */
    private fun selectActiveFade(
        timeUs: Long,
        fadeIn: AudioClip.ClipFade?,
        fadeOut: AudioClip.ClipFade?
    ): AudioClip.ClipFade? {
        // When the two fades overlap, the fade in wins.
        return if (fadeIn != null && fadeIn.containsTime(timeUs)) {
            fadeIn
        } else if (fadeOut != null && fadeOut.containsTime(timeUs)) {
            fadeOut
        } else {
            null
        }
    }

    /**
     * @return the given [frame] with a volume adjusted for the given [period]
     * applied to it.
     */
    fun applyPeriodFade(frame: Frame, period: Timeline.ClipEntry): Frame {
        val clip = period.clip
        val fadeInLength = clip.audioFadeInDuration
        // A zero or negative duration means there is no fade.
        val fadeIn = if (fadeInLength > 0) {
            AudioClip.ClipFade(fadeInLength, 0, true)
        } else {
            null
        }

        val fadeOutLength = clip.audioFadeOutDuration
        val fadeOut = if (fadeOutLength > 0) {
            // The fade out starts fadeOutLength before the clip duration, so it ends with the
            // clip.
            AudioClip.ClipFade(fadeOutLength, clip.duration - fadeOutLength, false)
        } else {
            null
        }

        val frameInfo = frame.frameInfo
        // The time is made relative to the period start, the same base as the fades, whose fade in
        // starts at 0.
        changeVolume(
            frame,
            adjustForFades(
                frameInfo,
                frame.dataSize,
                frame.ptsUs - period.startTime,
                clip.volumePercentage,
                fadeIn,
                fadeOut
            )
        )
        // The same frame instance is returned.
        return frame
    }

    /**
     * @return the ceiling of [dividend] divided by [divisor]
     */
    private fun ceilDivide(divisor: Long, dividend: Long): Int {
        // The first parameter is the divisor, so the call computes ceil(second / first).
        return ceil(dividend.toDouble() / divisor.toDouble()).toInt()
    }
}
