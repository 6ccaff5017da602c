/*
 * Tests DefaultPipCompat, which PipCompat.create returns for a plain Robolectric activity. One
 * test sends MEDIA_CONTROL_ACTION broadcasts carrying an action type. It checks that only the
 * broadcast sent between onHostResume and onHostPause reaches the ActionDelegate. The other test
 * sets a player's video size directly and checks that resolveRatio returns that width and height.
 */
package com.naver.prismplayer.ui.pip

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.naver.prismplayer.PlayerConfig2
import com.naver.prismplayer.createPlayer
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerDelegate
import com.naver.prismplayer.player.PrismPlayerImpl2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** System picture-in-picture: a media-control action sent from the window reaches the host's delegate while it is resumed. */
@RunWith(RobolectricTestRunner::class)
class DefaultPipCompatTest {
    @Test
    fun mediaControlReachesTheDelegateWhileResumed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val selected = mutableListOf<Int>()
        val pip = PipCompat.create(activity, actionDelegate = object : PipCompat.ActionDelegate {
            override fun onActionSelected(actionType: Int) {
                selected += actionType
            }
        })
        // The second test's cast to DefaultPipCompat depends on create choosing this type here as
        // well.
        assertTrue(pip is DefaultPipCompat)
        // Scoped to the app's package; the same intent is reused, and each putExtra overwrites the
        // action type.
        val control = Intent(PipCompat.MEDIA_CONTROL_ACTION).setPackage(activity.packageName)

        pip.onHostResume()
        activity.sendBroadcast(control.putExtra(PipCompat.EXTRA_ACTION_TYPE, PipCompat.ACTION_TYPE_2))
        // Broadcasts are delivered on the main looper, so it is idled after each send before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle()
        pip.onHostPause()
        // Sent after onHostPause, so ACTION_TYPE_4 is expected never to reach the delegate.
        activity.sendBroadcast(control.putExtra(PipCompat.EXTRA_ACTION_TYPE, PipCompat.ACTION_TYPE_4))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(PipCompat.ACTION_TYPE_2), selected)
    }

    @Test
    fun theWindowTakesTheShapeOfThePlayingVideo() {
        // Installs its own config and clears it in finally, so later tests start without one.
        PrismPlayer.install(PlayerConfig2(RuntimeEnvironment.getApplication(), 1, "kin"))
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val pip = PipCompat.create(activity, actionDelegate = object : PipCompat.ActionDelegate {
                override fun onActionSelected(actionType: Int) {}
            }) as DefaultPipCompat
            val player = createPlayer()
            // A portrait 4:5 video, its size as the player keeps it once the first frame's size is known.
            ((player as PrismPlayerDelegate).player as PrismPlayerImpl2).apply {
                videoWidth = 1080
                videoHeight = 1350
            }

            // resolveRatio gives the raw pair 1080 to 1350, not a reduced 4 to 5.
            assertEquals(1080 to 1350, pip.resolveRatio(player))
        } finally {
            PrismPlayer.installedConfig = null
        }
    }
}
