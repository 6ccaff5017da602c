package com.navercorp.android.fennonia.editor.utils

import android.text.SpannableString
import android.text.Spanned
import android.widget.EditText
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.fennonia.collab.base.SECollabRegistry
import com.navercorp.fennonia.collab.base.data.selection.Selectable

/**
 * Collaboration helpers for text fields.
 */
val supportedTypes: List<String> = listOf("wrappingParagraph", "chat", "webtoon")

/**
 * Both must hold: the key has a document key, and a collab view model exists for it.
 */
fun isCollabEnabled(editorKey: EditorKey): Boolean {
    return editorKey.docKey != null && SECollabRegistry.INSTANCE.getViewModel(editorKey) != null
}

/**
 * An editor opened on a shared document (its key has a document key) reaches the document through
 * the collaboration session: the screen connects it before the document view gets its adapter.
 */
fun isAccessOnly(editorKey: EditorKey): Boolean = editorKey.docKey != null

/**
 * Removes Selectable spans from both the text and the hint. Other spans are left alone.
 */
fun clearCollabSpans(editText: EditText) {
    // A field with no text is skipped.
    editText.text?.let { text ->
        for (span in text.getSpans(0, text.length, Selectable::class.java)) {
            text.removeSpan(span)
        }
    }
    // A plain, unspanned hint carries no spans and is left untouched.
    val hint = editText.hint as? Spanned ?: return
    // Spans are stripped from this copy, and the copy is set back as the hint so the view
    // shows the stripped version.
    val spannableString = SpannableString.valueOf(hint)
    for (span in spannableString.getSpans(0, spannableString.length, Selectable::class.java)) {
        spannableString.removeSpan(span)
    }
    editText.hint = spannableString
}
