package com.navercorp.vtech.filtergraph.components.multiclip.internal

import com.navercorp.vtech.filtergraph.EosEvent
import com.navercorp.vtech.filtergraph.FilterGraph
import com.navercorp.vtech.filtergraph.FilterUtils
import com.navercorp.vtech.filtergraph.MediaFrame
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
        val frames = framesOfTwoSilentClips { it.hasPendingWork() }
        assertTrue(frames.last() is EosEvent)
        // 1024 stereo samples at 44.1 kHz (23.2 ms) a frame: three cover the 50 ms clip, two the
        // 30 ms one (one 80 ms clip would take four).
        assertEquals(5, frames.dropLast(1).count { it.data is MovieClip })
    }

    @Test
    fun pulledSilentClipsAlsoPlayInTurnAndOnlyTheLastEndsTheStream() {
        val frames = framesOfTwoSilentClips { it.onOutputRequested(it.getOutputPad(0)) }
        assertTrue(frames.last() is EosEvent)
        assertEquals(5, frames.dropLast(1).count { it.data is MovieClip })
    }

    /** What the source over a 50 ms and a 30 ms silent clip puts out, each [step] run until the stream has ended. */
    private fun framesOfTwoSilentClips(step: (MultiClipAudioSource) -> Unit): List<MediaFrame> {
        val source = MultiClipAudioSource(
            SegmentTimeline(listOf(AudioClip.createSilent(50_000), AudioClip.createSilent(30_000)))
        )
        val next = AudioConvertFilter(44100, 2)
        FilterGraph().apply { addFilters(source, next); connect(source, 0, next, 0) }
        source.onFormat(null, null)
        source.isEndOfStream()

        val queue = FilterUtils.getOutputQueue(source, source.getOutputPad(0))
        repeat(10) { if (queue.none { it is EosEvent }) step(source) }
        val frames = queue.toList()
        source.reset()
        return frames
    }
}
