/*
 * Checks two timeline rules: when timelinesDiffer reports a change between two clip lists, and
 * which times isPeriodBoundary counts as boundaries. Clips are built from a label, a file URI and
 * a duration, with an optional transition on the first clip.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal

import android.net.Uri
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip
import com.navercorp.vtech.filtergraph.components.multiclip.Transition
import com.navercorp.vtech.vodsdk.previewer.Timeline
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MovieEditorUtilsTest {

    /**
     * The source file name defaults to the label, so a clip's source only differs when file is
     * given.
     */
    private fun clip(label: String, durationUs: Long, file: String = label): MovieClip {
        val builder = MovieClip.ClipBuilder(label, Uri.parse("file:///sdcard/$file.mp4"), label)
        builder.setDuration(durationUs)
        return builder.build()
    }

    @Test
    fun timelinesDifferByClipLabelSourceOrCountOnly() {
        val timeline = Timeline.create(arrayOf(clip("a", 1_000_000), clip("b", 800_000)))

        assertFalse(timelinesDiffer(timeline, Timeline.create(arrayOf(clip("a", 1_000_000), clip("b", 800_000)))))
        assertTrue(timelinesDiffer(timeline, Timeline.create(arrayOf(clip("a", 1_000_000), clip("c", 800_000)))))
        // Same label and duration but another file: reported as different.
        assertTrue(timelinesDiffer(timeline, Timeline.create(arrayOf(clip("a", 1_000_000), clip("b", 800_000, "other")))))
        assertTrue(timelinesDiffer(timeline, Timeline.create(arrayOf(clip("a", 1_000_000)))))
    }

    @Test
    fun onlyTimesInsideATransitionOverlapArePeriodBoundaries() {
        // A 200 ms transition starting at 0, attached to clip a; per the comment below, b starts
        // 200 ms before a ends.
        val fade = object : Transition {
            override fun getInterpolator(): Interpolator = LinearInterpolator()
            override fun getDirection() = 0
            override fun getStartUs() = 0L
            override fun getDurationUs() = 200_000L
            override fun isReversed() = false
            override fun getType() = 0
        }
        val a = MovieClip.ClipBuilder("a", Uri.parse("file:///sdcard/a.mp4"), "a")
        a.setDuration(1_000_000)
        a.setTransition(fade)
        val timeline = Timeline.create(arrayOf(a.build(), clip("b", 800_000)))

        assertTrue(timeline.isPeriodBoundary(900_000))  // a still plays while b has started at 800_000
        // 500,000 lies only in a and 1,200,000 only in b, so neither is inside the overlap from
        // 800,000 to 1,000,000.
        assertFalse(timeline.isPeriodBoundary(500_000))
        assertFalse(timeline.isPeriodBoundary(1_200_000))
        // The end of the whole timeline is not counted as a boundary.
        assertFalse(timeline.isPeriodBoundary(timeline.totalDuration))
    }
}
