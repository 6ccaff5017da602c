/*
 * Applies a remote edit of a document title block to its two text views, title and subtitle, and
 * decides whether anything other than that text differs. applyRemoteChange runs applyTitle and
 * then applySubTitle. Each one compares the incoming field with the one stored in the view model's
 * component and returns early when the ParagraphContent values are equal, so an untouched field is
 * left alone. Otherwise the field is converted to spans with the "documentTitle" specs and handed
 * to replaceText. isChanged compares both components with title and subtitle blanked and the
 * background image normalized.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers

import android.text.SpannableString
import android.text.Spanned
import app.document.component.DocumentTitleComponent
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.viewholder.SEEditorDocumentTitleViewHolder
import com.navercorp.fennonia.collab.base.data.selection.RemoteUserLabelSpan
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import paragraph.ParagraphContent

/**
 * The TextRemoteChangeHandler implementation for DocumentTitleComponent.
 */
class DocumentTitleTextChangeHandler() : TextRemoteChangeHandler<DocumentTitleComponent, SEEditorDocumentTitleViewHolder>(
    DocumentTitleComponent::class, SEEditorDocumentTitleViewHolder::class
) {
    fun applySubTitle(
        editorSpecs: SEEditorCustomSpecs,
        editorConfigs: EditorConfigs,
        holder: SEEditorDocumentTitleViewHolder,
        component: DocumentTitleComponent
    ) {
        // The comparison is made against the component the view model holds, not against the text
        // shown in the view.
        val newSubTitleContent = ParagraphContent.of(component.subTitle)
        val oldSubTitleContent = ParagraphContent.of(holder.viewModel.component.subTitle)
        if (newSubTitleContent == oldSubTitleContent) return

        // The current subtitle text is read from imageField, and a missing value becomes an empty
        // SpannableString.
        val spannable = holder.viewModel.imageField.get()

        replaceText(
            oldText = spannable ?: SpannableString(""),
            newText = component.subTitle.toSpannableWithSpecs(
                ctype = "documentTitle",
                customSpecs = editorSpecs,
                configs = editorConfigs,
                holdCache = false,
                supportRepresentative = holder.viewModel.supportRepresentative()
            ),
            view = holder.getSubtitleView()
        )
    }

    override fun applyRemoteChange(
        editorSpecs: SEEditorCustomSpecs,
        editorConfigs: EditorConfigs,
        holder: SEEditorDocumentTitleViewHolder,
        component: DocumentTitleComponent
    ) {
        applyTitle(editorSpecs, editorConfigs, holder, component)
        applySubTitle(editorSpecs, editorConfigs, holder, component)
    }

    fun applyTitle(
        editorSpecs: SEEditorCustomSpecs,
        editorConfigs: EditorConfigs,
        holder: SEEditorDocumentTitleViewHolder,
        component: DocumentTitleComponent
    ) {
        val newTitleContent = ParagraphContent.of(component.title)
        val oldTitleContent = ParagraphContent.of(holder.viewModel.component.title)
        if (newTitleContent == oldTitleContent) return

        // The old title text comes from overlayField, with the same empty fallback.
        val spannable = holder.viewModel.overlayField.get()
        replaceText(
            oldText = spannable ?: SpannableString(""),
            newText = component.title.toSpannableWithSpecs(
                ctype = "documentTitle",
                customSpecs = editorSpecs,
                configs = editorConfigs,
                holdCache = false,
                supportRepresentative = holder.viewModel.supportRepresentative()
            ),
            view = holder.getTitleView()
        )

        // After the title is replaced, the hint is refreshed from the view's new text and from any
        // RemoteUserLabelSpan found on its current hint.
        holder.viewModel.updateHint(
            context = holder.itemView.context,
            text = holder.getTitleView()?.text,
            remoteUserLabelSpans = holder.getTitleView()?.hint.let {
                // A null title view gives a null hint, which fails the Spanned check, so the span
                // list is empty; a plain-text hint also yields an empty list.
                if (it is Spanned) {
                    it.getSpans(0, it.length, RemoteUserLabelSpan::class.java).toList()
                } else {
                    emptyList<RemoteUserLabelSpan>()
                }
            }
        )
    }

    companion object {
        /**
         * Blanks title and subtitle and runs the background image through
         * ImageTextChangeHandler.normalize; a null background stays null.
         */
        private fun normalize(component: DocumentTitleComponent): DocumentTitleComponent {
            val background = component.background
            val normalizedDocument = component.copy(
                subTitle = emptyList(),
                background = background?.copy(
                    image = ImageTextChangeHandler.normalize(background.image)
                ),
                title = emptyList()
            )
            return normalizedDocument
        }
    }

    /**
     * Example: two components that differ only in title text, or only in the background image's
     * _localPath, normalize to equal values, so this returns false.
     */
    override fun isChanged(holder: SEEditorDocumentTitleViewHolder, component: DocumentTitleComponent): Boolean {
        return normalize(component) != normalize(holder.viewModel.component)
    }
}
