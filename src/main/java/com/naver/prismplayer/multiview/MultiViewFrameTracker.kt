/*
 * Keeps a history of track switches from stream metadata. For each frame to be rendered, it
 * reports the track in effect at that frame's time.
 */
package com.naver.prismplayer.multiview

import androidx.media3.common.Format
import androidx.media3.exoplayer.metadata.NmssTrack

/**
 *  MultiView에 프레임을 전달해야 하는지 판단하고, 전달한다.
 */
internal class MultiViewFrameTracker(
    private val onMultiViewFrameAboutToBeRendered: (surfaceTimeUs: Long, trackId: String) -> Unit,
) {
    private val timestamps = Timestamps()

    fun recordMetadata(metadata: NmssTrack) {
        timestamps.addTimestamp(metadata.trackId, metadata.presentationTimeUs)
    }

    /**
     * idAt gives the newest switch at or before time. Frames earlier than every recorded switch
     * are not reported.
     */
    fun dispatchFrame(time: Long, renderTimeUs: Long, format: Format?) {
        val trackId = timestamps.idAt(time)
        if (trackId == null) {
            return
        }
        onMultiViewFrameAboutToBeRendered(renderTimeUs, trackId)
    }

    fun clear() {
        timestamps.clear()
    }
}
