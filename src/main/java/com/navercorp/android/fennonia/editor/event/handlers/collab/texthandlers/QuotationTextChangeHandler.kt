/*
 * Applies a remote edit of a quotation's two text fields, value and source, to their views and
 * decides whether anything else in the quotation changed. applyRemoteChange runs applyValue and
 * then applySource. Each one compares the incoming field with the one in the view model's
 * component through ParagraphContent and returns at once when they match. A changed field is
 * converted with the "quotation" specs and replaces the old text, and a null field is rendered
 * from an empty list. isChanged compares the components with both fields cleared.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers

import android.text.SpannableString
import app.document.component.QuotationComponent
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.viewholder.SEEditorQuotationViewHolder
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import paragraph.ParagraphContent
import document.subcomponent.ParagraphSubComponent

/**
 * The TextRemoteChangeHandler implementation for QuotationComponent.
 */
class QuotationTextChangeHandler() : TextRemoteChangeHandler<QuotationComponent, SEEditorQuotationViewHolder>(
    QuotationComponent::class, SEEditorQuotationViewHolder::class
) {
    fun applySource(
        editorSpecs: SEEditorCustomSpecs,
        editorConfigs: EditorConfigs,
        holder: SEEditorQuotationViewHolder,
        component: QuotationComponent
    ) {
        val newSourceContent = ParagraphContent.of(component.source)
        val oldSourceContent = ParagraphContent.of(holder.viewModel.component.source)
        // The check uses the stored component, so a field whose content is unchanged is skipped
        // even if the view currently shows something else.
        if (newSourceContent == oldSourceContent) return

        // The source view's old text is read from startText.
        val spannable = holder.viewModel.startText.get()

        // A null source is rendered from an empty list with the same specs, so the view is cleared
        // rather than skipped. Both quotation fields are converted as unfocused.
        replaceText(
            oldText = spannable ?: SpannableString(""),
            newText = component.source?.toSpannableWithSpecs(
                ctype = "quotation",
                customSpecs = editorSpecs,
                configs = editorConfigs,
                holdCache = false,
                supportRepresentative = false
            ) ?: emptyList<ParagraphSubComponent>().toSpannableWithSpecs(
                ctype = "quotation",
                customSpecs = editorSpecs,
                configs = editorConfigs,
                holdCache = false,
                supportRepresentative = false
            ),
            view = holder.sourceText
        )
    }

    override fun applyRemoteChange(
        editorSpecs: SEEditorCustomSpecs,
        editorConfigs: EditorConfigs,
        holder: SEEditorQuotationViewHolder,
        component: QuotationComponent
    ) {
        applyValue(editorSpecs, editorConfigs, holder, component)
        applySource(editorSpecs, editorConfigs, holder, component)
    }

    fun applyValue(
        editorSpecs: SEEditorCustomSpecs,
        editorConfigs: EditorConfigs,
        holder: SEEditorQuotationViewHolder,
        component: QuotationComponent
    ) {
        val newValueContent = ParagraphContent.of(component.value)
        val oldValueContent = ParagraphContent.of(holder.viewModel.component.value)
        // This is the same early return as in applySource, applied to value.
        if (newValueContent == oldValueContent) return

        // The value view's old text comes from endText and falls back to an empty SpannableString.
        val spannable = holder.viewModel.endText.get()

        // A null value is handled like a null source: an empty list is converted, so the view is
        // cleared instead of being skipped.
        replaceText(
            oldText = spannable ?: SpannableString(""),
            newText = component.value?.toSpannableWithSpecs(
                ctype = "quotation",
                customSpecs = editorSpecs,
                configs = editorConfigs,
                holdCache = false,
                supportRepresentative = false
            ) ?: emptyList<ParagraphSubComponent>().toSpannableWithSpecs(
                ctype = "quotation",
                customSpecs = editorSpecs,
                configs = editorConfigs,
                holdCache = false,
                supportRepresentative = false
            ),
            view = holder.valueText
        )
    }

    companion object {
        private fun normalize(component: QuotationComponent): QuotationComponent {
            // Source is set to an empty list and value to null on both sides, so neither field's
            // content affects the result.
            return component.copy(source = emptyList(), value = null)
        }
    }

    override fun isChanged(holder: SEEditorQuotationViewHolder, component: QuotationComponent): Boolean {
        // Example: two quotations that differ only in value or source text return false.
        return normalize(component) != normalize(holder.viewModel.component)
    }
}
