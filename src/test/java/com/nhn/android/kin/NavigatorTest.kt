/*
 * Checks Navigator's handling of "kin/navigation" push, replace and pop calls, and of direct
 * Navigator.pushOrReplace and Navigator.pop calls, for each target a route's uri selects: a
 * Flutter dialog fragment, a native activity, the in-app web screen or a Flutter-only route. Each
 * test starts from a fresh MainActivity, so App.navigator and App.flutterEngine exist. Routes are
 * tracked by route key; the key also tags dialog fragments and travels in started intents. An
 * unknown direction answers false, or the channel error invalid_direction.
 */
package com.nhn.android.kin

import android.app.Activity
import android.content.Intent
import com.nhn.android.kin.dialog.FlutterDialogFragment
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigatorTest {
    private lateinit var activity: MainActivity
    private lateinit var flutter: FlutterSide

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        flutter = FlutterSide.of(App.flutterEngine!!)
    }

    /**
     * Puts direction and route_key in a HashMap and adds uri only when one is given, so a call
     * without a uri reaches the app with that key absent.
     */
    private fun navigate(method: String, direction: String, routeKey: String, uri: String? = null) =
        flutter.invokeMethod("kin/navigation", method,
            hashMapOf("direction" to direction, "route_key" to routeKey).apply { uri?.let { put("uri", it) } })

    @Test
    fun dialogRouteOpensFlutterDialogOverMainFragmentAndPopClosesIt() {
        // A kindialog uri opens a FlutterDialogFragment tagged with the route key.
        val push = navigate("push", "FN", "dialog-1", "kindialog://confirm")
        assertEquals(true, push.result)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("dialog-1") is FlutterDialogFragment)

        // Popping with direction NF closes the fragment and drops the key.
        assertEquals(true, navigate("pop", "NF", "dialog-1").result)
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog-1"))
        assertFalse(App.navigator!!.hasRoute("dialog-1"))
    }

    /** The dialog's own Flutter app gets its uri on "kin/dialog_route"; its calls on the bypass reach the main engine under the route key. */
    @Test
    fun dialogAppGetsItsUriAndItsCallsAreAnsweredByTheMainEngine() {
        navigate("push", "FN", "dialog-2", "kindialog://confirm?id=5")
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog-2") as FlutterDialogFragment
        // The dialog fragment runs its own engine, so dialogSide talks to that engine while
        // flutter stays on the main engine.
        val dialogSide = FlutterSide.of(dialog.flutterEngine!!)
        // The main engine's bypass handler echoes the method name and arguments, so the reply
        // shows exactly what the main side received.
        flutter.setMethodCallHandler("kin/dialog_method_result_bypass") { call, result -> result.success("${call.method}:${call.arguments}") }

        // Listening on the dialog's event channel yields the pushed uri, query included, as its
        // only event.
        assertEquals(listOf("kindialog://confirm?id=5"), dialogSide.listen("kin/dialog_route", null).events)
        val answer = dialogSide.invokeMethod("kin/dialog_method_invoke_bypass", "confirm", "yes")
        // The dialog calls confirm with "yes"; the reply "dialog-2:yes" shows the call reached the
        // main engine with the route key as method and the dialog's arguments unchanged.
        assertEquals("dialog-2:yes", answer.result)
    }

    @Test
    fun nativeRouteStartsActivityWithRouteKeyAndPopFinishesIt() {
        // A kin uri starts an ACTION_VIEW intent limited to the app's own package, with the route
        // key attached.
        assertEquals(true, navigate("push", "FN", "native-1", "kin://answer?id=3").result)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("kin://answer?id=3", started.dataString)
        assertEquals(activity.packageName, started.`package`)
        assertTrue(started.hasRouteKey("native-1"))

        // The opened screen is created with that intent; popping the route finishes it.
        val screen = Robolectric.buildActivity(Activity::class.java, started).setup().get()
        // Popping the key finishes the screen built from that intent and removes the route.
        navigate("pop", "FN", "native-1")
        assertTrue(screen.isFinishing)
        assertFalse(App.navigator!!.hasRoute("native-1"))
    }

    /** A native route replaced under its key stays while the old screen ends, and goes when the new screen ends. */
    @Test
    fun replacedNativeRouteStaysUntilItsNewScreenEnds() {
        navigate("push", "FN", "native-2", "kin://answer?id=1")
        val old = Robolectric.buildActivity(Activity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Replacing under the same key starts a second screen and finishes the first.
        navigate("replace", "FN", "native-2", "kin://answer?id=2")
        val new = Robolectric.buildActivity(Activity::class.java, shadowOf(activity).nextStartedActivity).setup()

        assertTrue(old.get().isFinishing)
        old.destroy()
        // The old screen's destruction leaves the key in place, because the key now belongs to the
        // new screen; only the new screen's end removes it.
        assertTrue(App.navigator!!.hasRoute("native-2"))

        new.destroy()
        assertFalse(App.navigator!!.hasRoute("native-2"))
    }

    @Test
    fun webRouteOpensTheInAppWebScreenOnThePage() {
        // pushOrReplace answers through its callback; an http url opens NativeWebViewActivity with
        // the page in the "url" extra.
        Navigator.pushOrReplace("FN", "http://localhost/page.html", "web-1") { assertTrue(it) }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.nhn.android.kin.navigation.NativeWebViewActivity", started.component!!.className)
        assertEquals("http://localhost/page.html", started.getStringExtra("url"))
        assertTrue(started.hasRouteKey("web-1"))
    }

    @Test
    fun unknownDirectionAnswersFalseAndChannelError() {
        var answer: Boolean? = null
        // Both direct calls answer false for direction XY; through the channel, the same direction
        // becomes an error result.
        Navigator.pushOrReplace("XY", "kin://answer", "r") { answer = it }
        assertEquals(false, answer)
        Navigator.pop("XY", "r") { answer = it }
        assertEquals(false, answer)

        val result = navigate("push", "XY", "r", "kin://answer")
        assertTrue(result.isError)
        assertEquals("invalid_direction", result.errorCode)
    }

    @Test
    fun missingUriIsAnsweredUriIsNull() {
        // A push without a uri argument answers the error code uri_is_null.
        val result = navigate("push", "FN", "r")
        assertEquals("uri_is_null", result.errorCode)
    }

    @Test
    fun flutterRouteIsKeptUntilPoppedAndAKnownKeyIsReplaced() {
        val answers = mutableListOf<Boolean>()
        // Trace of answers: push "home" true, replace "home" with a dialog true, first pop true,
        // second pop false because the key is gone.
        Navigator.pushOrReplace("FF", "", "home") { answers += it }
        assertTrue(App.navigator!!.hasRoute("home"))
        // The same key again replaces the route: a dialog now stands under it.
        Navigator.pushOrReplace("FN", "kindialog://x", "home") { answers += it }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("home") is FlutterDialogFragment)
        Navigator.pop("FF", "home") { answers += it }
        Navigator.pop("FF", "home") { answers += it }
        assertEquals(listOf(true, true, true, false), answers)
    }

    @Test
    fun routeTargetsFollowTheUri() {
        // targetOf picks DIALOG for kindialog, QUESTION_END for a kin.naver.com qna detail page,
        // WEB for any other https page and NATIVE for the kin scheme.
        assertEquals(NavigationTarget.DIALOG, com.nhn.android.kin.navigation.NavigationChannel.targetOf(android.net.Uri.parse("kindialog://a")))
        assertEquals(NavigationTarget.QUESTION_END,
            com.nhn.android.kin.navigation.NavigationChannel.targetOf(android.net.Uri.parse("https://m.kin.naver.com/qna/detail.naver?d1id=1")))
        assertEquals(NavigationTarget.WEB, com.nhn.android.kin.navigation.NavigationChannel.targetOf(android.net.Uri.parse("https://example.com/")))
        assertEquals(NavigationTarget.NATIVE, com.nhn.android.kin.navigation.NavigationChannel.targetOf(android.net.Uri.parse("kin://x")))
        assertNotNull(App.navigator)
    }
}
