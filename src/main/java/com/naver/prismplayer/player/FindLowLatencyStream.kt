/*
 * Stream filter that accepts any MediaStream flagged low-latency, whatever its protocol or track.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream

internal object FindLowLatencyStream : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream): Boolean {
        return it.isLowLatency
    }
}
