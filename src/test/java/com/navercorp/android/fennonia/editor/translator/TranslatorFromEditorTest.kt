package com.navercorp.android.fennonia.editor.translator

import android.app.Activity
import androidx.core.content.IntentCompat
import com.navercorp.android.fennonia.editor.event.toolbar.TranslatorToolbarEvent
import com.nhn.android.kin.fennonia.EditorProgram.Companion.editorWithHelloSelected
import com.nhn.android.kin.fennonia.EditorProgram.Companion.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The translator from a selection in the running editor: the handler opens the translator with the selected text
 * and its place, and the screen's result replaces just that selection.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class TranslatorFromEditorTest {
    @Test
    fun theTranslationReplacesTheSelectedText() {
        val (program, field) = editorWithHelloSelected(301)

        program.fragment.eventBus.post(TranslatorToolbarEvent())
        settle()
        val started = shadowOf(program.editor).nextStartedActivityForResult.intent
        assertEquals(TranslatorActivity::class.java.name, started.component!!.className)
        val param = IntentCompat.getParcelableExtra(started, TranslatorResultContract.EXTRA_PARAM_KEY, TranslatorResultContract.Param::class.java)!!
        assertEquals(listOf<Any?>("Hello", 0, 0, 5), listOf(param.text, param.focusedPosition, param.selectionStart, param.selectionEnd))

        // What the screen hands back after translating (TranslatorScreenTest runs the screen on the editor platform).
        val result = TranslatorResultContract.Result("Bonjour", param.selectionStart, param.selectionEnd, param.focusedPosition)
        shadowOf(program.editor).receiveResult(started, Activity.RESULT_OK, TranslatorResultContract.createResultIntent(result))
        settle()

        assertEquals("Bonjour world", field.text.toString())
    }
}
