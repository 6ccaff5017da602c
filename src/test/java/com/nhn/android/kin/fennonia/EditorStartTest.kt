package com.nhn.android.kin.fennonia

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivityTest
import com.nhn.android.kin.R
import com.nhn.android.kin.Screen
import com.nhn.android.kin.pigeon.EditorArgs
import com.nhn.android.kin.pigeon.KinPigeonFN
import com.nhn.android.kin.pigeon.SEPigeonNF
import com.nhn.android.login.ui.NLoginGlobalNormalSignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The program's way into the answer editor: Flutter's "kin/smart_editor" showEditor call (FennoNiaChannel). Native
 * graphics: the editor's text fields read their typeface through a copied TextPaint, which the legacy Paint drops.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class EditorStartTest {
    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun showEditorOpensTheAnswerEditorWithItsFragmentAndDocument() {
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to 99, "mdu" to "m", "questionTitle" to "고양이가 밥을 안 먹어요"))
        assertEquals(EditorActivity::class.java.name, program.intent.component!!.className)
        assertEquals(7, program.intent.getIntExtra(EditorActivity.EXTRA_DIR_ID, 0))
        assertEquals(99L, program.intent.getLongExtra(EditorActivity.EXTRA_DOC_ID, 0L))

        assertNotNull(program.editor.documentView)
        assertTrue(program.editor.documentView.isAttachedToWindow)
        // A short line typed: the document spans the width between Flutter's top bar and the toolbar, and its text field
        // the document's width (a tap beside the line lands in it).
        program.await()
        val field = program.typeIntoFirstText("Hello")
        // (The toolbars laid out as a frame does, then the document after them.)
        val toolbarRoot = program.fragment.binding.newToolbarView.getChildAt(0) as ViewRootForTest
        toolbarRoot.measureAndLayoutForTest()
        EditorProgram.settle()
        Screen.save(field, "editor-main")
        val document = bounds(program.fragment.documentView)
        val body = program.fragment.binding.root
        val topBar = program.editor.supportFragmentManager.fragments.filterIsInstance<EditorGnbFragment>().single().requireView().parent as View
        val toolbar = toolbarRoot.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).filter { SemanticsActions.OnClick in it.config }
            .map { it.boundsInWindow }.filter { it.width > 0 }
        Screen.assertUsable(field)
        assertEquals(bounds(topBar).bottom, bounds(body).top)
        assertEquals(listOf(bounds(body).left + body.paddingLeft, bounds(body).top + body.paddingTop, bounds(body).right - body.paddingRight),
            listOf(document.left, document.top, document.right))
        // (The toolbar's first row lies right under the document: its items a little inside the bar.)
        assertTrue(document.bottom <= toolbar.minOf { it.top })
        assertEquals(toolbar.minOf { it.top }, document.bottom.toFloat(), 8 * field.resources.displayMetrics.density)
        assertTrue(field.width >= document.width() - 2 * field.resources.getDimensionPixelSize(
            com.navercorp.android.fennonia.editor.R.dimen.se_text_padding_horizontal))
        // Flutter's call waits for the editor's result, which MainActivity hands on when the screen closes.
        assertFalse(program.result.isDone)
        program.deliver(Activity.RESULT_OK, Intent().putExtra("publish_success", true).putExtra("dirId", 7).putExtra("docId", 99))
        assertEquals(mapOf("isPublished" to true, "dirId" to 7, "docId" to 99), program.result.result)
    }

    /**
     * On a phone of 360 by 740 dp, each way in that a touch on Flutter's first screen opens: the sign-in (its consent
     * dialog, then the login screen), the answer editor, whose toolbar's gallery button opens the picker, and the
     * FennoNia editor that the pigeon showEditor opens, under its top bar. Each control that a person needs there lies
     * whole in the window with a size, uncovered, and its tap goes on.
     */
    @Config(qualifiers = "w360dp-h740dp", instrumentedPackages = ["com.nhn.android.kin.fennonia.configure"])
    @Test
    fun eachWayInFromTheStartIsUsableOnAPhone() {
        EditorProgram.setUpMediaStore()
        GalleryPickerActivityTest.insertPhoto(1)
        val program = EditorProgram()

        program.flutter.invokeMethod("flutter_naver_login", "showLogIn", null)
        EditorProgram.settle()
        val consent = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        Screen.save(consent, "walk-consent")
        Screen.assertUsable(consent)
        consent.performClick()
        EditorProgram.settle()
        val login = Robolectric.buildActivity(NLoginGlobalNormalSignInActivity::class.java, shadowOf(program.main).nextStartedActivityForResult.intent).setup().get()
        val signIn = login.findViewById<View>(R.id.nloginglobal_normal_signin_bt_signin)!!
        Screen.save(signIn, "walk-login")
        Screen.assertUsable(login.findViewById<View>(R.id.nloginglobal_normal_signin_textview_id)!!,
            login.findViewById<View>(R.id.nloginglobal_normal_signin_textview_pw)!!, signIn)

        program.await()
        val field = program.typeIntoFirstText("Hello")
        EditorProgram.settle()
        Screen.save(field, "walk-editor")
        Screen.assertUsable(field)
        val picker = Robolectric.buildActivity(GalleryPickerActivity::class.java, program.openGalleryPicker()).setup().get()
        val cell = GalleryPickerActivityTest.waitForCell(picker)
        Screen.save(cell.root, "walk-picker")
        Screen.assertUsable(cell.mediaItem.checkboxFrame)

        val args = EditorArgs(dirId = 7, docId = 99, mdu = "m", questionTitle = "고양이", draftJson = "", document = mapOf(),
            answerNo = -1, tagList = listOf("cat"), isOpen = true, allowExternalSearch = false, draftCount = 0, phase = "QA")
        program.flutter.callPigeon("dev.flutter.pigeon.kin.KinPigeonFN.showEditor", listOf(args), KinPigeonFN.codec)
        val fennoNia = Robolectric.buildActivity(FennoNiaActivity::class.java, shadowOf(program.main).nextStartedActivityForResult.intent)
            .setup().get()
        ShadowLooper.idleMainLooper()
        val topBar = listOf(R.id.editorGnbClose, R.id.editorGnbQuestion, R.id.editorGnbOption, R.id.editorGnbRegister)
            .map { fennoNia.findViewById<View>(it)!! }
        Screen.save(topBar[0], "walk-fennonia")
        Screen.assertUsable(*topBar.toTypedArray())
        Screen.assertApart(*topBar.toTypedArray())
        // (The close tap asks Flutter to cancel.)
        topBar[0].performClick()
        assertEquals(1, program.flutter.sentMessages("dev.flutter.pigeon.kin.SEPigeonNF.onCancelSE", SEPigeonNF.codec).size)
    }

    private fun bounds(view: View): Rect {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }
}
