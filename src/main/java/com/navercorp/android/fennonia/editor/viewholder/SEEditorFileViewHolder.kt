/*
 * Shows an editable file attachment as Compose UI inside the layout's ComposeView, once the view
 * model carries component metadata. The UI reads a single MutableState<SEFileState>, which
 * createState rebuilds from the view model on each bind and on each uploadValid change, so
 * assigning it triggers recomposition. Two observers are added only while Compose is active and
 * removed around rebinds and pauses: one for showFocusedLayer, which drives the normal container's
 * visibility, and one for uploadValid. bind supplies the normal and focused containers, and the
 * upload placeholder is attached into the focused container or, without Compose, into
 * placeholder_container.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.annotation.MainThread
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.view.compose.ViewGroupBinder
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderView
import com.navercorp.android.fennonia.editor.viewholder.compose.file.SEFileState
import com.navercorp.android.fennonia.editor.viewholder.compose.file.SEFileComponent
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel
import com.navercorp.fennonia.core.viewholder.GenericViewHolderK
import app.editor.input.EditTextKeyBinder

/**
 * 편집가능한 파일 첨부를 위한 ViewHolder
 *
 * XML 레이아웃의 ComposeView를 통해 Compose UI를 렌더링합니다.
 */
open class SEEditorFileViewHolder constructor(
    view: View,
    model: SEEditorFileViewModel,
) : GenericViewHolderK<SEEditorFileViewModel>(view), ViewGroupBinder, EditTextKeyBinder {
    /**
     * Null until bind runs, so focusObserver changes nothing before then.
     */
    var normalContainer: ViewGroup? = null
        private set
    private var focusedContainer: ViewGroup? = null
    /**
     * Set to true only by showCompose and never reset here; it gates observer registration, state
     * refresh and the choice of placeholder parent.
     */
    private var composeActive = false

    private val placeholderContainer: ViewGroup? =
        view.findViewById<ViewGroup>(R.id.placeholder_container)

    /**
     * Kept as a separate Lazy so createState can ask isInitialized(). Building the first state
     * therefore starts from SEFileState() instead of reading state, which would re-enter this
     * initializer.
     */
    private val stateDelegate: Lazy<MutableState<SEFileState>> = lazy {
        // The first read of state, from composition or onBind, runs createState, so componentMeta
        // and its layout must already exist by then.
        mutableStateOf(createState(model))
    }

    private val state: MutableState<SEFileState> by stateDelegate

    /**
     * A single lazy instance, so removeObserver removes the same object that observeForever added.
     */
    private val focusObserver: Observer<Boolean> by lazy {
        Observer { isShowFocused ->
            normalContainer?.isVisible = isShowFocused
        }
    }

    /**
     * Rebuilds the whole SEFileState from the current viewModel whenever uploadValid changes.
     */
    val uploadCallback: Observable.OnPropertyChangedCallback by lazy {
        // Rebuilds from the viewModel that is bound now, not the constructor model, and ignores
        // propertyId.
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // 업로드 상태 변경 시 state 갱신 → Compose 자동 리컴포지션
                state.value = createState(viewModel)
            }
        }
    }

    final override val composeView: ComposeView? =
        view.findViewById(R.id.compose_view)

    /**
     * Runs after composeView is initialised, because initialisers run in declaration order, so
     * showCompose can set content on it. The componentMeta check keeps createState's non-null
     * assertions from failing.
     */
    init {
        viewModel = model
        if (model.componentMeta != null) {
            showCompose()
        }
    }

    private fun bindPlaceholder() {
        // With Compose active and bind not yet called, focusedContainer is null and nothing is
        // attached.
        val group = getPlaceholderParent() ?: return
        SEUploadablePlaceholderView
            .attach(
                group,
                viewModel.editorKey,
                viewModel.ctype,
                viewModel.componentType ?: "",
                viewModel.componentMeta?.layouts?.get(viewModel.layout)?.getObjectOrNull("placeholder"),
            ).setUploadCheckable(viewModel)
    }

    private fun getPlaceholderParent(): ViewGroup? {
        return if (composeActive) focusedContainer else placeholderContainer
    }

    private fun registerFocusCallback() {
        if (composeActive) {
            // observeForever is not tied to a lifecycle, so every registration needs the matching
            // removeObserver in unregisterFocusCallback.
            viewModel.showFocusedLayer.observeForever(focusObserver)
            viewModel.uploadValid.addOnPropertyChangedCallback(uploadCallback)
        }
    }

    private fun unregisterFocusCallback() {
        if (composeActive) {
            viewModel.showFocusedLayer.removeObserver(focusObserver)
            viewModel.uploadValid.removeOnPropertyChangedCallback(uploadCallback)
        }
    }

    @MainThread
    override fun bind(normal: ViewGroup, focused: ViewGroup) {
        normalContainer = normal
        focusedContainer = focused
        // Placeholder is re-attached now that focusedContainer exists.
        bindPlaceholder()

        // 첫 레이아웃 이후 showFocusedLayer 값을 한 번 반영
        normal.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing itself first means only the first layout change applies the value;
                    // later layouts leave visibility to focusObserver.
                    v.removeOnLayoutChangeListener(this)
                    // A null LiveData value counts as false.
                    focusObserver.onChanged(viewModel.showFocusedLayer.value == true)
                }
            },
        )
    }

    /**
     * Compose UI를 표시
     *
     * XML 레이아웃의 ComposeView에 Compose 콘텐츠를 설정합니다.
     */
    fun showCompose() {
        composeActive = true

        // Reading state.value inside the content subscribes composition, so later assignments in
        // onBind or uploadCallback recompose with the new SEFileState.
        composeView?.setContent {
            val editorKey = viewModel.editorKey
            val currentState = state.value
            SEFileComponent(
                key = editorKey,
                state = currentState,
                onItemTouch = remember { { onTouchAction(itemView, null) } },
                fileCompositionListener = this,
            )
        }
    }

    fun createState(model: SEEditorFileViewModel): SEFileState {
        // Copying the previous state keeps any SEFileState fields not set below.
        val previousState = if (stateDelegate.isInitialized()) state.value else SEFileState()
        // Throws if componentMeta is null or has no layout under model.layout.
        val layout = model.componentMeta!!.layouts[model.layout]!!

        // A null uploadValid counts as false.
        return previousState.copy(
            layoutMeta = layout,
            fileName = model.fileName,
            uploadValid = model.uploadValid.get() == true,
        )
    }

    override fun onBind(model: SEEditorFileViewModel) {
        if (composeActive) {
            state.value = createState(model)
        }

        // Observers leave whatever viewModel holds before super.onBind and are re-added to what it
        // holds afterwards.
        unregisterFocusCallback()
        super.onBind(model)
        registerFocusCallback()
        bindPlaceholder()
    }

    override fun attachKeyListener(
        key: EditorKey,
        view: View,
    ) {
        // Picks the EditTextKeyBinder default implementation explicitly.
        super<EditTextKeyBinder>.attachKeyListener(key, view)
    }

    override fun onResume() {
        super.onResume()
        // onResume and onPause pair the registration with the lifecycle.
        registerFocusCallback()
    }

    override fun onPause() {
        super.onPause()
        unregisterFocusCallback()
    }
}
