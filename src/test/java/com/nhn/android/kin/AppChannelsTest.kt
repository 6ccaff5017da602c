/*
 * Starts MainActivity under Robolectric and calls the app's platform channels through a
 * FlutterSide helper on the app's Flutter engine, then checks the native side's answers. The alert
 * and question-editor channels are driven by method calls; the answer editor and HEIC conversion
 * are driven by pigeon messages using KinPigeonFN's codec. Where a call starts an activity, the
 * test takes that activity from MainActivity's shadow and plays its result back through
 * receiveResult. It then reads the pending result or reply.
 */
package com.nhn.android.kin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.nhn.android.kin.fennonia.FennoNiaActivity
import com.nhn.android.kin.pigeon.EditorArgs
import com.nhn.android.kin.pigeon.EditorResult
import com.nhn.android.kin.pigeon.KinPigeonFN
import com.nhn.android.kin.question.QuestionEditorActivity
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppChannelsTest {
    @Test
    fun alertShowsDialogAndAnswersTheButtonIndex() {
        // App.flutterEngine is read with !!, so it must already be set once MainActivity is set
        // up.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val flutter = FlutterSide.of(App.flutterEngine!!)

        val result = flutter.invokeMethod("kin/alert", "alert",
            mapOf("title" to "삭제", "message" to "삭제할까요?", "button1" to "예", "button2" to "아니오"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The call stays pending until a button is pressed.
        assertFalse(result.isDone)

        // The negative button is pressed, and the call answers 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The main looper is idled so that any queued answer is delivered before the result is
        // read.
        ShadowLooper.idleMainLooper()
        assertEquals(1, result.result)
    }

    @Test
    fun questionEditorOpensWithTitleAndHintAndReturnsTheTypedText() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)

        val result = flutter.invokeMethod("kin/question_editor", "showEditor",
            mapOf("title" to "질문 제목", "hint" to "제목을 입력하세요", "multiline" to false, "content" to ""))
        // The channel starts the editor for a result; its intent carries the title and hint that
        // the editor shows.
        val started = shadowOf(main).nextStartedActivityForResult

        val editor = Robolectric.buildActivity(QuestionEditorActivity::class.java, started.intent).setup().get()
        assertEquals("질문 제목", editor.findViewById<TextView>(R.id.toolbarTitle)!!.text.toString())
        val edit = editor.findViewById<AppCompatEditText>(R.id.editText)!!
        assertEquals("제목을 입력하세요", edit.hint.toString())
        // The surrounding spaces are part of the input; the expected answer below holds the text
        // trimmed.
        edit.setText("  고양이가 밥을 안 먹어요 ")
        editor.finish()

        val editorShadow = shadowOf(editor)
        // The editor's result code and intent are handed back to MainActivity as if the editor had
        // returned.
        shadowOf(main).receiveResult(started.intent, editorShadow.resultCode, editorShadow.resultIntent)
        assertEquals(mapOf("isUpdated" to true, "content" to "고양이가 밥을 안 먹어요"), result.result)
        assertEquals(Activity.RESULT_OK, editorShadow.resultCode)
    }

    @Test
    fun secondShowEditorAnswersTheFirstAsNotUpdated() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        val first = flutter.invokeMethod("kin/question_editor", "showEditor", mapOf("title" to "a"))
        // Opening a second editor while the first is pending answers the first call with isUpdated
        // false only.
        flutter.invokeMethod("kin/question_editor", "showEditor", mapOf("title" to "b"))
        assertEquals(mapOf("isUpdated" to false), first.result)
    }

    /** Flutter's pigeon showEditor opens the answer editor for a result; its closing extras answer the call. */
    @Test
    fun pigeonShowEditorOpensTheAnswerEditorAndAnswersItsResult() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val args = EditorArgs(
            dirId = 7, docId = 99, mdu = "m", questionTitle = "고양이", draftJson = "", document = mapOf(),
            answerNo = -1, tagList = listOf("cat"), isOpen = true, allowExternalSearch = false, draftCount = 0, phase = "QA",
        )
        // callPigeon sends the arguments, encoded with KinPigeonFN's codec, on the showEditor
        // channel and returns a reply to check later.
        val reply = FlutterSide.of(App.flutterEngine!!)
            .callPigeon("dev.flutter.pigeon.kin.KinPigeonFN.showEditor", listOf(args), KinPigeonFN.codec)

        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(FennoNiaActivity::class.java.name, started.intent.component!!.className)
        assertEquals(99L, started.intent.getLongExtra("docId", 0))
        assertEquals("고양이", started.intent.getStringExtra("title"))
        assertFalse(reply.isReplied)

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra("isPublished", true).putExtra("dirId", 7L).putExtra("docId", 99L).putExtra("answerNo", 5L)
            .putExtra("isOpen", true).putExtra("allowExternalSearch", false))
        // The result holds the extras' values, true, 7, 99, 5, true and false, in the order they
        // were put.
        assertEquals(EditorResult(true, 7, 99, 5, true, false), reply.pigeonResult())
    }

    /** Flutter's pigeon convertHeicToJpg writes the photo as a JPEG into the folder it names and answers its path. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pigeonConvertHeicToJpgWritesAJpegInTheGivenFolder() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val photo = File(main.cacheDir, "photo.heic")
        // The file holds a 4x3 PNG despite its .heic name; native graphics mode lets the bitmap
        // really be encoded.
        photo.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val flutter = FlutterSide.of(App.flutterEngine!!)

        val reply = flutter.callPigeon("dev.flutter.pigeon.kin.KinPigeonFN.convertHeicToJpg", listOf(photo.path, main.filesDir.path), KinPigeonFN.codec)
        // The conversion answers asynchronously, so the main looper is idled every 10 ms, for up
        // to 10 seconds, until a reply arrives.
        val end = System.currentTimeMillis() + 10_000
        while (!reply.isReplied && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

        val jpg = File(reply.pigeonResult() as String)
        assertEquals(main.filesDir, jpg.parentFile)
        // inJustDecodeBounds reads only the image header, which gives the MIME type and width
        // without decoding pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(jpg.path, options)
        assertEquals("image/jpeg", options.outMimeType)
        assertEquals(4, options.outWidth)
    }
}
