package com.navercorp.android.fennonia.editor

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import app.document.component.FooterComponent
import app.document.component.HorizontalLineComponent
import app.document.component.QuotationComponent
import app.document.component.TextComponent
import app.sticker2.ToolbarItemHolder
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarLineItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarQuotationItem
import com.nhn.android.kin.fennonia.EditorGnbFragment
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.EditorProgram.Companion.settle
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The answer editor's screen jobs, through the running editor (Flutter's showEditor, kin's EditorActivity). The
 * host's real Paint (native graphics) is needed: the text fields read their typeface through a copied TextPaint.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class EditorScreenJobsTest {
    /**
     * The editor as the user meets it: started, and its service up after the editor's config request. Each test
     * answers its own question (docId): the editors that earlier tests left open keep their own event bus.
     */
    private fun openEditor(docId: Int): EditorProgram {
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to docId, "mdu" to "m"))
        program.await()
        settle()
        return program
    }

    @Test
    fun theScreenOpensWithOneEmptyTextComponentAndTheMainToolbar() {
        val program = openEditor(101)
        val fragment = program.fragment
        val adapter = fragment.documentAdapter
        // Kin's answer has no title component (KinDocumentRules pins nothing above the body): the empty text, then the footer.
        assertEquals(2, adapter.itemCount)
        assertTrue((adapter.getComponent(0) as TextComponent).value.isNullOrEmpty())
        assertTrue(adapter.getComponent(1) is FooterComponent)
        assertSame(adapter, fragment.documentView.adapter)
        assertTrue(fragment.binding.newToolbarView is ComposeView)
        assertTrue(fragment.binding.newToolbarView.isAttachedToWindow)
    }

    @Test
    fun tappingTheTextComponentFocusesItInTheDocument() {
        val program = openEditor(102)
        program.textField(0).requestFocus()
        settle()
        // The field's focus reaches the document (SEEditTextFocusChangedEvent): its component is the current one.
        assertSame(program.fragment.documentAdapter.getViewModel(0), program.fragment.documentAdapter.currentViewModel)
    }

    @Test
    fun theLineItemInsertsAHorizontalLineAfterTheFocusedText() {
        val program = openEditor(105)
        val fragment = program.fragment
        program.typeIntoFirstText("Hello")
        // The default toolbar's Line item (kin's rules list none), tapped as the main toolbar posts it.
        fragment.eventBus.post(ToolbarItemHolder(SEToolbarLineItem()))
        settle()

        val adapter = fragment.documentAdapter
        val components = (0 until adapter.itemCount).map { adapter.getComponent(it) }
        assertTrue(components.toString(), components.any { it is HorizontalLineComponent })
        assertTrue(fragment.documentView.findViewHolderForAdapterPosition(components.indexOfFirst { it is HorizontalLineComponent }) != null)
    }

    @Test
    fun theQuotationItemInsertsAQuotationAtTheFocus() {
        val program = openEditor(106)
        val fragment = program.fragment
        program.textField(0).requestFocus()
        settle()
        // The default toolbar's Quotation item, tapped as the main toolbar posts it.
        fragment.eventBus.post(ToolbarItemHolder(SEToolbarQuotationItem()))
        settle()

        val adapter = fragment.documentAdapter
        val components = (0 until adapter.itemCount).map { adapter.getComponent(it) }
        assertTrue(components.toString(), components.any { it is QuotationComponent })
    }

    @Test
    fun backWithAnEmptyDocumentClosesTheEditorAndFlutterGetsNotPublished() {
        val program = openEditor(104)
        val gnb = program.editor.supportFragmentManager.fragments.filterIsInstance<EditorGnbFragment>().single()
        val gnbFlutter = FlutterSide.of(gnb.flutterEngine!!)
        // The Dart side of the editor's header: on back it asks whether the document changed, and closes when not.
        var modified: Any? = "unasked"
        gnbFlutter.setMethodCallHandler("se_flutter_view/android_back_button") { _, result ->
            result.success(null)
            modified = gnbFlutter.invokeMethod("se_flutter_view", "isDocumentModified", null).result
            if (modified == false) gnbFlutter.invokeMethod("se_flutter_view", "close", null)
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        program.editor.onBackPressed()
        settle()

        assertEquals(false, modified)
        assertTrue(program.editor.isFinishing)
        val shadow = shadowOf(program.editor)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertFalse(program.result.isDone)
        program.deliver(shadow.resultCode, shadow.resultIntent)
        assertEquals(false, (program.result.result as Map<*, *>)["isPublished"])
    }

    @Test
    fun staleCopiedFilesGoAtTheStartAndExpiredDragCopiesAtTheEnd() {
        val context = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        val fifteenDays = TimeUnit.DAYS.toMillis(15)
        val stale = File(context.filesDir, "stale_copy").apply { writeText("x"); setLastModified(now - fifteenDays) }
        val fresh = File(context.filesDir, "fresh_copy").apply { writeText("x") }
        val expiredDrag = File(context.externalCacheDir, "se_dnd_file_${now - fifteenDays}").apply { writeText("x") }
        val recentDrag = File(context.externalCacheDir, "se_dnd_file_$now").apply { writeText("x") }

        val program = openEditor(105)
        assertTrue(program.await { !stale.exists() })
        assertTrue(fresh.exists())
        assertTrue(expiredDrag.exists())

        program.destroy()
        assertTrue(program.await { !expiredDrag.exists() })
        assertTrue(recentDrag.exists())
    }
}
