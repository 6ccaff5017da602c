/*
 * Robolectric tests for the picture-in-picture session that VodPlaybackService creates for
 * VodPipSession.SESSION_ID. setUp installs a fresh PlayerConfig2 and sets a current source;
 * tearDown destroys the service and clears both. Each test follows the same order: create the
 * service, create the session with an empty Bundle and a null target view, create its player view,
 * then initialize and idle the main looper before checking the player, the window or the expand
 * intent.
 */
package com.nhn.android.kin.vodplayer.background

import android.os.Bundle
import android.os.Looper
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.PlaybackRequest
import com.naver.prismplayer.PlayerConfig2
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.pip.PipSession
import com.naver.prismplayer.ui.pip.component.PipAdLayout
import com.naver.prismplayer.ui.R
import com.nhn.android.kin.vodplayer.VodPlaySource
import com.nhn.android.kin.vodplayer.VodPlayerActivity
import com.nhn.android.kin.vodplayer.etc.support.util.getSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Picture-in-picture: the VOD service's session 1199 plays the focused player in a floating window. */
@RunWith(RobolectricTestRunner::class)
class VodPipSessionTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Built once per test instance; each test calls create() on it, and tearDown destroys it.
     */
    private val controller = Robolectric.buildService(VodPlaybackService::class.java)

    @Before
    fun setUp() {
        // Cleared first, so each test installs its own config.
        PrismPlayer.installedConfig = null
        PrismPlayer.install(PlayerConfig2(context, 1, "kin"))
        // Gives the session a source with purchaseNo and productId 0 to play.
        VodPlaySource.currentSource = MediaSource2("vod", extras = mutableMapOf("purchaseNo" to 0L, "productId" to 0L))
    }

    @After
    fun tearDown() {
        // A created service stays subscribed to PlaybackService's commands until it is destroyed.
        controller.destroy()
        VodPlaySource.currentSource = null
        PrismPlayer.installedConfig = null
    }

    @Test
    fun sessionPlaysTheFocusedPlayerInAWindow() {
        val service = controller.create().get()
        // The player view is created before initialize(), and the later checks rely on that same
        // view.
        val session = service.onCreateSession(VodPipSession.SESSION_ID, PipSession.withTargetView(Bundle(), null))
                as VodPipSession
        val view = session.onCreatePrismPlayerView()

        // Initialize must succeed; the idle that follows lets the window attach and the player
        // bind.
        assertTrue(session.initialize())
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(session.player)
        assertSame(session.player, view.uiContext.player)
        assertTrue(view.isAttachedToWindow)

        // Releasing the session with code 0 and idling removes the floating window, so the view
        // detaches.
        session.release(0, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view.isAttachedToWindow)
    }

    @Test
    fun adLayoutHandsThePlayerItsAdSettings() {
        val service = controller.create().get()
        val session = service.onCreateSession(VodPipSession.SESSION_ID, PipSession.withTargetView(Bundle(), null))
                as VodPipSession
        val adLayout = session.onCreatePrismPlayerView().findViewById<PipAdLayout>(R.id.adLayout)!!

        assertTrue(session.initialize())
        shadowOf(Looper.getMainLooper()).idle()
        // The ad layout shares its rendering-setting object with the player, not a copy of it.
        assertSame(adLayout.adRenderingSetting, session.player?.advertiseStatus)
        assertNotNull(session.player?.adConfig)
        session.release(0, null)
    }

    /** The way back: the window's expand control hides it and opens the VOD screen on the same video from its start. */
    @Test
    fun expandOpensTheVodScreenOnTheSameVideo() {
        // videoLastPlayPoint is 30 here, yet the expanded screen is expected to start at 0.
        val settings = mutableMapOf<String, Any>("videoPlayTime" to 60L, "videoLastPlayPoint" to 30L, "purchaseNo" to 0L,
            "productId" to 0L, "videoWidth" to 1280L, "videoHeight" to 720L)
        VodPlaySource.currentSource = PlaybackRequest(videoId = "V1", inKey = "K-V1", aeds = "aeds-1", serviceId = 2097, settings = settings)
        // Sets the activity class the expand intent targets, as the component check below
        // confirms.
        VodPlaybackService.entryIntentCls = VodPlayerActivity::class.java
        val session = controller.create().get().onCreateSession(VodPipSession.SESSION_ID, PipSession.withTargetView(Bundle(), null))
                as VodPipSession
        val view = session.onCreatePrismPlayerView()
        assertTrue(session.initialize())
        shadowOf(Looper.getMainLooper()).idle()

        // -1 is the control id this test sends through the view's event dispatcher for expand.
        view.uiContext.eventDispatcher.onClick(view, -1)
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the started intent instead of launching it; nextStartedActivity
        // takes that record.
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(VodPlayerActivity::class.java.name, intent.component?.className)
        val source = getSource(intent)!!
        assertEquals("V1", source.id)
        // What the player's loader needs to ask the play API for the same video.
        (source as PlaybackRequest).run { assertEquals(listOf("K-V1", "aeds-1", 2097), listOf(inKey, aeds, serviceId)) }
        // The saved point 30 is reset to 0 in the source handed back.
        assertEquals(0L, source.extras["videoLastPlayPoint"])
        assertTrue(VodPipSession.isFromPipMode)
        session.release(0, null)
        // isFromPipMode is shared state set by expanding, so it is reset to keep it from carrying
        // into other tests.
        VodPipSession.isFromPipMode = false
    }
}
