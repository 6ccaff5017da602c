/*
 * Drives a StoryboardPlayer through pause, start, stop and release, and checks the render states
 * its listener reports, in order.
 */
package com.navercorp.vtech.vodsdk.storyboard

import com.navercorp.vtech.vodsdk.decoder.HdrMode
import com.navercorp.vtech.vodsdk.storyboard.BaseStoryboard.PlayState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StoryboardPlayerTest {

    @Test
    fun startPlaysAndPausePauses() {
        val states = CopyOnWriteArrayList<Any>()
        // A dynamic proxy implements the listener: it records the first argument of each
        // onRenderStateChanged call and returns null for every method.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OnStoryboardListener::class.java)) { _, method, args ->
            if (method.name == "onRenderStateChanged") states.add(args[0])
            null
        } as OnStoryboardListener
        val player = StoryboardPlayer(null, HdrMode.ForceInterpretAsSdr, true, false, listener)

        // The pause comes before any start, yet it is still reported as PAUSED.
        player.pausePlayback()
        player.startPlayback()
        player.stopPlayback()
        player.release(false)

        assertEquals(listOf(PlayState.PAUSED, PlayState.PLAYING, PlayState.STOPPED, PlayState.RELEASED), states)
    }
}
