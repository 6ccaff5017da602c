/*
 * Stream filter that matches low-latency streams whose track is a VideoQuality with the given
 * resolution. For example, 720 matches only a VideoQuality of 720, and any other track type never
 * matches.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.quality.VideoQuality

internal class ResolutionLowLatencyStream(private val resolution: Int) : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream): Boolean {
        return it.isLowLatency &&
            (it.track as? VideoQuality)?.resolution == resolution
    }
}
