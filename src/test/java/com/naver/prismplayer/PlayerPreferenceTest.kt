/*
 * Checks PlayerPreference against the Robolectric application. Two strings are stored and one is
 * read back; after clear, both keys read null.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The player's stored preferences: what is put is read back, until the store is cleared. */
@RunWith(RobolectricTestRunner::class)
class PlayerPreferenceTest {
    @Before
    fun setUp() {
        PrismPlayer.installedConfig = null
        PrismPlayer.install(PlayerConfig2(RuntimeEnvironment.getApplication(), 1, "kin"))
    }

    @After
    fun tearDown() {
        PrismPlayer.installedConfig = null
    }

    @Test
    fun clearWipesTheStoredEntries() {
        // The store under test is a new PlayerPreference on the same application; setUp installs
        // the player first.
        val preference = PlayerPreference(RuntimeEnvironment.getApplication())
        preference.putString("gpop", "g1")
        preference.putString("qoe", "q1")
        assertEquals("g1", preference.getString("gpop"))

        preference.clear()
        // clear removes every key, not only the one read above, so both gpop and qoe come back
        // null.
        assertEquals(listOf(null, null), listOf(preference.getString("gpop"), preference.getString("qoe")))
    }
}
