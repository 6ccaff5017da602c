package com.navercorp.vtech.filtergraph.components.multiclip.internal

import com.navercorp.vtech.filtergraph.EosEvent
import com.navercorp.vtech.filtergraph.FilterGraph
import com.navercorp.vtech.filtergraph.FilterUtils
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip
import com.navercorp.vtech.vodsdk.previewer.AudioClip
import com.navercorp.vtech.vodsdk.previewer.AudioConvertFilter
import com.navercorp.vtech.vodsdk.previewer.SegmentTimeline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The storyboard's BGM source over the silent padding clips it is given when there is no music. */
@RunWith(RobolectricTestRunner::class)
class MultiClipAudioSourceTest {
    @Test
    fun silentClipsPlayInTurnAndOnlyTheLastEndsTheStream() {
        val source = MultiClipAudioSource(
            SegmentTimeline(listOf(AudioClip.createSilent(50_000), AudioClip.createSilent(30_000)))
        )
        val next = AudioConvertFilter(44100, 2)
        FilterGraph().apply { addFilters(source, next); connect(source, 0, next, 0) }
        source.onFormat(null, null)
        source.isEndOfStream()

        val queue = FilterUtils.getOutputQueue(source, source.getOutputPad(0))
        repeat(10) { if (queue.none { it is EosEvent }) source.hasPendingWork() }

        val frames = queue.toList()
        assertTrue(frames.last() is EosEvent)
        // 1024 stereo samples at 44.1 kHz (23.2 ms) a frame: three cover the 50 ms clip, two the
        // 30 ms one (one 80 ms clip would take four).
        assertEquals(5, frames.dropLast(1).count { it.data is MovieClip })
        source.reset()
    }

    @Test
    fun pulledSilentClipsAlsoPlayInTurnAndOnlyTheLastEndsTheStream() {
        val source = MultiClipAudioSource(
            SegmentTimeline(listOf(AudioClip.createSilent(50_000), AudioClip.createSilent(30_000)))
        )
        val next = AudioConvertFilter(44100, 2)
        FilterGraph().apply { addFilters(source, next); connect(source, 0, next, 0) }
        source.onFormat(null, null)
        source.isEndOfStream()

        val queue = FilterUtils.getOutputQueue(source, source.getOutputPad(0))
        repeat(10) { if (queue.none { it is EosEvent }) source.onOutputRequested(source.getOutputPad(0)) }

        val frames = queue.toList()
        assertTrue(frames.last() is EosEvent)
        assertEquals(5, frames.dropLast(1).count { it.data is MovieClip })
        source.reset()
    }
}
