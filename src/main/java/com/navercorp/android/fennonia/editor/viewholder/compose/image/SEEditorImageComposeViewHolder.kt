/*
 * Renders an image component through Compose from a single MutableState of SEImageState, built
 * lazily from the view model and replaced with copies whenever view model values change. Place,
 * checked, caption-text and focus changes reach onPlaceChanged or onCaptionChanged through the two
 * callback classes and a LiveData observer. Those methods copy the current state and change only
 * their own fields. The listeners are registered in onResume and onBind and removed in onPause.
 * bind supplies an outside focused layer and placeholder container; the placeholder is attached
 * there from the state's layout meta and receives loading updates through onLoading.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.image

import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.compose.PlaceholderLoadingListener
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData
import com.navercorp.android.fennonia.editor.view.compose.ViewGroupBinder
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import app.editor.input.EditTextKeyBinder
import com.navercorp.android.fennonia.commons.R as CommonsR

open class SEEditorImageComposeViewHolder<VM : SEEditorImageViewModel>(itemView: View, viewModel: VM) :
    BaseViewHolder<VM>(itemView), ViewGroupBinder, PlaceholderLoadingListener, EditTextKeyBinder {
    /**
     * Lazy so the state is built on first read. While createState runs, the delegate is not yet
     * initialized, so defaultState returns an empty SEImageState instead of recursing into this
     * delegate.
     */
    private val _imageStateDelegate: Lazy<MutableState<SEImageState>> = lazy {
        mutableStateOf(createState(viewModel))
    }
    private val imageState: MutableState<SEImageState>
        get() = _imageStateDelegate.value
    /**
     * Used for the Observable fields checkedObservable and spannableField, while captionObserver
     * serves the focused LiveData; both end in onCaptionChanged.
     */
    val captionCallback: CaptionChangeCallback by lazy { CaptionChangeCallback(this) }
    val captionObserver: Observer<Boolean> by lazy { Observer {
        onCaptionChanged()
    } }
    /**
     * Does nothing until bind has supplied a focused layer; a false value hides the layer with
     * GONE, so it takes no layout space.
     */
    private val showFocusedLayerObserver: Observer<Boolean> by lazy { Observer { showFocusedLayer ->
         focusedLayer?.visibility = if (showFocusedLayer) View.VISIBLE else View.GONE
    } }
    val placeCallback: PlaceChangeCallback by lazy { PlaceChangeCallback(this) }
    /**
     * If the item layout has no compose_view, no content is set and the image is not rendered.
     */
    final override val composeView: ComposeView? = itemView.findViewById(R.id.compose_view)

    init {
        // Assigned before setContent because the content lambda reads viewModel.editorKey from the
        // holder.
        this.viewModel = viewModel
        composeView?.setContent {
            val editorKey = this@SEEditorImageComposeViewHolder.viewModel.editorKey
            // Reading through the delegate subscribes the composition, so each later assignment to
            // imageState.value recomposes the component.
            val imageStateValue by imageState
            // Taps are forwarded to onTouchAction with no event.
            SEImageComponent(editorKey, imageStateValue, this@SEEditorImageComposeViewHolder, this, onImageTouch = { onTouchAction(itemView, null) })
        }
    }

    private var focusedLayer: ViewGroup? = null
    private var placeholderContainer: ViewGroup? = null

    /**
     * Stores both containers first, because updatePlaceholder and the focused-layer observer read
     * them.
     */
    override fun bind(focusedLayer: ViewGroup, placeholderContainer: ViewGroup) {
        this.focusedLayer = focusedLayer
        this.placeholderContainer = placeholderContainer
        updatePlaceholder(viewModel)

        focusedLayer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removes itself, so visibility is applied once, after the next layout of the
                // layer; a null showFocusedLayer counts as false and hides it.
                v.removeOnLayoutChangeListener(this)
                showFocusedLayerObserver.onChanged(viewModel.showFocusedLayer.value == true)
            }
        })
    }

    fun updatePlaceholder(viewModel: VM) {
        // No-op before bind. A null layoutKey is passed as an empty string, and the placeholder
        // meta is read from the current state, so the state must already be built.
        placeholderContainer?.let {
            val state = SEUploadablePlaceholderView.attach(it, viewModel.editorKey, viewModel.ctype, viewModel.layoutKey ?: "", imageState.value.layoutMeta.getObjectOrNull("placeholder"))
            state.setUploadCheckable(viewModel)
        }

    }

    open fun createCaptionData(viewModel: SEEditorImageViewModel): SEComposeEditTextData {
        val default = defaultState().captionEditTextData
        // Starts from the current caption data so existing listeners are kept; the fallbacks apply
        // only where a listener is null and write to the holder's current viewModel, not the
        // argument.
        return default.copy(
            text = SEComposeEditTextData.SEComposeEditTextText(
                value = viewModel.spannableField.get(),
                hint = itemView.context.getString(CommonsR.string.se_input_image_caption_placeholder)
            ),
            maxLength = viewModel.imageSpec.maxLength,
            typeface = default.typeface,
            textChangedListener = default.textChangedListener
                ?: SEEditText.TextChangeListener { this.viewModel.spannableField.set(it as Spannable) },
            selectionChangedListener = default.selectionChangedListener
                ?: { editText: EditText, start: Int, end: Int -> this.viewModel.onCursorMoved(editText, start, end) },
            inputEnterListener = default.inputEnterListener
                ?: { editText: EditText, start: Int, count: Int -> this.viewModel.onTextChanged(editText, start, count) }
        )
    }

    fun createCaptionState(imageViewModel: VM): SEImageState.Image {
        val imageUrl = imageViewModel.getImagePath(false)
        // Falls back to the local image only when no remote url is available
        val placeholder: Any? = if (imageUrl.isBlank()) {
            imageViewModel.component._localPath
        } else {
            imageUrl
        }
        return SEImageState.Image(
            src = placeholder
        )
    }

    private fun createState(viewModel: VM): SEImageState {
        val default = defaultState()
        // Throws if componentMeta is null or has no entry for the current layout.
        val size = viewModel.componentMeta!!.layouts[viewModel.layout]!!

        return default.copy(
            layoutMeta = size,
            image = createCaptionState(viewModel),
            imageSize = SEImageState.Size(
                width = viewModel.component.width,
                height = viewModel.component.height
            ),
            isRepresentative = viewModel.representImage.get() == true,
            captionEditTextData = createCaptionData(viewModel),
            captionVisible = if (viewModel.focused.value == true) true else viewModel.checkedObservable.get() == true && viewModel.spannableField.get()?.isBlank() == false,
            place = viewModel.place.get()?.name
        )
    }

    // The state is still being created while the lazy delegate initializes, so an empty state is used then
    fun defaultState(): SEImageState =
        if (_imageStateDelegate.isInitialized()) imageState.value else SEImageState()

    /**
     * Refreshes only image, isRepresentative and captionVisible; caption data, place and size stay
     * as they were in the current state.
     */
    fun onCaptionChanged() {
        val captionVisible = if (viewModel.focused.value == true) true else viewModel.checkedObservable.get() == true && viewModel.spannableField.get()?.isBlank() == false
        imageState.value = defaultState().copy(
            image = createCaptionState(viewModel),
            isRepresentative = viewModel.representImage.get() == true,
            captionVisible = captionVisible
        )
    }

    fun onPlaceChanged() {
        // Replaces only place; a null place clears the name.
        imageState.value = defaultState().copy(place = viewModel.place.get()?.name)
    }

    override fun onLoading(loading: SEUploadablePlaceholderState.Loading) {
        // Dropped if bind has not yet supplied a container.
        placeholderContainer?.let { SEUploadablePlaceholderView.updateState(it, loading) }
    }

    override fun onResume() {
        super.onResume()
        bindCallbacks()
    }

    override fun onPause() {
        super.onPause()
        unbindCallbacks()
    }

    private fun bindCallbacks() {
        viewModel.place.addOnPropertyChangedCallback(placeCallback)
        // observeForever is not tied to a lifecycle, so each registration here needs the matching
        // removal in unbindCallbacks. Registering also delivers the current value if one is set.
        viewModel.showFocusedLayer.observeForever(showFocusedLayerObserver)
        viewModel.checkedObservable.addOnPropertyChangedCallback(captionCallback)
        viewModel.spannableField.addOnPropertyChangedCallback(captionCallback)
        viewModel.focused.observeForever(captionObserver)
    }

    private fun unbindCallbacks() {
        // Removing a listener that is not registered has no effect, which lets onBind call this
        // unconditionally.
        viewModel.place.removeOnPropertyChangedCallback(placeCallback)
        viewModel.showFocusedLayer.removeObserver(showFocusedLayerObserver)
        viewModel.checkedObservable.removeOnPropertyChangedCallback(captionCallback)
        viewModel.spannableField.removeOnPropertyChangedCallback(captionCallback)
        viewModel.focused.removeObserver(captionObserver)
    }

    override fun onBind(viewModel: VM) {
        // Built from the argument, before super.onBind, so the new state is in place before the
        // placeholder is attached.
        imageState.value = createState(viewModel)

        // Listeners are removed before super.onBind and added again after it, so removal uses the
        // viewModel held before the call and registration uses the one held after it.
        unbindCallbacks()
        super.onBind(viewModel)
        attachKeyListener(viewModel.editorKey, itemView)
        bindCallbacks()
        updatePlaceholder(viewModel)
    }
}
