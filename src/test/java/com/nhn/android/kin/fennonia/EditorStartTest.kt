package com.nhn.android.kin.fennonia

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The program's way into the answer editor: Flutter's "kin/smart_editor" showEditor call (FennoNiaChannel). Native
 * graphics: the editor's text fields read their typeface through a copied TextPaint, which the legacy Paint drops.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class EditorStartTest {
    @Test
    fun showEditorOpensTheAnswerEditorWithItsFragmentAndDocument() {
        val program = EditorProgram(mapOf("dirId" to 7, "docId" to 99, "mdu" to "m", "questionTitle" to "고양이가 밥을 안 먹어요"))
        assertEquals(EditorActivity::class.java.name, program.intent.component!!.className)
        assertEquals(7, program.intent.getIntExtra(EditorActivity.EXTRA_DIR_ID, 0))
        assertEquals(99L, program.intent.getLongExtra(EditorActivity.EXTRA_DOC_ID, 0L))

        assertNotNull(program.editor.documentView)
        assertTrue(program.editor.documentView.isAttachedToWindow)
        // Flutter's call waits for the editor's result, which MainActivity hands on when the screen closes.
        assertFalse(program.result.isDone)
        program.deliver(Activity.RESULT_OK, Intent().putExtra("publish_success", true).putExtra("dirId", 7).putExtra("docId", 99))
        assertEquals(mapOf("isPublished" to true, "dirId" to 7, "docId" to 99), program.result.result)
    }
}
