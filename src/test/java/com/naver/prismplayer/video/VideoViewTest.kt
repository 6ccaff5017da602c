/*
 * Checks that a VideoView's render view swaps its inner view for each reported MediaDimension. It
 * holds a TextureView by default, a ResizableSurfaceView for copy-protected content, and no
 * surface or texture view for MediaDimension.EMPTY. A second test checks that
 * MultiView2.computeRect expresses a region as fractions of the whole frame.
 */
package com.naver.prismplayer.video

import android.view.SurfaceView
import android.view.TextureView
import com.naver.prismplayer.Frame2
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.PlayerConfig2
import com.naver.prismplayer.createPlayer
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.findDescendant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The video view as the player screen uses it: a player attached, then the dimensions it reports. */
@RunWith(RobolectricTestRunner::class)
class VideoViewTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        PrismPlayer.installedConfig = null
        PrismPlayer.install(PlayerConfig2(context, 1, "kin"))
    }

    @After
    fun tearDown() {
        PrismPlayer.installedConfig = null
    }

    @Test
    fun dimensionPicksTheContentView() {
        val videoView = VideoView(context)
        videoView.attachPlayer(createPlayer())
        val renderView = videoView.renderView

        // A default dimension, not copy-protected, gives a TextureView.
        renderView.onDimensionChanged(MediaDimension())
        assertNotNull(renderView.findDescendant { it is TextureView })

        // Copy-protected content must not go through a TextureView.
        renderView.onDimensionChanged(MediaDimension(copyProtected = true))
        assertNull(renderView.findDescendant { it is TextureView })
        assertNotNull(renderView.findDescendant { it is ResizableSurfaceView })

        renderView.onDimensionChanged(MediaDimension.EMPTY)
        // The empty dimension leaves no SurfaceView or TextureView of any kind inside the render
        // view.
        assertNull(renderView.findDescendant { it is SurfaceView || it is TextureView })
    }

    @Test
    fun autoCamRegionIsAFractionOfTheFrame() {
        // Frame2 takes an id, then x, y, width and height, since left = 480 / 1920 = 0.25 and
        // right = (480 + 960) / 1920 = 0.75; likewise top = 270 / 1080 and bottom = (270 + 540) /
        // 1080.
        val rect = MultiView2(context).computeRect(Frame2("", 0, 0, 1920, 1080), Frame2("a", 480, 270, 960, 540))
        assertEquals(0.25f, rect.left, 1e-6f)
        assertEquals(0.25f, rect.top, 1e-6f)
        assertEquals(0.75f, rect.right, 1e-6f)
        assertEquals(0.75f, rect.bottom, 1e-6f)
    }
}
