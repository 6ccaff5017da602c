/*
 * Holds the QoE totals of one playback as a mutable data class that is updated field by field,
 * written out by Gson and dumped for debugging. Only playStartTime has no default, so a snapshot
 * is created with its start time and every other counter begins at zero, false, an empty source
 * id, or null for the four segment figures. segmentRatioFactor starts at 100 rather than 0. A Gson
 * that does not serialise nulls leaves the unset segment fields out of the JSON, so they appear
 * only once assigned.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The QoE totals of one content playback (ads excluded), kept up by [QoeSnapshotCollector] and sent
 * with the QoE log ([LogData.incrementalSnapshot]). Times are in milliseconds, sizes in pixels.
 */
data class QoeSnapshot(
    @field:Expose @field:SerializedName("playStartTime") var playStartTime: Long,
    @field:Expose @field:SerializedName("mediaSourceId") var mediaSourceId: String = "",
    @field:Expose @field:SerializedName("destroyedTime") var destroyedTime: Long = 0L,
    @field:Expose @field:SerializedName("error") var error: Boolean = false,
    @field:Expose @field:SerializedName("watchingTime") var watchingTime: Long = 0L,
    @field:Expose @field:SerializedName("duration") var duration: Long = 0L,
    @field:Expose @field:SerializedName("playerLoadingTime") var playerLoadingTime: Long = 0L,
    @field:Expose @field:SerializedName("totalLoadingTime") var totalLoadingTime: Long = 0L,
    @field:Expose @field:SerializedName("bufferingCount") var bufferingCount: Int = 0,
    @field:Expose @field:SerializedName("bufferingDuration") var bufferingDuration: Long = 0L,
    @field:Expose @field:SerializedName("seekCount") var seekCount: Int = 0,
    @field:Expose @field:SerializedName("seekDuration") var seekDuration: Long = 0L,
    @field:Expose @field:SerializedName("averageBandwidth") var averageBandwidth: Long = 0L,
    @field:Expose @field:SerializedName("initialVideoWidth") var initialVideoWidth: Int = 0,
    @field:Expose @field:SerializedName("initialVideoHeight") var initialVideoHeight: Int = 0,
    @field:Expose @field:SerializedName("averageVideoWidth") var averageVideoWidth: Int = 0,
    @field:Expose @field:SerializedName("averageVideoHeight") var averageVideoHeight: Int = 0,
    @field:Expose @field:SerializedName("averageViewportWidth") var averageViewportWidth: Int = 0,
    @field:Expose @field:SerializedName("averageViewportHeight") var averageViewportHeight: Int = 0,
    @field:Expose @field:SerializedName("segmentRatioFactor") var segmentRatioFactor: Int = 100,
    @field:Expose @field:SerializedName("segmentCount") var segmentCount: Long? = null,
    @field:Expose @field:SerializedName("segmentDuration") var segmentDuration: Long? = null,
    @field:Expose @field:SerializedName("segmentPartCount") var segmentPartCount: Long? = null,
    @field:Expose @field:SerializedName("segmentPartDuration") var segmentPartDuration: Long? = null
) {
    // Dumps the snapshot as readable lines through printObject under the label "QoeSnapshot",
    // passing simple on unchanged. The String-taking print calls in the block cannot resolve to
    // this method, whose parameter is a Boolean.
    fun print(simple: Boolean = false) {
        printObject("QoeSnapshot", simple) {
            print("playStartTime: $playStartTime, mediaSourceId: $mediaSourceId, error: $error")
            print("watchingTime: $watchingTime, duration: $duration")
            // Player and total loading time are shown as one pair, e.g. "loadingTime: 300/1200".
            print("loadingTime: $playerLoadingTime/$totalLoadingTime")
            print("buffering: $bufferingCount, $bufferingDuration; seek: $seekCount, $seekDuration")
            // Initial then average video size, e.g. "video: 1280x720 -> 960x540".
            print("video: ${initialVideoWidth}x$initialVideoHeight -> ${averageVideoWidth}x$averageVideoHeight")
            // destroyedTime, segmentRatioFactor and the segment fields are not part of the dump.
            print("viewport: ${averageViewportWidth}x$averageViewportHeight, bandwidth: $averageBandwidth")
        }
    }
}
