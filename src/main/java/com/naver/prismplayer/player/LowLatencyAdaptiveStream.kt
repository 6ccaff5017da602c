/*
 * Stream filter that accepts a MediaStream only when it is low-latency and its track is adaptive.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

internal object LowLatencyAdaptiveStream : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream): Boolean {
        return it.isLowLatency && it.track.isAdaptive
    }
}
