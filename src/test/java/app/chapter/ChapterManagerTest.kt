/*
 * A Robolectric test that a ChapterManager attached to a PrismUiContext ends up with an empty
 * chapter list once that context's player is stopped. Setup clears any installed player config
 * before installing a fresh one, and teardown clears it again, so no test inherits a config left
 * by an earlier test in the same sandbox.
 */
package app.chapter

import android.os.Looper
import com.naver.prismplayer.PlayerConfig2
import com.naver.prismplayer.createPlayer
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The seek bar's chapters, kept by the manager attached to the player screen's context. */
@RunWith(RobolectricTestRunner::class)
class ChapterManagerTest {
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
    fun chaptersClearWhenTheAttachedPlayerStops() {
        val uiContext = PrismUiContext()
        val player = createPlayer()
        uiContext.player = player
        val manager = ChapterManager()
        manager.attach(uiContext)
        manager.chapters += Chapter("intro", 0L, 10_000L)

        player.stop()
        // The list is only checked after the main looper is idled, so the clearing may reach the
        // manager through work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<Chapter>(), manager.chapters)
    }
}
