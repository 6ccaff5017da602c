package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The installer provider that the manifest registers sets the player's default config when it is created. */
@RunWith(RobolectricTestRunner::class)
class PrismPlayerInstallerTest {
    @After
    fun tearDown() {
        PrismPlayer.defaultConfig = null
    }

    @Test
    fun theAppStartSetsTheDefaultConfig() {
        PrismPlayer.defaultConfig = null
        // The platform creates the manifest's providers at the app's start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PrismPlayerInstaller::class.java, "com.nhn.android.kin.PrismPlayerInstaller")
        val config = PrismPlayer.defaultConfig!!
        assertEquals("default", config.name)
        assertSame(RuntimeEnvironment.getApplication(), config.application)
    }
}
