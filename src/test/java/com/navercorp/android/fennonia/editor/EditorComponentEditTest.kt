package com.navercorp.android.fennonia.editor

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.EditText
import app.document.component.HorizontalLineComponent
import app.document.component.TextComponent
import app.editor.state.FocusRequest
import app.state.SEMergeTextEvent
import app.state.SERequestFocusForEditTextEvent
import app.sticker2.ToolbarItemHolder
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarLineItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarLineComponentItem
import com.navercorp.fennonia.core.viewmodel.SpannableViewModel2
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.EditorProgram.Companion.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Components in the running editor: a text split around an inserted component, a component dragged to another place,
 * a text joined to the one above by the keyboard's backspace.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class EditorComponentEditTest {
    /** The editor started, "Hello world" typed into its text component, the cursor after [cursor] characters. */
    private fun editorWithText(docId: Int, cursor: Int): Pair<EditorProgram, EditText> {
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to docId, "mdu" to "m"))
        program.await()
        settle()
        return program to program.typeIntoFirstText("Hello world", cursor)
    }

    /** The document's components as the user reads them: a text's plain text, other components by their type. */
    private fun components(program: EditorProgram): List<String> {
        val adapter = program.fragment.documentAdapter
        return adapter.viewModels.map { model ->
            val c = model.component
            if (c is TextComponent) "text:" + ((model as SpannableViewModel2).spannableText.get()?.toString() ?: "")
            else c.javaClass.simpleName
        }
    }

    @Test
    fun theLineItemWithTheCursorInsideATextSplitsTheTextAroundTheLine() {
        val (program, _) = editorWithText(301, 5)
        program.fragment.eventBus.post(ToolbarItemHolder(SEToolbarLineItem()))
        settle()

        assertEquals(listOf("text:Hello", "HorizontalLineComponent", "text: world", "FooterComponent"), components(program))

        // Enter on the line (the key handler's request for the next text) puts the cursor into the second half.
        Thread.sleep(150)
        program.fragment.eventBus.post(SERequestFocusForEditTextEvent(adapterPosition = 2, cursorPosition = 0))
        settle()
        val focused = program.fragment.documentView.findFocus() as EditText
        assertEquals(" world", focused.text.toString())
        assertEquals(0, focused.selectionStart)
    }

    @Test
    fun aLongPressedLineDraggedAboveTheTextMovesToTheTop() {
        val (program, _) = editorWithText(302, 11)
        program.fragment.eventBus.post(ToolbarItemHolder(SEToolbarLineItem()))
        settle()
        val view = program.fragment.documentView
        val linePosition = program.fragment.documentAdapter.viewModels.indexOfFirst { it.component is HorizontalLineComponent }
        val line = view.findViewHolderForAdapterPosition(linePosition)!!.itemView
        val text = view.findViewHolderForAdapterPosition(0)!!.itemView

        // The finger rests on the line until the long press, then moves up over the text's top and lifts.
        val down = SystemClock.uptimeMillis()
        val x = line.width / 2f
        fun touch(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, (line.top + line.bottom) / 2f)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        settle()
        // The document has shrunk to the drag's scale: the text's top tenth is there.
        val y = view.birdViewScale * (text.top + text.height * 0.1f)
        // A finger moves in many steps (the document takes the drag over on the first of them) and lifts at once
        // (held at the document's top edge, the document would scroll on each frame until it lifts).
        touch(MotionEvent.ACTION_MOVE, y + 2)
        touch(MotionEvent.ACTION_MOVE, y)
        touch(MotionEvent.ACTION_UP, y)
        settle()

        assertEquals(listOf("HorizontalLineComponent", "text:Hello world"), components(program).take(2))
    }

    @Test
    fun aFocusedLineTakesTheLineTypeFromItsToolbar() {
        val (program, _) = editorWithText(303, 11)
        program.fragment.eventBus.post(ToolbarItemHolder(SEToolbarLineItem()))
        settle()
        val adapter = program.fragment.documentAdapter
        val linePosition = adapter.viewModels.indexOfFirst { it.component is HorizontalLineComponent }

        // A tap on the line, as the document view posts it (the 16 px line lies wholly in the 10 dp bands
        // between items that a tap there hits).
        program.fragment.eventBus.post(FocusRequest(linePosition))
        settle()
        val toolbar = program.fragment.toolbarViewModel.readOnlyUiState.value.mainToolbarKind as ToolbarViewModel.UiState.MainToolbarKind.Default
        val lineItems = toolbar.items.value.filterIsInstance<SEToolbarLineComponentItem>()
        assertEquals(listOf(true, false, false), lineItems.take(3).map { it.isSelected })

        Thread.sleep(150)
        @Suppress("UNCHECKED_CAST")
        program.fragment.eventBus.post(ToolbarItemHolder(lineItems[2] as SEToolbarBaseItem<ToolbarEvent>))
        settle()

        assertEquals("line2", (adapter.viewModels[linePosition].component as HorizontalLineComponent).layout)
        assertEquals(listOf(false, false, true), lineItems.take(3).map { it.isSelected })
    }

    @Test
    fun backspaceAtTheStartOfATextJoinsItToTheTextAbove() {
        // The keyboard's backspace with the cursor at the start of "world".
        val program = backspaceAtStartOf(helloAndWorld, 305)

        assertEquals(listOf("text:Helloworld", "FooterComponent"), components(program))
        // The cursor stays where the two texts met.
        assertEquals(5, (program.fragment.documentView.findFocus() as EditText).selectionStart)
    }

    @Test
    fun backspaceAtTheStartOfABoldTextBelowALineKeepsItsTextAndDropsItsStyle() {
        val draft = """{"document":{"version":"2.8.8","theme":"default","language":"ko-KR","components":[
            {"@ctype":"horizontalLine","id":"SE-1","layout":"line1"},
            {"@ctype":"text","id":"SE-2","layout":"default","value":[{"@ctype":"paragraph","id":"SE-3","nodes":[{"@ctype":"textNode","id":"SE-4","value":"world","style":{"@ctype":"nodeStyle","bold":true}}]}]}]}}"""
        val program = backspaceAtStartOf(draft, 306)

        assertEquals(listOf("HorizontalLineComponent", "text:world", "FooterComponent"), components(program))
        val text = (program.fragment.documentAdapter.viewModels[1] as SpannableViewModel2).spannableText.get()!!
        assertEquals(0, text.getSpans(0, text.length, android.text.style.StyleSpan::class.java).size)
    }

    @Test
    fun aTextMergedWithTheTextBelowKeepsBothTexts() {
        val program = editorOn(helloAndWorld, 307)

        // As a text type chosen in the toolbar joins its last piece to the text below it.
        program.fragment.eventBus.post(SEMergeTextEvent(adapterPosition = 0, mergeUp = false))
        settle()

        assertEquals(listOf("text:Helloworld", "FooterComponent"), components(program))
    }

    /** A draft of two texts, one after the other. */
    private val helloAndWorld = """{"document":{"version":"2.8.8","theme":"default","language":"ko-KR","components":[
        {"@ctype":"text","id":"SE-1","layout":"default","value":[{"@ctype":"paragraph","id":"SE-2","nodes":[{"@ctype":"textNode","id":"SE-3","value":"Hello"}]}]},
        {"@ctype":"text","id":"SE-4","layout":"default","value":[{"@ctype":"paragraph","id":"SE-5","nodes":[{"@ctype":"textNode","id":"SE-6","value":"world"}]}]}]}}"""

    /** The editor opened on [draft] as document [docId]. */
    private fun editorOn(draft: String, docId: Int): EditorProgram {
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to docId, "mdu" to "m", "draftJson" to draft))
        program.await()
        settle()
        return program
    }

    /** The editor opened on [draft] as document [docId], the keyboard's backspace at the start of its second item. */
    private fun backspaceAtStartOf(draft: String, docId: Int): EditorProgram {
        val program = editorOn(draft, docId)
        program.fragment.eventBus.post(SERequestFocusForEditTextEvent(adapterPosition = 1, cursorPosition = 0))
        settle()
        val field = program.fragment.documentView.findFocus() as EditText
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        settle()
        return program
    }
}
