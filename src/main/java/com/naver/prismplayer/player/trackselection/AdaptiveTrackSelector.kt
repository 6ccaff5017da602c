package com.naver.prismplayer.player.trackselection

import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import com.naver.prismplayer.logger.Logger
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import com.naver.prismplayer.player.quality.BitrateResolutionMapper
import com.naver.prismplayer.utils.ClockProvider
import com.naver.prismplayer.utils.isWifiConnectedDefault
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import androidx.media3.exoplayer.trackselection.TrackSelection

/**
 * Picks a track index within a TrackSelection. Every property accessor is synchronized on
 * this instance, but reading several properties in one selection call is not atomic as a whole.
 */
class AdaptiveTrackSelector {
    @get:Synchronized
    @set:Synchronized
    var targetBitrate: Int = -1


    /**
     * Viewport and surface changes restart the hold timer read by isHoldTimeElapsed; the other
     * settings do not.
     */
    @get:Synchronized
    @set:Synchronized
    var viewportWidth: Int = -1
        set(value) {
            recordChange(field, value)
            field = value
        }

    @get:Synchronized
    @set:Synchronized
    var viewportHeight: Int = -1
        set(value) {
            recordChange(field, value)
            field = value
        }

    /**
     * Minimum time in ms after the last viewport or surface change before selectTrack may switch
     * tracks.
     */
    @get:Synchronized
    @set:Synchronized
    var holdTimeMs: Long = 15000L

    @get:Synchronized
    @set:Synchronized
    var minResolution: Int = 0

    @get:Synchronized
    @set:Synchronized
    var maxResolution: Int = 1073741823

    @get:Synchronized
    @set:Synchronized
    var maxBitrate: Long = 0L

    @get:Synchronized
    @set:Synchronized
    var fixedResolution: Int = 0

    @get:Synchronized
    @set:Synchronized
    var bitrateSelectionEnabled: Boolean = false

    @get:Synchronized
    @set:Synchronized
    var surfaceAvailable: Boolean = false
        set(value) {
            recordChange(field, value)
            field = value
        }

    @get:Synchronized
    @set:Synchronized
    var switchingEnabled: Boolean = false

    @get:Synchronized
    @set:Synchronized
    var bitrateCapEnabled: Boolean = false

    @get:Synchronized
    @set:Synchronized
    var audioOnly: Boolean = false


    @Volatile
    private var lastChangeTime = 0L

    /**
     * Updates lastChangeTime only when the value really changes, or when both arguments are null,
     * so setting the same viewport again does not restart the hold timer.
     */
    private fun recordChange(originValue: Any? = null, newValue: Any? = null) {
        if (originValue == null && newValue == null || originValue != newValue) {
            lastChangeTime = ClockProvider.instance.elapsedTime
        }
    }

    /**
     * Keeps the first format with the smallest bitrate among those whose mime type is missing or not
     * video; forceAudioOnly lets video formats in too. If nothing qualifies, index 0 with a null
     * format is returned.
     */
    fun selectLowestBitrate(
        trackSelection: TrackSelection,
        forceAudioOnly: Boolean = false
    ): TrackSelectionResult {
        var lowestBitrate = Int.MAX_VALUE
        var lowestFormat: Format? = null
        var lowestIndex = 0

        //find lowest bitrate format.
        (0 until trackSelection.length()).forEach { i ->
            val format = trackSelection.getFormat(i)
            val mimeType = format.sampleMimeType
            if ((mimeType == null || !MimeTypes.isVideo(mimeType) || forceAudioOnly) &&
                format.bitrate < lowestBitrate
            ) {
                lowestFormat = format
                lowestIndex = i
                lowestBitrate = format.bitrate
            }
        }

        return TrackSelectionResult(
            lowestIndex,
            3,
            lowestFormat,
            reason = if (forceAudioOnly) "Audio only trick" else "Maybe no surface"
        )
    }

    /**
     * The first pass matches the smaller of width and height against the given value. On the first format
     * with no positive size it stops, and the second pass compares bitrate against
     * BitrateResolutionMapper.estimateBitrate(bitrate) instead.
     */
    fun selectByBitrate(trackSelection: TrackSelection, bitrate: Int): TrackSelectionResult {
        var minDiff = Int.MAX_VALUE
        var selectedFormat: Format? = null
        var selectedIndex = 0
        var estimatedBitrate = -1

        //find closest format by video size.
        for (i in 0 until trackSelection.length()) {
            val format = trackSelection.getFormat(i)
            val width = min(format.width, format.height)
            if (width <= 0) {
                estimatedBitrate = BitrateResolutionMapper.estimateBitrate(bitrate).toInt()
                break
            }
            val diff = abs(width - bitrate)
            if (diff < minDiff) {
                minDiff = diff
                selectedFormat = format
                selectedIndex = i
            }
        }

        // Runs only when the first loop broke and the estimate came out positive.
        if (estimatedBitrate > 0) {
            //a format without size was found, so compare bitrates against the estimate instead.
            minDiff = Int.MAX_VALUE
            for (i in 0 until trackSelection.length()) {
                val format = trackSelection.getFormat(i)
                val diff = abs(format.bitrate - estimatedBitrate)
                if (diff < minDiff) {
                    minDiff = diff
                    selectedFormat = format
                    selectedIndex = i
                }
            }
        }

        return TrackSelectionResult(
            selectedIndex,
            3,
            selectedFormat,
            reason = "Passive selection" + if (estimatedBitrate > 0) " by bitrate" else ""
        )
    }

