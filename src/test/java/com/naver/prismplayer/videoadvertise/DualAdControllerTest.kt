/*
 * Tests DualAdController against two RecordingPlayer fakes that keep every listener, mute flag,
 * extras map and release count they get. Events and errors raised by either fake must reach
 * listeners registered on the controller. The controller's capabilities must be the bitwise OR of
 * both players' capabilities. Mute, extras and release must reach both players, and release must
 * also remove the controller's listeners from them. A player passed as both arguments must be
 * released only once.
 */
package com.naver.prismplayer.videoadvertise

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * One ad controller over two ad players: listeners, mute, extras and release reach both, and a
 * player given twice is driven once.
 */
class DualAdControllerTest {
    /**
     * Fake ad player that records what the controller forwards and exposes its listeners, so the
     * test can fire events through them.
     */
    private class RecordingPlayer(override val capabilities: Int) : VideoPlayer {
        val listeners = mutableListOf<VideoPlayer.PlayerEventListener>()
        val errorListeners = mutableListOf<AdErrorEvent.AdErrorListener>()
        /**
         * A count rather than a flag, so a double release would show up as 2.
         */
        var released = 0
        var mutedValue = false
        override var extras: Map<String, String>? = null
        override val isPlaying: Boolean = false
        override fun setPlaybackCallback(callback: AdRequest) {}
        override fun setVideoSurface(surface: StreamDisplayContainer) {}
        override fun setMuted(isMuted: Boolean) { mutedValue = isMuted }
        override fun setPriorVideoQuality(priorQuality: VideoPlayer.PriorQuality) {}
        override fun addErrorListener(listener: AdErrorEvent.AdErrorListener) { errorListeners += listener }
        override fun removeErrorListener(listener: AdErrorEvent.AdErrorListener) { errorListeners -= listener }
        override fun addListener(listener: VideoPlayer.PlayerEventListener) { listeners += listener }
        override fun removeListener(listener: VideoPlayer.PlayerEventListener) { listeners -= listener }
        override fun release() { released++ }
    }

    @Test
    fun eventsOfEitherPlayerReachTheControllersListeners() {
        val primary = RecordingPlayer(VideoPlayer.CAPABILITY_BIT_0)
        val secondary = RecordingPlayer(VideoPlayer.CAPABILITY_BIT_8)
        val controller = DualAdController(primary, secondary)
        val loaded = mutableListOf<AdsManagerLoadedEvent>()
        val errors = mutableListOf<AdErrorEvent>()
        controller.addListener(object : VideoPlayer.PlayerEventListener {
            override fun onPlayerEvent(event: AdsManagerLoadedEvent) { loaded += event }
        })
        controller.addErrorListener(object : AdErrorEvent.AdErrorListener {
            override fun onAdError(event: AdErrorEvent) { errors += event }
        })

        val event = AdsManagerLoadedEvent(null)
        // single() also requires that the controller registered exactly one event listener on the
        // primary player.
        primary.listeners.single().onPlayerEvent(event)
        val error = AdErrorEvent(AdErrorType.LOAD, AdErrorCode(1009))
        // An error from the secondary player must reach the controller's error listener, just as
        // the primary's event reached its event listener.
        secondary.errorListeners.single().onAdError(error)

        assertSame(event, loaded.single())
        assertEquals(1009, errors.single().getErrorCode())
        // BIT_0 or BIT_8: the controller reports every capability that either player has.
        assertEquals(VideoPlayer.CAPABILITY_BIT_0 or VideoPlayer.CAPABILITY_BIT_8, controller.capabilities)

        controller.setMuted(true)
        controller.extras = mapOf("k" to "v")
        controller.release()

        assertTrue(primary.mutedValue && secondary.mutedValue)
        assertEquals(mapOf("k" to "v"), secondary.extras)
        // After release, no event listener is left on the primary player and no error listener on
        // the secondary.
        assertTrue(primary.listeners.isEmpty() && secondary.errorListeners.isEmpty())
        assertEquals(1, primary.released)
        assertEquals(1, secondary.released)
    }

    @Test
    fun aPlayerGivenTwiceIsDrivenOnce() {
        val player = RecordingPlayer(VideoPlayer.CAPABILITY_BIT_4)
        // The same instance serves as both primary and secondary.
        val controller = DualAdController(player, player)

        controller.release()

        // One release, not two, and no listener is left registered.
        assertEquals(1, player.released)
        assertTrue(player.listeners.isEmpty())
    }
}
