package com.naver.prismplayer.ui.pip

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        assertTrue(pip is DefaultPipCompat)
        val control = Intent(PipCompat.MEDIA_CONTROL_ACTION).setPackage(activity.packageName)

        pip.onHostResume()
        activity.sendBroadcast(control.putExtra(PipCompat.EXTRA_ACTION_TYPE, PipCompat.ACTION_TYPE_2))
        shadowOf(Looper.getMainLooper()).idle()
        pip.onHostPause()
        activity.sendBroadcast(control.putExtra(PipCompat.EXTRA_ACTION_TYPE, PipCompat.ACTION_TYPE_4))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(PipCompat.ACTION_TYPE_2), selected)
    }
}
