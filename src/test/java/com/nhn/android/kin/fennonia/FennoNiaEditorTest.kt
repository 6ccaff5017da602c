/*
 * Drives the answer editor from start to finish through the app's Flutter engine. A pigeon
 * showEditor call from the Flutter side makes MainActivity start an activity for a result. The
 * test builds FennoNiaActivity from that intent, and a pigeon closeSE call makes it finish. The
 * editor's result is handed back to MainActivity by hand, and only after that does the first
 * pigeon reply hold its EditorResult, so the steps must run in this order.
 */
package com.nhn.android.kin.fennonia

import android.provider.Settings
import android.view.View
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.R
import com.nhn.android.kin.pigeon.EditorArgs
import com.nhn.android.kin.pigeon.EditorResult
import com.nhn.android.kin.pigeon.KinPigeonFN
import com.nhn.android.kin.pigeon.SEPigeonFN
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** Flutter's pigeon showEditor opens the FennoNia answer editor; Flutter's close call (SEPigeonFN) ends it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class FennoNiaEditorTest {
    @Test
    fun pigeonShowEditorOpensTheEditorAndFlutterClosesIt() {
        // The app's start as EditorProgram takes it: the start-up provider, a device id, MainActivity, the login SDK.
        val app = RuntimeEnvironment.getApplication()
        // Clears the process-wide WorkManager instance so the start-up provider registered next
        // can create it again in this test.
        WorkManagerImpl.setDelegate(null)
        // Registering InitializationProvider under this authority runs the app's androidx.startup
        // initializers before MainActivity is built.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.nhn.android.kin.androidx-startup")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        // The login plugin is initialized over its method channel before the editor is asked for.
        flutter.invokeMethod("com.navercorp.plugins/naver_login_android", "initialize",
            mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))
        val args = EditorArgs(
            dirId = 7, docId = 99, mdu = "m", questionTitle = "고양이", draftJson = "", document = mapOf(),
            answerNo = -1, tagList = listOf("cat"), isOpen = true, allowExternalSearch = false, draftCount = 0, phase = "QA",
        )
        // The reply is still pending at this point; it is only read at the end, after the editor's
        // result has reached MainActivity.
        val reply = flutter.callPigeon("dev.flutter.pigeon.kin.KinPigeonFN.showEditor", listOf(args), KinPigeonFN.codec)
        // Takes the intent MainActivity started for a result in answer to showEditor; the editor
        // activity is built from that same intent.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        val editor = Robolectric.buildActivity(FennoNiaActivity::class.java, started).setup().get()
        // Runs posted main-thread work so the editor's views are in place before the container is
        // looked up.
        ShadowLooper.idleMainLooper()
        assertNotNull(editor.findViewById<View>(R.id.editor_base_container))

        flutter.callPigeon("dev.flutter.pigeon.kin.SEPigeonFN.closeSE", emptyList<Any?>(), SEPigeonFN.codec).pigeonResult()
        assertTrue(editor.isFinishing)
        // Feeding the editor's result code and intent back to MainActivity is what completes the
        // showEditor reply.
        shadowOf(main).receiveResult(started, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // The fields follow the arguments sent: dirId 7, docId 99, answerNo -1, isOpen true and
        // allowExternalSearch false, after a leading false.
        assertEquals(EditorResult(false, 7, 99, -1, true, false), reply.pigeonResult())
    }
}
