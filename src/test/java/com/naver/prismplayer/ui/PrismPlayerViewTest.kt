/*
 * Exercises PrismPlayerView with child views added directly to it. Attaching a player hands the
 * player to the view's uiContext and to a child VideoView, and detaching clears it again. Other
 * tests push a seek-bar update through uiContext.dispatch and read the time labels. Others build
 * styled views from Robolectric attribute sets, or feed the same dimension twice to a multi-view
 * list. setUp and tearDown reset PrismPlayer.installedConfig, so each test runs against a freshly
 * installed config.
 */
package com.naver.prismplayer.ui

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.PlayerConfig2
import com.naver.prismplayer.createPlayer
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.runUntil
import com.naver.prismplayer.ui.component.CurrentPositionTextView
import com.naver.prismplayer.ui.component.DurationTextView
import com.naver.prismplayer.ui.component.LoadingProgressView
import com.naver.prismplayer.ui.component.ReplayButton
import com.naver.prismplayer.ui.component.multiview.ListMultiViewLayout
import com.naver.prismplayer.ui.component.viewgroup.OverlayLayout
import com.naver.prismplayer.video.MultiView
import com.naver.prismplayer.video.VideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The player screen's view: a player attached binds the video and overlay views inside it. */
@RunWith(RobolectricTestRunner::class)
class PrismPlayerViewTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Cleared before install, so no config left by another test carries over.
        PrismPlayer.installedConfig = null
        PrismPlayer.install(PlayerConfig2(context, 1, "kin"))
    }

    @After
    fun tearDown() {
        PrismPlayer.installedConfig = null
    }

    @Test
    fun attachBindsTheViewsInside() {
        val view = PrismPlayerView(context)
        val videoView = VideoView(context)
        val overlay = OverlayLayout(context)
        view.addView(videoView)
        view.addView(overlay)
        val player = createPlayer()

        view.attachPlayer(player)
        assertSame(player, view.uiContext.player)
        // The render view inside the video view gets the very same player instance.
        assertSame(player, videoView.renderView.player)

        // An idle player has nothing to control: the overlay does not show.
        overlay.show(false)
        assertFalse(view.uiContext.isOverlayVisible.value)

        view.detachPlayer()
        // Detaching sets the render view's player back to null.
        assertNull(videoView.renderView.player)
    }

    @Test
    fun theTimeLabelsFollowTheSeekBarWhilePlaying() {
        val view = PrismPlayerView(context)
        val duration = DurationTextView(context)
        val position = CurrentPositionTextView(context)
        view.addView(duration)
        view.addView(position)
        view.attachPlayer(createPlayer())

        // What the seek bar sends on each tick while the video plays.
        view.uiContext.dispatch { onUpdateSeekBar(5_000L, 60_000L) }

        // 60_000 ms shows as 01:00 and 5_000 ms as 00:05, in minutes and seconds, each padded to
        // two digits.
        assertEquals("01:00", duration.text.toString())
        assertEquals("00:05", position.text.toString())
    }

    @Test
    fun aLoadingViewStyledWithAStrokeColorIsCreated() {
        // Nothing is asserted: the test passes if the constructor reads the stroke color attribute
        // without throwing.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.prismplayer_loading_stroke_color, "#ff0000")
            .build()

        LoadingProgressView(context, attrs)
    }

    @Test
    fun theReplayButtonShowsThePaddingItsLayoutSets() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.prismplayer_large_drawable_padding, "20px")
            .build()

        // 20px is already in pixels, so the padding arrives as exactly 20 whatever the screen
        // density.
        assertEquals(20, ReplayButton(context, attrs).compoundDrawablePadding)
    }

    @Test
    fun theMultiViewListKeepsOneSelectionBorderWhenTheDimensionChangesAgain() {
        val view = PrismPlayerView(context)
        view.addView(MultiView(context))
        val list = ListMultiViewLayout(context)
        view.addView(list)
        val player = createPlayer()
        view.attachPlayer(player)
        // A media with no stream sets; runUntil waits until the player reports it, so the list
        // sees a player with media when the dimensions arrive.
        player.setMedia(Media(emptyList<MediaStreamSet>()))
        runUntil { player.media != null }

        list.onDimensionChanged(MediaDimension())
        list.onDimensionChanged(MediaDimension())
        // Two dimension changes in a row still leave one child, the single selection border.
        assertEquals(1, list.childCount)
    }
}
