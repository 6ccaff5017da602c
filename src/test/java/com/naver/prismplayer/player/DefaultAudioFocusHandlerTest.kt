/*
 * Tests DefaultAudioFocusHandler.onChanged by recording, in order, every volume, mute and state
 * call it makes on a PlayerVolumeListener. The focus states are passed as plain numbers, and each
 * test checks the exact sequence of calls.
 */
package com.naver.prismplayer.player

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * How the default audio focus handler turns focus changes into the player's mute and volume.
 */
class DefaultAudioFocusHandlerTest {
    private class Owner : PlayerVolumeListener {
        val calls = mutableListOf<String>()
        override fun onVolumeChanged(percent: Float) { calls += "volume $percent" }
        override fun onMuteChanged(mute: Boolean) { calls += "mute $mute" }
        override fun onStateChanged(state: Int) { calls += "state $state" }
    }

    @Test
    fun duckingLowersTheVolumeAndTheNextChangeRestoresIt() {
        val owner = Owner()
        val handler = DefaultAudioFocusHandler(duckedVolumeMultiplier = 0.3f)

        // State 4 with a multiplier of 0.3 yields volume 0.3. The following state 2 unmutes and
        // restores 1.0 before reporting the state.
        handler.onChanged(owner, 4, 0)
        handler.onChanged(owner, 2, 0)

        assertEquals(listOf("volume 0.3", "state 4", "mute false", "volume 1.0", "state 2"), owner.calls)
    }

    @Test
    fun transientLossMutesOnlyWhenTheFocusIsKept() {
        val keeping = Owner()
        // With resumeAtGain set, state 1 first mutes. Without it, the handler only resets the
        // volume to 1.0 and reports the state.
        DefaultAudioFocusHandler(resumeAtGain = true).onChanged(keeping, 1, 0)
        val abandoning = Owner()
        DefaultAudioFocusHandler(resumeAtGain = false).onChanged(abandoning, 1, 0)

        assertEquals(listOf("mute true", "volume 1.0", "state 1"), keeping.calls)
        assertEquals(listOf("volume 1.0", "state 1"), abandoning.calls)
    }
}
