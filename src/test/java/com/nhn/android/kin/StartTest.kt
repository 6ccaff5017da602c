/*
 * Builds MainActivity and checks its start: MainFragment sits resumed in fl_fragment_container and
 * App.flutterEngine is set. A "kin/android_toast" show call sent through FlutterSide then comes
 * back as a toast with the given message.
 */
package com.nhn.android.kin

import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherHostsMainFragmentAndAnswersChannels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_container)
        assertTrue(fragment is MainFragment)
        // Being resumed shows that setup carried the fragment through its lifecycle together with
        // the activity.
        assertTrue(fragment!!.isResumed)
        val engine = App.flutterEngine
        assertNotNull(engine)

        // The Flutter side calls kin/android_toast show: the app's own handler shows the toast.
        FlutterSide.of(engine!!).invokeMethod("kin/android_toast", "show", mapOf("message" to "hello"))
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
    }
}
