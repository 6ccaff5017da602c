package com.nhn.android.kin

import android.graphics.Bitmap
import android.graphics.Canvas
import io.flutter.embedding.engine.FlutterSide
import io.flutter.plugin.common.StandardMessageCodec
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The program's start (README): the launcher activity with the Flutter stand-in, then one call made
 * as the Flutter side would, named by system properties:
 *  -Dchannel=kin/android_toast -Dmethod=show -Dargs='{"message":"hello"}'   (a method channel)
 *  -Dpigeon=dev.flutter.pigeon.kin.KinPigeonFN.routePush -Dargs='["FN","https://…","key"]'
 * It prints what came back and saves a screenshot of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        val args = System.getProperty("args")?.let { toValue(JSONTokener(it).nextValue()) }
        val channel = System.getProperty("channel")
        val pigeon = System.getProperty("pigeon")
        when {
            channel != null -> println("reply: " + flutter.invokeMethod(channel, System.getProperty("method"), args))
            pigeon != null -> println("reply: " + flutter.callPigeon(pigeon, args as? List<*> ?: emptyList<Any?>(), StandardMessageCodec.INSTANCE))
        }
        ShadowLooper.idleMainLooper()
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }

        // The screen in front: the launcher, or what the call opened over it.
        val activity = ActivityTracker.currentActivity ?: controller.get()
        println("screen: " + activity.javaClass.name)
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
    }

    private fun toValue(json: Any?): Any? = when (json) {
        is JSONObject -> json.keys().asSequence().associateWith { toValue(json.get(it)) }.toMap(HashMap())
        is JSONArray -> (0 until json.length()).map { toValue(json.get(it)) }
        JSONObject.NULL -> null
        else -> json
    }
}
