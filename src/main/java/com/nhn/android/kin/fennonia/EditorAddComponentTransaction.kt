/*
 * Turns text into editor paragraphs through one SEAddComponentTransaction made from the given
 * context, adapter and editor key. addText splits the text into lines, reduces each line's HTML to
 * plain text, and wraps it in a SpannableParagraphCommand.
 */
package com.nhn.android.kin.fennonia

import android.content.Context
import android.text.Html
import android.text.SpannableString
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.transaction.SEAddComponentTransaction
import com.navercorp.android.fennonia.editor.transaction.command.SpannableParagraphCommand

class EditorAddComponentTransaction(context: Context, adapter: SEEditorDocumentAdapter, editorKey: EditorKey) {

    private val transaction = SEAddComponentTransaction(context, adapter, editorKey)

    // Each line of the text is added and committed as its own paragraph
    fun addText(text: String) {
        // An empty string still splits into one empty line, so it adds one empty paragraph.
        val lines = text.split("\n")
        for (line in lines) {
            // Calling toString drops the spans Html.fromHtml built, so "<b>Hi</b>" becomes plain
            // "Hi".
            val spannable = SpannableString(Html.fromHtml(line, Html.FROM_HTML_MODE_COMPACT).toString())
            transaction.addCommand(SpannableParagraphCommand(spannable))
            transaction.commit(null, null)
        }
    }
}
