/*
 * Binds a video component to its layout: the thumbnail, player, caption and placeholder views are
 * looked up once at construction, and key handling is registered in init. On bind, an upload
 * placeholder is attached using the component's per-layout placeholder metadata. Its success or
 * failure state then follows the thumbnail status, but only while the model is checked. Touch
 * actions go through hit-test dispatch before base handling, and bindListener defaults to a
 * remote-presence binder.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred

import app.editor.binding.ViewModelBinder

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.handlers.collab.SERemotePresenceBehavior
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel
import com.navercorp.fennonia.core.viewholder.VideoViewHolder

import app.editor.input.KeyEventBinder
import app.editor.input.TouchHitTester

@StabilityInferred(parameters = 0)
open class SEEditorVideoViewHolder(
    key: EditorKey,
    view: View,
    val uploadId: String
) : VideoViewHolder<SEEditorVideoViewModel>(view), TouchHitTester, KeyEventBinder {

    override val thumbnailView: ImageView =
        view.findViewById(R.id.iv_video_thumbnail)

    override val playerContainer: View? =
        view.findViewById(R.id.video_screen)

    override val captionWrapper: View? =
        view.findViewById(R.id.caption_wrapper)

    val captionView: EditText? =
        view.findViewById(R.id.caption)

    val placeholderContainer: ViewGroup =
        view.findViewById(R.id.placeholder_container)

    fun updatePlaceholderState() {
        // Comparing with true treats a null value as unchecked, so the placeholder state is left
        // unchanged then.
        if (viewModel.checkedObservable.get() == true) {
            viewModel.updateNoThumbnail()
            // Read after updateNoThumbnail so the refreshed flag picks FAILURE or SUCCESS.
            val failed = viewModel.noThumbnail
            SEUploadablePlaceholderView.updateState(
                placeholderContainer,
                if (failed) SEUploadablePlaceholderState.VideoThumbnail.FAILURE
                else SEUploadablePlaceholderState.VideoThumbnail.SUCCESS
            )
        }
    }

    /**
     * Declared above bindListener because property initializers run in order; placed below it,
     * bindListener would read this field before it is set and get null.
     */
    private val presenceBehavior: ViewModelBinder<SEEditorVideoViewModel> =
        SERemotePresenceBehavior()

    init {
        attachKeyListener(key, view)
    }

    override fun onBind(viewModel: SEEditorVideoViewModel) {
        super.onBind(viewModel)

        // Any missing link in the metadata chain (no component meta, no entry for the layout, no
        // placeholder object) passes null meta.
        SEUploadablePlaceholderView.attach(
            container = placeholderContainer,
            editorKey = viewModel.editorKey,
            ctype = viewModel.ctype,
            componentType = uploadId,
            meta = viewModel.componentMeta
                ?.layouts?.get(viewModel.layout)
                ?.getObjectOrNull("placeholder")
        ).setUploadCheckable(viewModel)

        // Runs after attach so the state is applied to the placeholder just configured for this
        // model.
        updatePlaceholderState()
    }

    override var bindListener: ViewModelBinder<SEEditorVideoViewModel>? = presenceBehavior

    override fun onTouchAction(view: View, event: MotionEvent?) {
        // The viewModel-aware dispatch sees the event before the base holder handles it.
        dispatchTouch(viewModel, event)
        super.onTouchAction(view, event)
    }
}
