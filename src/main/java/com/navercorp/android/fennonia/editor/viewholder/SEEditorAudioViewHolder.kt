/*
 * Binds an editor audio component to its views, drawing it with Compose when the model has
 * component metadata at construction and otherwise using only an upload placeholder. Construction
 * fixes the mode in isComposeActive, and bind supplies the containers that the placeholder and the
 * focused-layer visibility act on. In Compose mode, the view model's upload flag and focused-layer
 * flag feed a lazily created audio state and the layout container's visibility. These listeners
 * are attached in doBind and detached in doUnBind, which onBind, onResume and onPause call in
 * pairs.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.annotation.MainThread
import app.editor.input.EditTextKeyBinder
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.view.compose.ViewGroupBinder
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderView
import com.navercorp.android.fennonia.editor.viewholder.compose.audio.SEAudioState
import com.navercorp.android.fennonia.editor.viewholder.compose.audio.renderSEAudioComponent
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel
import com.navercorp.fennonia.core.viewholder.GenericViewHolderC

open class SEEditorAudioViewHolder(view: View, model: SEEditorAudioViewModel) :
    GenericViewHolderC<SEEditorAudioViewModel>(view), ViewGroupBinder, EditTextKeyBinder {
    /**
     * Null until bind assigns it, so the focused-layer observer does nothing before then.
     */
    var layoutContainer: ViewGroup? = null
    var composeContainer: ViewGroup? = null

    final override val composeView: ComposeView? =
        view.findViewById(R.id.compose_view)
    private var isComposeActive = false

    private val placeholderContainer: ViewGroup? =
        view.findViewById(R.id.placeholder_container)

    /**
     * Evaluated on every access, so the placeholder goes into the Compose container once
     * setupCompose has set the flag.
     */
    private val activeContainer: ViewGroup?
        get() = if (isComposeActive) composeContainer else placeholderContainer

    @MainThread
    override fun bind(layoutContainer: ViewGroup, composeContainer: ViewGroup) {
        this.layoutContainer = layoutContainer
        this.composeContainer = composeContainer
        // In Compose mode the placeholder goes into the container just assigned above.
        bindPlaceholder()
        // Apply the focused-layer visibility once, after the first layout pass.
        layoutContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                // Removing itself first makes this run on the first layout change only.
                v.removeOnLayoutChangeListener(this)
                // A null LiveData value counts as false, so the layer starts hidden.
                focusedObserver.onChanged(viewModel.showFocusedLayer.value == true)
            }
        })
    }

    fun bindPlaceholder() {
        // Does nothing when the active container is null, for example in Compose mode before bind.
        // A missing meta, layout or "placeholder" entry yields null meta, and a null componentType
        // becomes "".
        activeContainer?.let { container ->
            val placeholderMeta = viewModel.componentMeta
                ?.layouts
                ?.get(viewModel.layout)
                ?.getObjectOrNull("placeholder")
            SEUploadablePlaceholderView.attach(
                container,
                viewModel.editorKey,
                viewModel.ctype,
                viewModel.componentType ?: "",
                placeholderMeta
            )
                .setUploadCheckable(viewModel)
        }
    }


    /**
     * Held lazily as one instance so that removeObserver in doUnBind matches the observer
     * registered in doBind.
     */
    private val focusedLayerObserver: Observer<Boolean> by lazy {
        Observer<Boolean> { visible ->
            layoutContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private val focusedObserver: Observer<Boolean>
        get() = focusedLayerObserver

    fun setupCompose() {
        isComposeActive = true
        // Reading through the delegate makes the content recompose whenever audioState.value is
        // replaced.
        composeView?.setContent {
            val state by audioState
            renderSEAudioComponent(
                state,
                this@SEEditorAudioViewHolder,
                editorKey = viewModel.editorKey,
                onItemTouch = {
                    onTouchAction(itemView, null)
                }
            )
        }
    }

    /**
     * One shared instance so the remove call in doUnBind matches the add in doBind.
     */
    private val uploadValidCallback: Observable.OnPropertyChangedCallback by lazy {
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                audioState.value = createLayoutState(viewModel)
            }
        }
    }

    /**
     * The first state is built from the constructor's model. Keeping the Lazy lets
     * createLayoutState ask isInitialized.
     */
    private val stateLazy = lazy { mutableStateOf(createLayoutState(model)) }

    private val audioState: MutableState<SEAudioState> by stateLazy

    // Builds on the current state once it exists, otherwise on a default one.
    private fun createLayoutState(model: SEEditorAudioViewModel): SEAudioState {
        // Reading audioState while stateLazy is still running its own initializer would re-enter
        // the lazy, so the first build starts from a default SEAudioState instead.
        val elementContentMeta = if (stateLazy.isInitialized()) audioState.value else SEAudioState()
        // copy keeps every other field of the previous state and replaces only these three. The !!
        // reads expect componentMeta and an entry for model.layout, and uploadValid becomes false
        // unless get() returns true.
        return elementContentMeta.copy(
            layoutMeta = model.componentMeta!!.layouts[model.layout]!!,
            audioName = model.fileName,
            uploadValid = model.uploadValid.get() == true,
        )
    }

    override fun onBind(viewModel: SEEditorAudioViewModel) {
        if (isComposeActive) {
            audioState.value = createLayoutState(viewModel)
        }
        // Detaches from the model currently held before super.onBind runs, and doBind then
        // attaches to whatever model is held afterwards.
        doUnBind()
        super.onBind(viewModel)
        doBind()
        bindPlaceholder()
    }

    override fun onResume() {
        super.onResume()
        doBind()
    }

    override fun onPause() {
        super.onPause()
        doUnBind()
    }

    private fun doBind() {
        if (isComposeActive) {
            // observeForever ignores lifecycles, so each registration must be matched by the
            // removal in doUnBind.
            viewModel.showFocusedLayer.observeForever(focusedLayerObserver)
            viewModel.uploadValid.addOnPropertyChangedCallback(
                uploadValidCallback
            )
        }
    }

    private fun doUnBind() {
        if (isComposeActive) {
            viewModel.showFocusedLayer.removeObserver(focusedLayerObserver)
            viewModel.uploadValid.removeOnPropertyChangedCallback(
                uploadValidCallback
            )
        }
    }

    /**
     * Runs after the property initializers above, so isComposeActive = false has already been
     * applied and is not reset after setupCompose. Nothing shown sets it back, so a holder built
     * without componentMeta stays in placeholder mode.
     */
    init {
        viewModel = model
        if (model.componentMeta != null) {
            setupCompose()
        }
    }
}
