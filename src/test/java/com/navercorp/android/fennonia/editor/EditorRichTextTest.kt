package com.navercorp.android.fennonia.editor

import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.ImageView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.toSize
import app.editor.TextOptionBarItemProvider
import app.sticker2.ToolbarItemHolder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules.SETextOptionBarItemType
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTempSaveEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.FontColorItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextFontSizeItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarInternalItem
import com.navercorp.android.fennonia.editor.view.SETextLinkDialogFragment
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorGnbFragment
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.EditorProgram.Companion.editorWithHelloSelected
import com.nhn.android.kin.fennonia.EditorProgram.Companion.settle
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Rich-text styling and the text-link dialog in the running editor: text typed into the text component, a
 * selection, then the option bar's items as their taps post them; the result is read from the document's JSON
 * (the toolbar's temp save, as the editor hands it to Flutter).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class EditorRichTextTest {
    /** The item of kin's text option bar (the bar a text component shows) of the given type. */
    private fun optionBarItem(program: EditorProgram, type: SETextOptionBarItemType) =
        SEEditorRegistry.getCustomSpecs(program.fragment.editorKey).textOptionBarItemRules.textType!!.optionBarItems
            .first { ((it as? SEOptionBarInternalItem)?.itemType ?: (it as? TextOptionBarItemProvider)?.itemType) == type }

    private fun tap(program: EditorProgram, item: SEToolbarBaseItem<*>) {
        // The toolbar's subscriber takes one tap in 100 ms: a user's next tap comes later.
        Thread.sleep(150)
        @Suppress("UNCHECKED_CAST")
        program.fragment.eventBus.post(ToolbarItemHolder(item as SEToolbarBaseItem<com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent>))
        settle()
    }

    /** The text nodes of the first text component in the JSON that the toolbar's temp save gives Flutter. */
    private fun savedTextNodes(program: EditorProgram): List<JsonObject> {
        program.fragment.eventBus.post(SEToolbarTempSaveEvent())
        val gnb = program.editor.supportFragmentManager.fragments.filterIsInstance<EditorGnbFragment>().single()
        val calls = { FlutterSide.of(gnb.flutterEngine!!).sentMethodCalls("se_flutter_view").filter { it.method == "replaceDraftAnswer" } }
        for (i in 0 until 100) {
            if (calls().isNotEmpty()) break
            Thread.sleep(50)
            settle()
        }
        val json = JsonParser.parseString(calls().single().argument<String>("draftJson")).asJsonObject
        val text = json["document"].asJsonObject["components"].asJsonArray.first { it.asJsonObject["@ctype"].asString == "text" }
        return text.asJsonObject["value"].asJsonArray.flatMap { it.asJsonObject["nodes"].asJsonArray.map { n -> n.asJsonObject } }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun boldAFontSizeAndAColourFromTheOptionBarStyleTheSelectedText() {
        val (program, _) = editorWithHelloSelected(201)
        // The option bar shows over the toolbar, under the document: its items whole, the font's and the size's names
        // ("Default", "15") read in full.
        // (The toolbars laid out as a frame does, then the document after them.)
        val toolbar = program.fragment.binding.newToolbarView.getChildAt(0) as ViewRootForTest
        toolbar.measureAndLayoutForTest()
        settle()
        val window = BitmapFactory.decodeFile(Screen.save(program.fragment.documentView, "editor-option-bar").path)
        val document = IntArray(2).also { program.fragment.documentView.getLocationInWindow(it) }[1] + program.fragment.documentView.height
        val bar = toolbar.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        val named = listOf("Default", "15").map { label ->
            val item = bar.single { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
            assertEquals(label, item.size.toSize(), item.boundsInWindow.size)
            assertTrue(label, item.boundsInWindow.top >= document)
            item
        }
        bar.filter { SemanticsActions.OnClick in it.config }.forEach { assertEquals(it.size.height.toFloat(), it.boundsInWindow.height) }
        // Bold, italic and underline each draw their image, whole in the window and apart (the bar's row: its items in order).
        val row = bar.filter { SemanticsActions.OnClick in it.config && it.boundsInWindow.top == named[1].boundsInWindow.top }.sortedBy { it.boundsInWindow.left }
        val items = SEEditorRegistry.getCustomSpecs(program.fragment.editorKey).textOptionBarItemRules.textType!!.optionBarItems
        val styles = listOf(SETextOptionBarItemType.BOLD, SETextOptionBarItemType.ITALIC, SETextOptionBarItemType.UNDERLINE)
            .map { row[items.indexOf(optionBarItem(program, it))] }
        styles.map { it.boundsInWindow }.forEach { r -> assertTrue("$r draws nothing", Screen.pixels(window, r).toSet().size > 1) }
        styles.zipWithNext { a, b -> assertTrue("${a.boundsInWindow} overlaps ${b.boundsInWindow}", a.boundsInWindow.right <= b.boundsInWindow.left) }
        val sizes = SEEditorRegistry.getCustomSpecs(program.fragment.editorKey).textResource
        val size = sizes.getSizesFor("text").keys.first { it != sizes.getDefaultSizeKey("text") }
        // A tap on bold's place in the bar.
        Thread.sleep(150)
        styles[0].config[SemanticsActions.OnClick].action!!()
        settle()
        // The children that the size and colour items open: one size, one colour.
        tap(program, RichTextFontSizeItem("text", size, size.drop(2), sizes::resolveValue))
        tap(program, FontColorItem("text", Color.parseColor("#F12F22")))

        val nodes = savedTextNodes(program)
        assertEquals(listOf("Hello", " world"), nodes.map { it["value"].asString })
        val style = nodes[0]["style"].asJsonObject
        assertEquals(true, style["bold"].asBoolean)
        assertEquals(size, style["fontSizeCode"].asString)
        assertEquals("#f12f22", style["fontColor"].asString)
        assertFalse(nodes[1].has("style"))
    }

    @Test
    fun boldTappedTwiceLeavesTheTextPlain() {
        val (program, _) = editorWithHelloSelected(202)
        val bold = optionBarItem(program, SETextOptionBarItemType.BOLD)
        tap(program, bold)
        tap(program, bold)

        assertEquals(listOf("Hello world"), savedTextNodes(program).map { it["value"].asString })
    }

    /** The link item's dialog, with the address typed and its OK pressed. */
    private fun linkThroughTheDialog(program: EditorProgram, url: String) {
        tap(program, optionBarItem(program, SETextOptionBarItemType.TEXT_LINK))
        val dialog = program.fragment.childFragmentManager.findFragmentByTag("LinkDialog") as SETextLinkDialogFragment
        dialog.inputField.setText(url)
        // The typed address's clear button shows its image, beside the field.
        settle()
        Screen.save(dialog.requireView(), "text-link-dialog")
        Screen.assertUsable(dialog.inputField, dialog.deleteButton, dialog.requiredBinding.positiveBtn)
        Screen.assertApart(dialog.inputField, dialog.deleteButton, dialog.requiredBinding.positiveBtn)
        assertNotNull((dialog.deleteButton as ImageView).drawable)
        assertEquals(dialog.inputField.top + dialog.inputField.height / 2, dialog.deleteButton.top + dialog.deleteButton.height / 2)
        dialog.requiredBinding.positiveBtn.performClick()
        settle()
    }

    @Test
    fun anAddressThroughTheLinkDialogLinksTheSelectedText() {
        val (program, _) = editorWithHelloSelected(203)
        linkThroughTheDialog(program, "https://kin.example/q/1")

        val nodes = savedTextNodes(program)
        assertEquals("Hello", nodes[0]["value"].asString)
        assertEquals("https://kin.example/q/1", nodes[0]["link"].asJsonObject["url"].asString)
        assertFalse(nodes[1].has("link"))
    }

    @Test
    fun anInvalidAddressMakesNoLink() {
        val (program, _) = editorWithHelloSelected(204)
        linkThroughTheDialog(program, "not an address")

        assertEquals(listOf("Hello world"), savedTextNodes(program).map { it["value"].asString })
    }
}
