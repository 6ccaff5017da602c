/*
 * Drives MainActivity under Robolectric and plays the Flutter side through FlutterSide, which
 * sends pigeon messages and method calls into App.flutterEngine and records what the app sends
 * back on "flutter/navigation". Each test builds MainActivity first, because App.flutterEngine and
 * App.navigator are read only after that setup. The tests then check the activities started, the
 * navigator's route keys and the last navigation call. Started activities are taken from the
 * shadow's queue of next started intents and built with Robolectric, so their own lifecycle runs.
 */
package com.nhn.android.kin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.nhn.android.kin.navigation.DeepLinkHandlerActivity
import com.nhn.android.kin.navigation.NativeWebViewActivity
import com.nhn.android.kin.pigeon.KinPigeonFN
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The app shell's jobs from the program's start (MainActivity with the Flutter stand-in), called as Flutter calls them. */
@RunWith(RobolectricTestRunner::class)
class AppShellJobsTest {
    /**
     * Pairs each sent method with its arguments in sending order, so a test can compare first() or
     * last() against a pair such as "popRoute" to null.
     */
    private fun navigationCalls(flutter: FlutterSide) = flutter.sentMethodCalls("flutter/navigation").map { it.method to it.arguments }

    /**
     * Sends args as one list to the KinPigeonFN channel named by method, encoded with
     * KinPigeonFN.codec, and unwraps the pigeon reply into its result value.
     */
    private fun pigeon(flutter: FlutterSide, method: String, vararg args: Any?) =
        flutter.callPigeon("dev.flutter.pigeon.kin.KinPigeonFN.$method", args.toList(), KinPigeonFN.codec).pigeonResult()

    @Test
    fun backClosesTheWebScreenThenFlutterPopsItsRoute() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        // Pushing an FN route to an http page answers true and queues a NativeWebViewActivity
        // start, which the next line builds under key web-1.
        assertEquals(true, pigeon(flutter, "routePush", "FN", "http://localhost/page.html", "web-1"))
        val web = Robolectric.buildActivity(NativeWebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup()

        // The web screen's back asks Flutter, which pops its route.
        flutter.setMessageHandler("dev.flutter.pigeon.kin.KinPigeonNF.openWebUrl", KinPigeonFN.codec) { message, reply ->
            reply.reply(listOf(message == listOf("kin://back") && pigeon(flutter, "routePop", "FN", "web-1") == true))
        }
        web.get().onBackPressed()
        assertTrue(web.get().isFinishing)
        web.destroy()
        // With the web screen destroyed, this back press is expected to reach Flutter as popRoute
        // and leave MainActivity running.
        main.onBackPressed()

        // The routePop inside the openWebUrl handler has already removed web-1 from the navigator.
        assertFalse(App.navigator!!.hasRoute("web-1"))
        assertEquals("popRoute" to null, navigationCalls(flutter).last())
        assertFalse(main.isFinishing)
    }

    @Test
    fun notificationTapReachesFlutterWithTheAppClosedAndRunning() {
        val app = RuntimeEnvironment.getApplication()
        // The same tap intent is delivered twice: first with no MainActivity alive, then with one
        // running.
        val tap = Intent(app, DeepLinkHandlerActivity::class.java).setData(Uri.parse("intent://pushData?id=7"))
        // Closed: the tap starts MainActivity, whose Flutter screen starts on the link.
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        // DeepLinkHandlerActivity forwards the tap by starting MainActivity; building that started
        // intent makes the link the new engine's initial route.
        Robolectric.buildActivity(DeepLinkHandlerActivity::class.java, tap).setup()
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertEquals("setInitialRoute" to "intent://pushData?id=7", navigationCalls(FlutterSide.of(App.flutterEngine!!)).first())

        // Running: the link is pushed to the running Flutter screen.
        Robolectric.buildActivity(DeepLinkHandlerActivity::class.java, tap).setup()
        // With a screen already running, the link arrives as a route push rather than an initial
        // route.
        assertEquals("pushRouteInformation" to mapOf("location" to "intent://pushData?id=7"),
            navigationCalls(FlutterSide.of(App.flutterEngine!!)).last())
    }

    @Test
    fun routeReplaceReplacesTheRouteOfItsKeyNotTheTop() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        // Two Flutter-only routes are stacked, "a" below "b", so "b" is the top.
        pigeon(flutter, "routePush", "FF", "", "a")
        pigeon(flutter, "routePush", "FF", "", "b")

        // Replacing "a" with a web page answers true, leaves "b" in place and starts the web
        // screen.
        assertEquals(true, pigeon(flutter, "routeReplace", "FN", "http://localhost/page.html", "a"))
        assertTrue(App.navigator!!.hasRoute("b"))
        assertEquals(NativeWebViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun appLoginPluginFirstOpensTheLoginScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        // A plugin call that only reads the id number succeeds without opening anything.
        assertTrue(flutter.invokeMethod("flutter_naver_login", "getIdNo", null).isSuccess)

        // showLogIn shows an AlertDialog; pressing its positive button and idling the main looper
        // lets the login screen start for a result.
        flutter.invokeMethod("flutter_naver_login", "showLogIn", null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(main).nextStartedActivityForResult.intent
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(started.component!!.className) as Class<Activity>
        assertFalse(Robolectric.buildActivity(screen, started).setup().get().isFinishing)
    }
}
