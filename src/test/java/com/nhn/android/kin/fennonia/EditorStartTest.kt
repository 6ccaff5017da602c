package com.nhn.android.kin.fennonia

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.navercorp.android.fennonia.editor.SEBaseActivity
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The program's way into the answer editor: Flutter's "kin/smart_editor" showEditor call (FennoNiaChannel). */
@RunWith(RobolectricTestRunner::class)
class EditorStartTest {
    @Test
    fun showEditorOpensTheAnswerEditorWithItsFragmentAndDocument() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's start-up provider, which a device creates with the app (WorkManager, the editor's app context).
        // (Another test of this JVM may have left its WorkManager in place.)
        WorkManagerImpl.setDelegate(null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.nhn.android.kin.androidx-startup")
        // A device has an ANDROID_ID, which the NLog sender's device info reads.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)

        // The login SDK is started through its Flutter plugin before the editor opens (the ids come from it).
        flutter.invokeMethod("com.navercorp.plugins/naver_login_android", "initialize",
            mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))
        val result = flutter.invokeMethod("kin/smart_editor", "showEditor",
            mapOf("dirId" to 7, "docId" to 99, "mdu" to "m", "questionTitle" to "고양이가 밥을 안 먹어요"))
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(EditorActivity::class.java.name, started.intent.component!!.className)
        assertEquals(7, started.intent.getIntExtra(EditorActivity.EXTRA_DIR_ID, 0))
        assertEquals(99L, started.intent.getLongExtra(EditorActivity.EXTRA_DOC_ID, 0L))

        val editor = Robolectric.buildActivity(EditorActivity::class.java, started.intent).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = editor.supportFragmentManager.findFragmentByTag(SEBaseActivity.SE_FRAGMENT_TAG)
        assertTrue(fragment is SEBaseFragment)
        assertNotNull(editor.documentView)
        assertTrue(editor.documentView.isAttachedToWindow)
        // Flutter's call waits for the editor's result, which MainActivity hands on when the screen closes.
        assertFalse(result.isDone)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("publish_success", true).putExtra("dirId", 7).putExtra("docId", 99))
        assertEquals(mapOf("isPublished" to true, "dirId" to 7, "docId" to 99), result.result)
    }
}
