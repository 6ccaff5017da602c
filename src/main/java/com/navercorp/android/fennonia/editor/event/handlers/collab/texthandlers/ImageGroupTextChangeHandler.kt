/*
 * Applies a remote edit of an image group's caption to its caption view and tells whether the
 * group changed in anything else. The caption is converted with the "imageGroup" specs and marked
 * representative only while the view model is focused. It replaces the text held in
 * spannableField, or an empty SpannableString when that is null.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers

import android.text.SpannableString
import app.document.component.ImageGroupComponent
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.viewholder.ImageGroupViewHolder
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs

/**
 * The TextRemoteChangeHandler implementation for ImageGroupComponent.
 */
class ImageGroupTextChangeHandler() : TextRemoteChangeHandler<ImageGroupComponent, ImageGroupViewHolder>(
    ImageGroupComponent::class, ImageGroupViewHolder::class
) {
    override fun applyRemoteChange(
        editorSpecs: SEEditorCustomSpecs,
        editorConfigs: EditorConfigs,
        holder: ImageGroupViewHolder,
        component: ImageGroupComponent
    ) {
        val spannable = holder.viewModel.spannableField.get()
        replaceText(
            oldText = spannable ?: SpannableString(""),
            newText = component.caption.toSpannableWithSpecs(
                ctype = "imageGroup",
                customSpecs = editorSpecs,
                configs = editorConfigs,
                holdCache = false,
                supportRepresentative = holder.viewModel.isFocused
            ),
            view = holder.caption
        )
    }

    companion object {
        /**
         * Drops the caption and normalizes each image with ImageTextChangeHandler.normalize, so
         * per-image captions and local file state are ignored. The count and order of images still
         * count in the comparison.
         */
        private fun normalize(component: ImageGroupComponent): ImageGroupComponent {
            return component.copy(caption = null, images = component.images.map { image ->
                ImageTextChangeHandler.normalize(image)
            })
        }
    }

    override fun isChanged(holder: ImageGroupViewHolder, component: ImageGroupComponent): Boolean {
        // Example: an edit that changes only the group caption returns false.
        return normalize(component) != normalize(holder.viewModel.component)
    }
}
