/*
 * Applies a remote collaborator's text change to a plain text block. isChanged looks for
 * differences outside the text value. applyRemoteChange builds spannable text from the incoming
 * value and passes it, with the current text, to the inherited replaceText for the block's edit
 * field.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers

import android.text.SpannableString
import app.document.component.TextComponent
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.viewholder.TextViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs

class PlainTextChangeHandler : TextRemoteChangeHandler<TextComponent, TextViewHolder>(
    TextComponent::class,
    TextViewHolder::class,
) {
    override fun isChanged(holder: TextViewHolder, component: TextComponent): Boolean {
        // Both sides are copied with an empty value, so only the non-text fields are compared. Two
        // components that differ only in their text give false.
        return component.copy(value = emptyList()) !=
                holder.viewModel.component.copy(value = emptyList())
    }

    override fun applyRemoteChange(specs: SEEditorCustomSpecs, configs: EditorConfigs, holder: TextViewHolder, component: TextComponent) {
        // A null current text is read as an empty spannable, so the replacement then starts from
        // no text.
        val currentText = (holder.viewModel as SEEditorTextViewModel).spannableText.get() ?: SpannableString("")
        replaceText(
            oldText = currentText,
            newText = component.value.toSpannableWithSpecs(
                "text",
                specs,
                configs,
                false,
                holder.viewModel.isFocused(),
            ),
            view = holder.editText
        )
    }
}
