/*
 * Builds a Timeline from movie clips and checks three things: how a transition makes a clip
 * overlap the next one, which entry owns each time, and which clip lists are refused. Fade is a
 * minimal transition that supplies only a duration. clip builds a clip from a label and a
 * duration, passing the label as both the first and third builder arguments.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.net.Uri
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip
import com.navercorp.vtech.filtergraph.components.multiclip.Transition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TimelineTest {

    private class Fade(private val durationUs: Long) : Transition {
        override fun getInterpolator(): Interpolator = LinearInterpolator()
        override fun getDirection() = 0
        override fun getStartUs() = 0L
        override fun getDurationUs() = durationUs
        override fun isReversed() = false
        override fun getType() = 0
    }

    private fun clip(label: String, durationUs: Long, transition: Transition? = null): MovieClip {
        val builder = MovieClip.ClipBuilder(label, Uri.parse("file:///sdcard/$label.mp4"), label)
        builder.setDuration(durationUs)
        if (transition != null) builder.setTransition(transition)
        return builder.build()
    }

    @Test
    fun clipsOverlapByTheTransitionAndTheEarlierClipOwnsTheOverlap() {
        val timeline = Timeline.create(arrayOf(clip("a", 1_000_000, Fade(200_000)), clip("b", 800_000)))
        val (a, b) = timeline.entries.map { it as Timeline.ClipEntry }

        // b starts at a's end, 1,000,000, minus the 200,000 fade, so at 800,000; the total is
        // 800,000 + 800,000 = 1,600,000.
        assertEquals(800_000L, b.startTime)
        assertEquals(1_600_000L, timeline.totalDuration)
        // At 900,000 both clips play and a owns the overlap; from 1,000,000, a's end, b owns the
        // time.
        assertSame(a, timeline.entryAt(900_000))
        assertSame(b, timeline.entryAt(1_000_000))
        assertSame(b, timeline.entryAt(1_600_000))  // the end of the last clip still maps to it
        assertSame(a, timeline.findByUuid("b").previous())
        assertThrows(NoSuchElementException::class.java) { timeline.entryAt(1_600_001) }
    }

    @Test
    fun lastClipWithTransitionAndRepeatedLabelsAreRefused() {
        assertThrows(IllegalArgumentException::class.java) {
            // A transition on the last clip has no following clip to overlap.
            Timeline.create(arrayOf(clip("a", 1_000_000), clip("b", 800_000, Fade(200_000))))
        }
        assertThrows(IllegalArgumentException::class.java) {
            Timeline.create(arrayOf(clip("a", 1_000_000), clip("a", 800_000)))
        }
    }
}
