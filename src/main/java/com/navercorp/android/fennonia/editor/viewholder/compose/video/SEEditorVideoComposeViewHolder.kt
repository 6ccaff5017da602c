/*
 * Binds a video component's view model to a Compose item view through one observable SEVideoState
 * that drives VideoLayouts. The state is built in full from the model on first read and on each
 * onBind. updateVideoState then refreshes it in part whenever the checked flag, caption content or
 * focus changes. Those listeners are removed and then added again in onBind, added in onResume and
 * removed in onPause. bind receives the focus-layer and placeholder containers from outside, and
 * the placeholder is attached again on each onBind using meta from the current state.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.video

import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import app.editor.input.EditTextKeyBinder
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData
import com.navercorp.android.fennonia.editor.view.compose.ViewGroupBinder
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel
import com.navercorp.fennonia.core.viewmodel.SEVideoViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ToggleViewModel
import com.navercorp.fennonia.core.DocumentRecyclerView
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.viewholder.BaseViewHolder

/**
 * Open for subclassing; createCaptionEditTextData is the overridable hook for caption editing.
 */
open class SEEditorVideoComposeViewHolder<T : SEEditorVideoViewModel>(
    view: View,
    model: T
) : BaseViewHolder<T>(view),
    ViewGroupBinder,
    EditTextKeyBinder {

    final override val composeView: ComposeView? =
        view.findViewById(R.id.compose_view)

    private var container: ViewGroup? = null
    private var placeholderContainer: ViewGroup? = null

    /**
     * Kept as an explicit Lazy so getCurrentState can query isInitialized; the first read of
     * videoState builds the state from the constructor model.
     */
    private val _videoStateDelegate = lazy {
        mutableStateOf(createVideoState(model))
    }
    private val videoState: MutableState<SEVideoState> by _videoStateDelegate

    /**
     * Both !! throw if componentMeta or its entry for model.layout is absent. The thumbnail path
     * is kept only when checkedObservable is true. The caption is visible when focused or when
     * content is non-blank, so unfocused with content null or "" gives false.
     */
    private fun createVideoState(model: T) = getCurrentState().copy(
        layoutMeta = model.componentMeta!!
            .layouts[model.layout]!! as LayoutBaseMetaAttrs,
        videoThumbnail = SEVideoState.Image(
            if (model.checkedObservable.get() == true) model.thumbnailPath else null,
        ),
        captionEditTextData = createCaptionEditTextData(model),
        captionVisible = model.focused.value == true || !model.content.get()
            .isNullOrBlank(),
        duration = model.playTimeText
    )

    /**
     * Does nothing until bind has supplied a placeholder container. A null title becomes an empty
     * string, and meta is the "placeholder" entry of the current layout meta.
     */
    private fun bindPlaceholder() {
        placeholderContainer?.also {
            SEUploadablePlaceholderView.attach(
                container = it,
                editorKey = viewModel.editorKey,
                ctype = viewModel.ctype,
                componentType = viewModel.title.get() ?: "",
                meta = videoState.value.layoutMeta.getObjectOrNull(
                    "placeholder",
                ),
            )
                .setUploadCheckable(viewModel as ToggleViewModel)
        }
    }

    /**
     * A single callback instance serves both checkedObservable and content, so unregisterCallbacks
     * can remove the same reference from each.
     */
    private val captionCallback by lazy {
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateVideoState()
            }
        }
    }

    private val captionObserver by lazy {
        Observer<Boolean> {
            updateVideoState()
        }
    }

    /**
     * Has no effect before bind sets container.
     */
    private val showFocusedLayerObserver by lazy {
        Observer<Boolean> {
            container?.isVisible = it
        }
    }

    /**
     * viewModel is assigned first because the content lambda handed to composeView reads it.
     */
    init {
        viewModel = model
        initCompose()
    }

    private fun registerCallbacks() {
        with(viewModel) {
            showFocusedLayer.observeForever(showFocusedLayerObserver)
            checkedObservable.addOnPropertyChangedCallback(captionCallback)
            content.addOnPropertyChangedCallback(captionCallback)
            focused.observeForever(captionObserver)
        }
    }

    private fun unregisterCallbacks() {
        with(viewModel) {
            showFocusedLayer.removeObserver(showFocusedLayerObserver)
            checkedObservable.removeOnPropertyChangedCallback(captionCallback)
            content.removeOnPropertyChangedCallback(captionCallback)
            focused.removeObserver(captionObserver)
        }
    }

    /**
     * Only caption visibility and thumbnail are recomputed; layout meta, caption edit data and
     * duration carry over, and assigning the MutableState triggers recomposition.
     */
    private fun updateVideoState() {
        videoState.value = getCurrentState().copy(
            captionVisible = viewModel.focused.value == true || !viewModel.content.get()
                .isNullOrBlank(),
            videoThumbnail = SEVideoState.Image(
                if (viewModel.checkedObservable.get() == true) viewModel.thumbnailPath else null
            )
        )
    }

    /**
     * Starts from the current caption data, so listeners already installed are reused and the ?:
     * fallbacks create new ones only when absent. The fallbacks write to viewModel, not the model
     * parameter, so they act on whichever model is bound when they fire.
     */
    open fun createCaptionEditTextData(
        model: SEEditorVideoViewModel
    ): SEComposeEditTextData {
        val captionEditTextData = getCurrentState().captionEditTextData
        return captionEditTextData.copy(
            text = SEComposeEditTextData.SEComposeEditTextText(
                value = model.content.get(),
                hint = itemView.context.getString(
                    com.navercorp.android.fennonia.commons.R.string.se_input_video_caption_placeholder
                )
            ),
            maxLength = model.hookRules.maxLength,
            permittedSpans = SEVideoViewModel.getSpanTypes(),
            textChangedListener = captionEditTextData.textChangedListener
                ?: SEEditText.TextChangeListener { text -> viewModel.content.set(text as Spannable) },
            selectionChangedListener = captionEditTextData.selectionChangedListener
                ?: { editText, start, end -> viewModel.onCursorMoved(editText, start, end) },
            inputEnterListener = captionEditTextData.inputEnterListener
                ?: { editText, start, count -> viewModel.onTextChanged(editText, start, count) }
        )
    }

    /**
     * While the lazy delegate is uninitialized, this returns a default SEVideoState. That lets the
     * first createVideoState, which runs inside the delegate, avoid reading videoState
     * recursively.
     */
    private fun getCurrentState(): SEVideoState = if (_videoStateDelegate.isInitialized()) {
        videoState.value
    } else {
        SEVideoState()
    }

    private fun initCompose() {
        composeView?.setContent {
            val videoWidth = DocumentRecyclerView.computeContentWidth(itemView.context)
            // Height follows the model's aspect ratio, e.g. a content width of 1080 with ratio 1.5
            // gives 720.
            val videoHeight = videoWidth / viewModel.videoAspectRatio
            // The remember call keeps one touch lambda across recompositions instead of creating a
            // new one on each pass.
            VideoLayouts(
                viewModel.editorKey,
                Size(videoWidth.toFloat(), videoHeight),
                videoState.value,
                remember { { onTouchAction(itemView, null) } },
                this@SEEditorVideoComposeViewHolder
            )
        }
    }

    @androidx.annotation.CallSuper
    override fun bind(container: ViewGroup, placeholderContainer: ViewGroup) {
        this.container = container
        this.placeholderContainer = placeholderContainer
        bindPlaceholder()

        // The listener removes itself after the first layout and applies the current
        // showFocusedLayer value once; later changes arrive through showFocusedLayerObserver.
        container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                showFocusedLayerObserver.onChanged(viewModel.showFocusedLayer.value == true)
            }
        })
    }

    /**
     * unregisterCallbacks runs before super.onBind and registerCallbacks after it, so listeners
     * are detached from and attached to whatever viewModel holds at each point.
     */
    override fun onBind(model: T) {
        videoState.value = createVideoState(model)
        attachKeyListener(model.editorKey, itemView)
        unregisterCallbacks()
        super.onBind(model)
        registerCallbacks()
        bindPlaceholder()
    }

    /**
     * Re-adds the observeForever observers that onPause removed.
     */
    override fun onResume() {
        super.onResume()
        registerCallbacks()
    }

    /**
     * Mirrors onResume so the forever observers and property callbacks do not stay attached while
     * paused.
     */
    override fun onPause() {
        super.onPause()
        unregisterCallbacks()
    }

}
