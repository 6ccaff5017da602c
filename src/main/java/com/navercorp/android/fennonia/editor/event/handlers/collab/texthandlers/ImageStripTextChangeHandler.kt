/*
 * Applies a remote edit of an image strip's caption to its caption view and tells whether the
 * strip changed in anything else. The caption is converted with the "imageStrip" specs, with
 * representative support following the view model's focus. The old text comes from spannableField,
 * or an empty SpannableString when that holds nothing.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers

import android.text.SpannableString
import app.document.component.ImageStripComponent
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.viewholder.ImageStripViewHolder
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs

/**
 * The TextRemoteChangeHandler implementation for ImageStripComponent.
 */
class ImageStripTextChangeHandler() : TextRemoteChangeHandler<ImageStripComponent, ImageStripViewHolder>(
    ImageStripComponent::class, ImageStripViewHolder::class
) {
    override fun applyRemoteChange(
        editorSpecs: SEEditorCustomSpecs,
        editorConfigs: EditorConfigs,
        holder: ImageStripViewHolder,
        component: ImageStripComponent
    ) {
        val spannable = holder.viewModel.spannableField.get()
        replaceText(
            oldText = spannable ?: SpannableString(""),
            newText = component.caption.toSpannableWithSpecs(
                ctype = "imageStrip",
                customSpecs = editorSpecs,
                configs = editorConfigs,
                holdCache = false,
                supportRepresentative = holder.viewModel.isFocused
            ),
            view = holder.caption
        )
    }

    companion object {
        private fun normalize(component: ImageStripComponent): ImageStripComponent {
            // Clears the caption and normalizes every image through
            // ImageTextChangeHandler.normalize. The mapped images are collected into a MutableList
            // before they go into copy.
            return component.copy(caption = null, images = component.images.map { image ->
                ImageTextChangeHandler.normalize(image)
            }.toMutableList())
        }
    }

    override fun isChanged(holder: ImageStripViewHolder, component: ImageStripComponent): Boolean {
        // Returns true only for differences outside the caption and the images' local fields, such
        // as an added or reordered image, since list equality compares the images element by
        // element.
        return normalize(component) != normalize(holder.viewModel.component)
    }
}
