/*
 * Exercises VideoMetaReducer.reduce: each reducer test builds a VideoMetaViewState from
 * VideosInitialized, feeds it further actions and checks the states returned. Alongside the
 * reducer, it checks that VideoMetaEntityConverter keeps the two tag kinds through JSON. It also
 * checks that the tag field built by AddTagEditTextFactory reports the text it keeps.
 */
package com.navercorp.android.fennonia.editor.videometa

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextStyle
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta.VideoMetaTag.EditingTag
import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta.VideoMetaTag.TextTag
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEntityConverter
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer.VideoMetaAction
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaViewState
import com.navercorp.android.fennonia.editor.videometa.view.EditTextBundle
import com.navercorp.android.fennonia.editor.videometa.view.VideoMetaStyle
import com.navercorp.fennonia.core.view.SELineHeightEditText
import com.google.gson.stream.JsonReader
import java.io.StringReader
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The video meta screen's state rules: the carousel, the selected video and the tag list with its
 * editing slot.
 */
@RunWith(RobolectricTestRunner::class)
class VideoMetaReducerTest {

    /**
     * A video in the UPLOADING status with empty strings and, unless given, a tag list holding
     * only an empty editing slot. Each call makes a new VideoComponent, and the tests tell videos
     * apart by its id.
     */
    private fun video(selected: Boolean = false, tags: List<VideoMeta.VideoMetaTag> = listOf(EditingTag(""))) =
        VideoMeta(VideoComponent(), selected, VideoMeta.Status.UPLOADING, "", "", tags, false)

    @Test
    fun theCarouselListsVideosOnlyWhenThereAreSeveralAndFollowsTheSelection() {
        val one = video(selected = true)
        val two = video()

        // One video gives an empty carousel; two fill it, and the current video starts as the one
        // marked selected.
        val single = VideoMetaReducer.reduce(VideoMetaViewState(), VideoMetaAction.VideosInitialized(listOf(one)))
        val both = VideoMetaReducer.reduce(VideoMetaViewState(), VideoMetaAction.VideosInitialized(listOf(one, two)))
        // Selecting the second video moves both the current video and the isSelected flags,
        // leaving the first unselected.
        val switched = VideoMetaReducer.reduce(both, VideoMetaAction.VideoSelected(two))

        assertEquals(emptyList<VideoMeta>(), single.carouselVideos)
        assertEquals(VideoMetaViewState.LoadingState.NORMAL, single.loadingState)
        assertEquals(2, both.carouselVideos.size)
        assertEquals(one.component.id, both.currentVideo.component.id)
        assertEquals(two.component.id, switched.currentVideo.component.id)
        assertEquals(listOf(false, true), switched.allVideos.map { it.isSelected })
    }

    @Test
    fun aCommittedTagTakesTheEditingSlotAndADuplicateIsRefused() {
        val start = VideoMetaReducer.reduce(VideoMetaViewState(), VideoMetaAction.VideosInitialized(listOf(video(true))))
        // An EditingTag holds the text being typed and replaces the editing slot rather than
        // adding to the list.
        val typing = VideoMetaReducer.reduce(start, VideoMetaAction.TagChanged(start.currentVideo, EditingTag("se")))
        // Committing seoul appends it as a TextTag and opens a fresh empty editing slot after it.
        val committed = VideoMetaReducer.reduce(typing, VideoMetaAction.TagChanged(typing.currentVideo, TextTag("seoul")))
        val again = VideoMetaReducer.reduce(committed, VideoMetaAction.TagChanged(committed.currentVideo, TextTag("seoul")))

        assertEquals(listOf(EditingTag("se")), typing.currentVideo.tags)
        assertEquals(listOf(TextTag("seoul"), EditingTag("")), committed.currentVideo.tags)
        // A TextTag already in the list is refused by returning the very same state object, not an
        // equal copy.
        assertSame(committed, again)
    }

    @Test
    fun theTenthTagDropsTheEditingSlotAndDeletingOneBringsItBack() {
        // Nine text tags plus the editing slot make ten entries before the tenth tag is committed.
        val nine = (1..9).map { TextTag("t$it") } + EditingTag("")
        val start = VideoMetaReducer.reduce(VideoMetaViewState(), VideoMetaAction.VideosInitialized(listOf(video(true, nine))))

        val full = VideoMetaReducer.reduce(start, VideoMetaAction.TagChanged(start.currentVideo, TextTag("t10")))
        // After t10 the list holds ten text tags and no slot. Deleting t1 leaves nine, and the
        // empty slot returns as the tenth entry.
        val deleted = VideoMetaReducer.reduce(full, VideoMetaAction.TagDeleted(full.currentVideo, TextTag("t1")))

        assertEquals(10, full.currentVideo.tags.size)
        assertTrue(full.currentVideo.tags.all { it is TextTag })
        assertEquals(EditingTag(""), deleted.currentVideo.tags.last())
        assertEquals(10, deleted.currentVideo.tags.size)
    }

    @Test
    fun aSecondToggleSentWithTheSameVideoTurnsTheAiFlagBackOff() {
        val one = video(true)
        val start = VideoMetaReducer.reduce(VideoMetaViewState(), VideoMetaAction.VideosInitialized(listOf(one)))

        val on = VideoMetaReducer.reduce(start, VideoMetaAction.AiContentToggled(one))
        // Both toggles carry the original video, whose own flag is still off, yet the second
        // toggle turns the flag off. The result therefore does not follow the flag of the video
        // sent.
        val off = VideoMetaReducer.reduce(on, VideoMetaAction.AiContentToggled(one))

        assertTrue(on.currentVideo.isAiContent)
        assertFalse(off.currentVideo.isAiContent)
    }

    @Test
    fun savedVideosComeBackWithTheirTagKinds() {
        val saved = listOf(video(true, listOf(TextTag("sea"), EditingTag("su"))))

        // Round trip through toJson and fromJson: a typed-in EditingTag must come back as an
        // EditingTag with its text.
        val restored = VideoMetaEntityConverter.fromJson(JsonReader(StringReader(VideoMetaEntityConverter.toJson(saved))))

        assertEquals(listOf(TextTag("sea"), EditingTag("su")), restored.single().tags)
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Test
    fun theTagFieldReportsTheTextItKeepsAfterCleaningAndTheLengthCap() {
        // Collects every text the field reports through the last callback handed to the factory.
        val reported = mutableListOf<String>()
        // The tag field's factory is private to its file, so it is built by reflection.
        val factory = Class.forName("com.navercorp.android.fennonia.editor.videometa.view.AddTagEditTextFactory")
            .declaredConstructors.single().apply { isAccessible = true }
        // declaredConstructors.single() fails unless the class has exactly one constructor, and
        // the arguments follow its parameter order. Only the last state's lambda records anything;
        // every other callback is a no-op. The built instance is then used as a function from
        // Context to the tag field.
        @Suppress("UNCHECKED_CAST")
        val make = factory.newInstance(TextStyle(), VideoMetaStyle.default.tagStyle, EditTextBundle(null, null, null), MainScope(), null,
            false, { _: Boolean -> }, { _: Boolean -> }, BringIntoViewRequester(), mutableStateOf({ _: String -> }),
            mutableStateOf({ text: String -> reported += text })) as (Context) -> SELineHeightEditText
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = make(activity).also { activity.setContentView(it) }
        field.requestFocus()

        // 43 characters go in; the field ends with 35, and the callback is expected to fire once
        // with exactly that final text.
        field.setText("a b" + "c".repeat(40))

        assertEquals(35, field.text!!.length)
        assertEquals(listOf(field.text.toString()), reported)
    }
}
