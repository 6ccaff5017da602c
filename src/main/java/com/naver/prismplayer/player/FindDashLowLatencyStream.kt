/*
 * Stream filter that accepts a MediaStream only when it is flagged low-latency and its protocol is
 * DASH; both must hold.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol

internal object FindDashLowLatencyStream : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream): Boolean {
        return it.isLowLatency && it.protocol == MediaStreamProtocol.DASH
    }
}
