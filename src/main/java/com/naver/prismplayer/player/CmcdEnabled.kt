/*
 * Stream predicate that is true exactly when the stream's hasVideoTrackReady extension reports
 * true.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.hasVideoTrackReady

internal object CmcdEnabled : (MediaStream) -> Boolean {
    override fun invoke(it: MediaStream): Boolean {
        return it.hasVideoTrackReady
    }
}
