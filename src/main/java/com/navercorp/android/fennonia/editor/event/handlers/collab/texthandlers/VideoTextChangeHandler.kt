/*
 * Applies a remote caption change to a video block. isChanged compares the two components with the
 * caption cleared. applyRemoteChange converts the incoming caption to spannable text and passes
 * it, with the current caption text, to the inherited replaceText for the caption view.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers

import android.text.SpannableString
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.viewholder.SEEditorVideoViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs

/**
 * 영상 컴포넌트 핸들러
 *
 * 영상 캡션을 적용하는 핸들러
 */
class VideoTextChangeHandler : TextRemoteChangeHandler<VideoComponent, SEEditorVideoViewHolder>(
    VideoComponent::class,
    SEEditorVideoViewHolder::class
) {
    override fun isChanged(
        holder: SEEditorVideoViewHolder,
        component: VideoComponent
    ): Boolean {
        // A difference in the caption alone gives false; a difference in any other field gives
        // true.
        return component.copy(caption = null) !=
                holder.viewModel.component.copy(caption = null)
    }

    override fun applyRemoteChange(specs: SEEditorCustomSpecs, configs: EditorConfigs, holder: SEEditorVideoViewHolder, component: VideoComponent) {
        // The current text comes from the view model's content and is read as an empty spannable
        // when null.
        val currentText = (holder.viewModel as SEEditorVideoViewModel).content.get() ?: SpannableString("")
        replaceText(
            oldText = currentText,
            newText = component.caption.toSpannableWithSpecs(
                "video",
                specs,
                configs,
                false,
                holder.viewModel.isFocused(),
            ),
            view = holder.captionView
        )
    }
}
