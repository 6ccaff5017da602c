/*
 * Round-trips a storyboard holding a media timeline and a background-music timeline through its
 * JSON. It also checks that a second music timeline is refused, and that JSON naming an unknown
 * timeline type is refused. Each test builds its storyboard through storyboardWithMusic, which
 * initializes the file manager when needed and writes a temporary audio file for the clip's URI.
 */
package com.navercorp.vtech.vodsdk.editor

import android.net.Uri
import com.google.gson.JsonParseException
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel
import com.navercorp.vtech.vodsdk.editor.models.clips.BGMClipModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.BGMClipTimelineModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StoryboardJsonTest {

    private fun storyboardWithMusic(): StoryboardModel {
        // The file manager is process-wide, so it is initialized only when an earlier test has not
        // already done so.
        if (!PrismFileManager.isInitialized) PrismFileManager.initialize(RuntimeEnvironment.getApplication())
        val music = File.createTempFile("bgm", ".m4a").apply { writeBytes(ByteArray(16) { it.toByte() }) }
        val storyboard = StoryboardModel.Builder().build()
        storyboard.name = "trip"
        storyboard.addTimeline(MediaTimelineModel())
        val bgm = BGMClipTimelineModel()
        val clip = BGMClipModel(0, 3000, Uri.fromFile(music), 5000)
        clip.volume = 40
        clip.startOffset = 500
        bgm.addTimelineClip(clip)
        storyboard.addTimeline(bgm)
        return storyboard
    }

    @Test
    fun storyboardComesBackFromItsJsonWithTimelinesOfTheirOwnTypes() {
        val storyboard = storyboardWithMusic()

        val json = storyboard.serializeStoryboard()
        val read = StoryboardModel.deserializeStoryboard(json)

        // The deserialized storyboard must be a new object, not the instance that was serialized.
        assertNotSame(storyboard, read)
        assertEquals("trip", read.name)
        assertEquals(2, read.timelineSize)
        assertTrue(read.getTimeline<MediaTimelineModel>(0) is MediaTimelineModel)
        val bgm = read.getTimeline<BGMClipTimelineModel>(BGMClipTimelineModel::class.java)
        val clip = bgm.getTimelineClip(0) as BGMClipModel
        assertEquals(3000, clip.duration)
        assertEquals(40, clip.volume)
        assertEquals(500, clip.startOffset)
    }

    @Test
    fun uniqueTimelineIsRefusedTwice() {
        val storyboard = storyboardWithMusic()
        try {
            // The storyboard already holds one music timeline, so this add is expected to throw;
            // reaching the next line fails the test.
            storyboard.addTimeline(BGMClipTimelineModel())
            throw AssertionError("a second music timeline was taken")
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test(expected = JsonParseException::class)
    fun unknownTimelineTypeIsRefused() {
        // Only the quoted type name changes, so the JSON keeps its shape and the parse failure
        // comes from the unknown timeline type alone.
        val json = storyboardWithMusic().serializeStoryboard().replace("\"BGMClipTimelineModel\"", "\"WobbleTimelineModel\"")
        StoryboardModel.deserializeStoryboard(json)
    }
}