    private fun getFormats(
        trackSelection: TrackSelection
    ): List<Format> {
        val trackGroup = ArrayList<Format>(trackSelection.length())
        for (i in 0 until trackSelection.length()) {
            trackGroup.add(trackSelection.getFormat(i))
        }
        return trackGroup
    }

    fun evaluateFormat(
        trackSelection: TrackSelection,
        format: Format,
        bitrate: Int
    ): Boolean? {
        // Returns false for an unsupported format and null otherwise; it never returns true.
        if (!isFormatSupported(format, bitrate)) {
            return false
        }
        return null
    }

    /**
     * bitrate defaults to the format's own bitrate; a caller may pass another value to test against
     * maxBitrate.
     */
    fun isFormatSupported(
        format: Format,
        bitrate: Int = format.bitrate
    ): Boolean {
        val mimeType = format.sampleMimeType
        // Video formats are rejected while no surface is available; a format with no mime type
        // passes this check.
        if (mimeType != null && MimeTypes.isVideo(mimeType) && !surfaceAvailable) {
            return false
        }
        // A maxBitrate of 0 or less means no cap.
        if (maxBitrate > 0 && bitrate > maxBitrate) {
            return false
        }
        // When width or height is not positive, a size estimated from bitrate is used for the limit checks.
        var width = min(format.width, format.height)
        if (width <= 0) {
            width = BitrateResolutionMapper.estimateResolution(format.bitrate)
        }
        if (width > 0) {
            if (width >= minResolution && maxResolution >= width) {
                val viewportSize = max(viewportWidth, viewportHeight)
                // With the cap on, a format larger than the larger viewport side is rejected, e.g.
                // a 1280x720 viewport allows sizes up to 1280. A viewport of 0 or less disables
                // the cap.
                if (!bitrateCapEnabled || viewportSize <= 0 || viewportSize >= width) {
                    return true
                }
            }
            return false
        }
        //formats of unknown size are not filtered.
        return true
    }

    /**
     * Stays false until the first recorded change, because lastChangeTime starts at 0.
     */
    fun isHoldTimeElapsed() =
        (lastChangeTime > 0) && (ClockProvider.instance.elapsedTime - lastChangeTime) > holdTimeMs

    /**
     * Returns null when no format passes isFormatSupported. On equal bitrate, minByOrNull keeps the
     * lowest index.
     */
    fun selectAllowedLowestBitrate(trackSelection: TrackSelection): TrackSelectionResult? {

        //Select the lowest bitrate among the supported formats.
        val selectedFormatPair = getFormats(trackSelection)
            .withIndex()
            .filter { format -> isFormatSupported(format.value) }
            .minByOrNull { it.value.bitrate }

        if (selectedFormatPair != null) {
            return TrackSelectionResult(
                selectedFormatPair.index,
                3,
                selectedFormatPair.value,
                reason = "Allowed Lowest Bitrate"
            )
        }

        return null
    }

    /**
     * Formats with no positive size are skipped, and ties keep the earlier index. For example,
     * with sizes 480, 720 and 1080 and resolution 650, 720 wins (diff 70). Returns null if no
     * format has a size.
     */
    fun selectFixedResolution(
        trackSelection: TrackSelection,
        resolution: Int = fixedResolution
    ): TrackSelectionResult? {
        var minDiff = Int.MAX_VALUE
        var selectedFormat: Format? = null
        var selectedIndex = 0

        //find closest format by video resolution.
        for (i in 0 until trackSelection.length()) {
            val format = trackSelection.getFormat(i)
            val width = min(format.width, format.height)
            if (width <= 0) {
                continue
            }
            val diff = abs(width - resolution)
            if (diff < minDiff) {
                minDiff = diff
                selectedFormat = format
                selectedIndex = i
            }
        }

        if (selectedFormat != null) {
            return TrackSelectionResult(
                selectedIndex,
                3,
                selectedFormat,
                reason = "Fixed selection"
            )
        }

        return null
    }

    /**
     * Priority is target bitrate, then fixed resolution, then a drop to the lowest bitrate. Null
     * means keep the current track. The position, bandwidth, buffer, queue and iterator arguments
     * are not read.
     */
    fun selectTrack(
        trackSelection: TrackSelection,
        playbackPositionUs: Long,
        availableBandwidth: Long,
        bufferedBytes: Long,
        queue: List<MediaChunk>?,
        mediaChunkIterators: Array<out MediaChunkIterator>?
    ): TrackSelectionResult? {
        if (bitrateSelectionEnabled && targetBitrate > 0) {
            return selectByBitrate(trackSelection, targetBitrate)
        }

        // If no format has a size, selection falls through to the switching rule.
        if (fixedResolution != 0) {
            val fixedResolutionResult = selectFixedResolution(
                trackSelection
            )
            if (fixedResolutionResult != null) {
                return fixedResolutionResult
            }
        }

        val wifiConnected = isWifiConnectedDefault()
        // Switches only when off Wi-Fi and the hold time has passed, and only if a surface is
        // available or a viewport side is still negative (unset).
        val changeTrack =
            switchingEnabled
                    && !wifiConnected
                    && (isHoldTimeElapsed()
                    && (viewportWidth < 0 || viewportHeight < 0 || surfaceAvailable))

        Logger.info("TrackSelection", "selectTrack: changeTrack=$changeTrack, wifi=$wifiConnected")

        if (changeTrack) {
            return selectLowestBitrate(
                trackSelection,
                audioOnly
            )
        }
        //keep current track
        return null
    }

    /**
     * type is always 3 for results built in this file.
     */
    class TrackSelectionResult(
        val index: Int,
        val type: Int,
        val format: Format? = null,
        val data: Any? = null,
        val reason: String? = null
    )
}
