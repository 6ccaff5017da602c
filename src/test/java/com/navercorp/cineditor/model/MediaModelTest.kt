/*
 * Checks how Media keeps its storyboard model in step with its tracks, copies, clip timing and
 * encoding options. Each test builds a one-clip Media with mediaOf over a small temporary file
 * that setUp writes. setupEncodingOptionModel is the step under test in most cases: it lengthens
 * or moves short clips and derives the encoding width, height and audio choice. The rest check
 * that the model's timelines are the track models themselves, that a copy has its own storyboard,
 * and that AdjustFilter carries its values into its model.
 */
package com.navercorp.cineditor.model

import android.net.Uri
import com.navercorp.cineditor.model.bgm.BgmClip
import com.navercorp.cineditor.model.bgm.BgmTrack
import com.navercorp.cineditor.model.encode.Resolution
import com.navercorp.cineditor.model.filter.AdjustFilter
import com.navercorp.cineditor.model.filter.CropSolidColorBGFilter
import com.navercorp.cineditor.model.media.MediaTrack
import com.navercorp.cineditor.model.media.VideoClip
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.vodsdk.editor.models.timelines.BGMClipTimelineModel
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaModelTest {
    private lateinit var video: Uri

    @Before
    fun setUp() {
        // PrismFileManager is process-wide, so it is initialised only once across tests.
        if (!PrismFileManager.isInitialized) PrismFileManager.initialize(RuntimeEnvironment.getApplication())
        // Each test gets a fresh 32-byte file to use as its clip's uri.
        video = Uri.fromFile(File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(32)) })
    }

    /**
     * One clip on the media track of a new Media.
     */
    private fun mediaOf(clip: VideoClip) = Media().apply {
        mediaTrack = MediaTrack().apply { mediaClips.add(clip) }
    }

    @Test
    fun tracksSetOnTheMediaStandInItsStoryboard() {
        // 4000 of a 10000 source are used; totalDuration below follows the clip's used duration,
        // not the source length.
        val media = mediaOf(VideoClip(video, 1920, 1080, 0, duration = 4000, totalDuration = 10000))

        val timeline = media.model.getTimeline<MediaTimelineModel>(MediaTimelineModel::class.java)
        // The storyboard's media timeline is the track's own model instance, not a copy.
        assertSame(media.mediaTrack!!.model, timeline)
        assertEquals(4000, media.totalDuration)

        val bgm = BgmTrack()
        media.bgmTrack = bgm
        assertSame(bgm.model, media.model.getTimeline<BGMClipTimelineModel>(BGMClipTimelineModel::class.java))
        // Setting the track to null takes its timeline out, so the lookup with a default gives
        // null.
        media.bgmTrack = null
        assertNull(media.model.getTimelineFirstOrDefault<BGMClipTimelineModel>(BGMClipTimelineModel::class.java))
    }

    @Test
    fun copyIsEqualButOnItsOwnStoryboard() {
        val media = mediaOf(VideoClip(video, 1280, 720, 0, duration = 3000, totalDuration = 3000, speed = 2f))
        val copy = media.copy()

        // The copy has a storyboard of its own.
        assertNotSame(media.model, copy.model)
        val clip = copy.mediaTrack!!.mediaClips[0] as VideoClip
        assertEquals(3000, clip.duration)
        assertEquals(2f, clip.speed)
        // Changing the copy's clip leaves the original at 3000, so clips are copied along with the
        // media.
        clip.duration = 1000
        assertEquals(3000, (media.mediaTrack!!.mediaClips[0] as VideoClip).duration)
    }

    @Test
    fun shortClipIsLengthenedIntoTheRoomOnItsRight() {
        // At speed 2, the duration of 2000 plays for 1000.
        val clip = VideoClip(video, 1920, 1080, 0, duration = 2000, totalDuration = 10000, speed = 2f)
        val media = mediaOf(clip)

        media.setupEncodingOptionModel(3000, 1920, 1080)

        // scaled 1000 < 3000 + 100: duration becomes 3000 * 2 + 100
        assertEquals(6100, clip.duration)
    }

    @Test
    fun shortClipAtTheMediaEndMovesItsStartLeft() {
        val clip = VideoClip(video, 1920, 1080, 0, duration = 460, totalDuration = 1000)
        // The clip runs from 500 to 960, 40 short of the total of 1000.
        clip.paddingStartTime = 500
        val media = mediaOf(clip)

        media.setupEncodingOptionModel(3000, 1920, 1080)

        // 40 ms left on the right, 500 on the left: the start moves 60 ms left and runs to the end
        assertEquals(440, clip.paddingStartTime)
        // 440 + 560 = 1000: the clip now ends at the source's end.
        assertEquals(560, clip.duration)
    }

    @Test
    fun encodingSizeFollowsResolutionAndCropRatio() {
        // Rotated 90, and without sound.
        val clip = VideoClip(video, 1920, 1080, 90, duration = 5000, totalDuration = 5000, hasAudioTrack = false)
        clip.filters.cropFilter = CropSolidColorBGFilter(0).apply { aspectRatio = AspectRatio.RATIO_1_1 }
        val media = mediaOf(clip)
        media.encodingOption.resolution = Resolution.RESOLUTION_720

        // The size is passed as 1080x1920, already turned.
        media.setupEncodingOptionModel(3000, 1080, 1920)

        // turned sideways: 1080 wide, so the width is the resolution's and the height follows 1:1
        assertEquals(720, media.model.encodingModel.encodingWidth)
        assertEquals(720, media.model.encodingModel.encodingHeight)
        // no music and no sound in the clip: video only
        assertFalse(media.encodingOption.includeAudioTrack)
        assertEquals(2, media.model.encodingModel.muxerOption)
    }

    @Test
    fun adjustmentsKeepTheirOwnValues() {
        // tint is stored as the model's colorTint.
        val adjust = AdjustFilter().apply { brightness = 10; contrast = 20; tint = 30 }

        assertEquals(10, adjust.copy().brightness)
        assertEquals(20, adjust.model.contrast)
        assertEquals(30, adjust.model.colorTint)
    }

    @Test
    fun musicTrackKeepsAudioInTheExport() {
        val clip = VideoClip(video, 1280, 720, 0, duration = 5000, totalDuration = 5000, hasAudioTrack = false)
        val media = mediaOf(clip)
        // A music clip spanning the whole 5000 of the video.
        media.bgmTrack = BgmTrack().apply { bgmClips.add(BgmClip(video.path!!, 0, 5000, 5000)) }

        media.setupEncodingOptionModel(3000, 1280, 720)

        // Audio is kept because of the music, even though the clip has no sound.
        assertTrue(media.encodingOption.includeAudioTrack)
        // With no crop, the 1280x720 size passes through unchanged.
        assertEquals(1280, media.model.encodingModel.encodingWidth)
        assertEquals(720, media.model.encodingModel.encodingHeight)
    }
}
