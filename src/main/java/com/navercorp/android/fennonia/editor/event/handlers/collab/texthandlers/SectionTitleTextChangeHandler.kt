/*
 * Applies a remote edit of a section title's text to its edit text and reports whether the section
 * title changed in anything besides that text.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers

import android.text.SpannableString
import app.document.component.SectionTitleComponent
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.viewholder.SectionTitleViewHolder
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs

class SectionTitleTextChangeHandler() :
    TextRemoteChangeHandler<SectionTitleComponent, SectionTitleViewHolder>(
        SectionTitleComponent::class, SectionTitleViewHolder::class
    ) {
    override fun applyRemoteChange(
        editorSpecs: SEEditorCustomSpecs,
        editorConfigs: EditorConfigs,
        holder: SectionTitleViewHolder,
        component: SectionTitleComponent
    ) {
        // No content comparison guards this method, so the title is converted with the
        // "sectionTitle" specs and replaced each time. The old text comes from getTitleText(), or
        // an empty SpannableString when that is null.
        val spannable = holder.viewModel.getTitleText().get()
        replaceText(
            oldText = spannable ?: SpannableString(""),
            newText = component.title.toSpannableWithSpecs(
                ctype = "sectionTitle",
                customSpecs = editorSpecs,
                configs = editorConfigs,
                holdCache = false,
                supportRepresentative = holder.viewModel.isFocused
            ),
            view = holder.editText
        )
    }

    override fun isChanged(holder: SectionTitleViewHolder, component: SectionTitleComponent): Boolean {
        // Clearing title on both copies makes title-only edits compare equal, so this returns
        // false for them.
        return component.copy(title = emptyList()) != holder.viewModel.component.copy(title = emptyList())
    }
}
