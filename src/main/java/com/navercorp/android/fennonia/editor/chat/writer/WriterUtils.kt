/*
 * Shortens long writer names for display without cutting inside a character. Makes an EditText
 * read-only by parking its KeyListener in the view's tag, from which the listener is put back when
 * editing is enabled again.
 */
package com.navercorp.android.fennonia.editor.chat.writer

import android.text.method.KeyListener
import android.widget.EditText
import java.text.BreakIterator

object WriterUtils {
    private const val ELLIPSIS = "..."

    // estimatedIndex를 넘지 않는 마지막 문자 경계를 찾음
    private fun getPreviewEndIndex(text: String, estimatedIndex: Int): Int {
        val boundary = BreakIterator.getCharacterInstance().apply { setText(text) }
        var previousBoundary = boundary.current()

        // Walks character boundaries until one passes estimatedIndex. For 20 ASCII letters and an
        // index of 15, next() returns 16 and 15 is kept. If a surrogate pair spans 14 to 16, 14 is
        // kept so the pair is not split.
        while (boundary.next() <= estimatedIndex) {
            previousBoundary = boundary.current()
        }

        return previousBoundary
    }

    fun getNameForPreview(name: String): String  {
        val previewIndex = 15
        return if (name.length > previewIndex) {
            val endIndex = getPreviewEndIndex(name, previewIndex)
            name.substring(0, endIndex) + ELLIPSIS
        } else {
            name
        }
    }

    fun setEditable(editText: EditText, editable: Boolean) {
        if (!editable) {
            if (editText.keyListener != null) editText.tag = editText.keyListener
            editText.keyListener = null
        } else if (editText.tag is KeyListener) {
            editText.keyListener = (editText.tag as KeyListener)
        }
    }
}
