/*
 * Binds a places-map view model to a Compose view inside a view holder and keeps a Compose
 * MutableState snapshot built from the model's layout metadata, layout key, places and thumbnail
 * source. onBind rebuilds that state and registers forever-observers, onPause removes them and
 * onResume adds them again, so observe and unobserve calls have to stay paired. Thumbnail
 * emissions rebuild the state. Focused-layer emissions show or hide the container that the
 * composable hands back through onComposition.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.placesmap

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import app.editor.input.EditTextKeyBinder

open class SEEditorPlacesMapComposeViewHolder<T : SEEditorPlacesMapViewModel>(
    mountView: View,
    initialViewModel: T,
) : BaseViewHolder<T>(view = mountView), EditTextKeyBinder {
    /**
     * Kept as a Lazy so createState can ask isInitialized; during the first read the delegate is
     * still uninitialized, so createState starts from a default SEPlacesMapState.
     */
    private val stateDelegate = lazy { mutableStateOf(createState(initialViewModel)) }
    private val state: MutableState<SEPlacesMapState> by stateDelegate

    private val placeSelectedObserver = Observer { thumbnailSrc: String ->
        state.value = createState(viewModel, thumbnailSrc)
    }

    /**
     * While container is null, before onComposition runs, emissions change nothing.
     */
    private val focusedLayerObserver: Observer<Boolean> by lazy {
        Observer { focused ->
            container?.visibility = if (focused) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * If the layout has no view with this id, composeView is null and composeContent sets no
     * content.
     */
    final override val composeView: ComposeView? = mountView.findViewById<ComposeView>(R.id.compose_view)
    var container: ViewGroup? = null
        private set

    init {
        // viewModel is assigned before composeContent because the content lambda reads
        // viewModel.editorKey.
        viewModel = initialViewModel
        composeContent()
    }

    /**
     * componentMeta!! throws if the model has no component meta. Null place names or addresses
     * become empty strings, so a place with name "A" and a null address yields Place("A", "").
     */
    fun createState(model: T, thumbnailSrc: String = ""): SEPlacesMapState {
        val previous = if (stateDelegate.isInitialized()) state.value else SEPlacesMapState()
        return previous.copy(
            layoutsMeta = model.componentMeta!!.layouts,
            layoutKey = model.layout,
            thumbnailSrc = thumbnailSrc,
            places = model.places.value.map {
                SEPlacesMapState.Place(
                    name = it.name ?: "",
                    address = it.address ?: "",
                )
            }
        )
    }

    private fun composeContent() {
        // The content reads state.value, so each later assignment to state.value triggers
        // recomposition.
        composeView?.setContent {
            composeSePlacesMapComponent(
                key = viewModel.editorKey,
                state = state.value,
                onComposition = ::onComposition,
                onItemTouch = { onTouchAction(itemView, null) },
            )
        }
    }

    private fun observeViewModel() {
        viewModel.getThumbnailSrc(itemView.context).observeForever(placeSelectedObserver)
        viewModel.showFocusedLayer.observeForever(focusedLayerObserver)
    }

    fun unobserveViewModel() {
        viewModel.getThumbnailSrc(itemView.context).removeObserver(placeSelectedObserver)
        viewModel.showFocusedLayer.removeObserver(focusedLayerObserver)
    }

    override fun onBind(model: T) {
        // Removing the observers first means a re-bind leaves no leftover registrations. The
        // thumbnail is reset to empty until the next emission arrives.
        unobserveViewModel()
        state.value = createState(model)
        super.onBind(model)
        attachKeyListener(model.editorKey, itemView)
        observeViewModel()
    }

    open fun onComposition(containerView: ViewGroup) {
        container = containerView.apply {
            // Apply the focused-layer visibility once, after the container's first layout.
            this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself, so it acts on the first layout only. A null
                    // showFocusedLayer counts as false, which hides the container.
                    view.removeOnLayoutChangeListener(this)
                    focusedLayerObserver.onChanged(viewModel.showFocusedLayer.value == true)
                }
            })
        }
    }

    override fun attachKeyListener(editorKey: EditorKey, editTextView: View) {
        super.attachKeyListener(editorKey, editTextView)
    }

    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        // This undoes the registrations that onBind or onResume made, so the forever-observers do
        // not keep receiving updates while the holder is paused.
        unobserveViewModel()
    }
}
