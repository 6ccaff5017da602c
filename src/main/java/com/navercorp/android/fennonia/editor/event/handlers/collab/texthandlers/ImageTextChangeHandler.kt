/*
 * Applies a remote edit of a single image's caption to its caption edit view. It also holds the
 * normalization that the group, strip and document title handlers reuse. The caption is converted
 * with the "image" specs, with representative support following the view model's focus. It
 * replaces the current spannableField text, or an empty SpannableString when that is null.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers

import android.text.SpannableString
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.viewholder.SEEditorImageViewHolder
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs

/**
 * The TextRemoteChangeHandler implementation for ImageComponent.
 */
class ImageTextChangeHandler() : TextRemoteChangeHandler<ImageComponent, SEEditorImageViewHolder>(
    ImageComponent::class, SEEditorImageViewHolder::class
) {
    override fun applyRemoteChange(
        editorSpecs: SEEditorCustomSpecs,
        editorConfigs: EditorConfigs,
        holder: SEEditorImageViewHolder,
        component: ImageComponent
    ) {
        val spannable = holder.viewModel.spannableField.get()
        replaceText(
            oldText = spannable ?: SpannableString(""),
            newText = component.caption.toSpannableWithSpecs(
                ctype = "image",
                customSpecs = editorSpecs,
                configs = editorConfigs,
                holdCache = false,
                supportRepresentative = holder.viewModel.isFocused
            ),
            view = holder.captionEdit
        )
    }

    /**
     * Unlike in the other handlers, normalize here is not private, and the group, strip and title
     * handlers call it for the images nested in their components.
     */
    companion object {
        // Clears the text and local-only fields so that only other changes are compared
        fun normalize(component: ImageComponent): ImageComponent {
            // The local-only fields are this device's file and upload state (the underscored ones).
            return component.copy(
                caption = null,
                _localPath = null,
                _uri = null,
                _resizedPath = null,
                _remotePath = null,
                _currentTargetWidth = 0,
                _originalFileSize = null
            )
        }
    }

    override fun isChanged(holder: SEEditorImageViewHolder, component: ImageComponent): Boolean {
        // Example: a remote copy that differs only in caption, or only in _currentTargetWidth (0
        // against 1080), normalizes to the same value, so this returns false.
        return normalize(component) != normalize(holder.viewModel.component)
    }
}
