/*
 * Pushes a remote edit of a code block's contents into its edit text. The contents are plain text,
 * so they go in without span conversion. When the view model holds no text, the old text falls
 * back to an empty string.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers

import app.document.component.CodeComponent
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.viewholder.CodeViewHolder

/**
 * Handles text changes for CodeViewHolder.
 */
class CodeTextChangeHandler() : TextRemoteChangeHandler<CodeComponent, CodeViewHolder>(
    CodeComponent::class, CodeViewHolder::class
) {
    override fun applyRemoteChange(
        editorSpecs: SEEditorCustomSpecs,
        editorConfigs: EditorConfigs,
        holder: CodeViewHolder,
        component: CodeComponent
    ) {
        // No content comparison guards this call, so the old text is read and replaced on every
        // invocation.
        val spannable = holder.viewModel.codeContents.get()
        replaceText(
            oldText = spannable ?: "",
            newText = component.codeContents,
            view = holder.codeEditText
        )
    }

    /**
     * Blanking codeContents on both copies hides edits that touch only the code: if nothing else
     * differs, this returns false.
     */
    override fun isChanged(holder: CodeViewHolder, component: CodeComponent): Boolean {
        return component.copy(codeContents = "") != holder.viewModel.component.copy(codeContents = "")
    }
}
