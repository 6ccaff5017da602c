/*
 * Shows a document title section (title, subtitle and background image) in a ComposeView, driven
 * by one Compose mutable state built from the view model. onBind rebuilds that state, re-registers
 * observers and reattaches the upload placeholder. bind supplies the outer content and focus
 * containers, which the placeholder, the focus rectangle and the focused-layer visibility toggle
 * all depend on. Observer registration follows the lifecycle: attached in onResume and onBind,
 * detached in onPause and before rebinding. Each rebuild keeps any listeners already in the title
 * and subtitle data and fills the gaps with defaults that call the view model.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.title

import android.graphics.Rect
import android.text.Spannable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.extfunc.isFileExists
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.compose.PlaceholderLoadingListener
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData
import com.navercorp.android.fennonia.editor.view.compose.ViewGroupBinder
import com.navercorp.android.fennonia.editor.view.compose.onMissingImageFile
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderView
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.fennonia.core.viewholder.ScrollAwareViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.editor.input.EditTextKeyBinder
import app.editor.input.TouchHitTester
import app.editor.listeners.OnEditTextActionListener
import app.editor.listeners.OnEditTextKeyListener
import java.io.File

/**
 * Holder for a title view model of type T; the model is stored as viewModel in init, before the
 * Compose content is set.
 */
open class SEEditorDocumentTitleComposeViewHolder<T : SEEditorDocumentTitleViewModel>(
    view: View,
    model: T
) :
    ScrollAwareViewHolder<T>(view, false),
    TouchHitTester,
    ViewGroupBinder,
    PlaceholderLoadingListener,
    EditTextKeyBinder {

    /**
     * Set by bind; the showFocusedLayer observer shows or hides it, and does nothing while it is
     * still null.
     */
    private var contentContainer: ViewGroup? = null
    /**
     * Set by bind; hosts the upload placeholder and is the focus-rect target when the model is
     * removable.
     */
    private var focusContainer: ViewGroup? = null
    /**
     * Filled from the onFocusContainer callback of the composable; it is the focus-rect target for
     * models that are not removable.
     */
    private var focusAnchor: View? = null

    /**
     * Built on first read. While this lambda runs, isInitialized() is still false, so
     * buildTitleLayout copies from an empty SEDocumentTitleState, and titleLayout/subtitleLayout
     * return that empty state's data instead of recursing.
     */
    private val titleState = lazy {
        mutableStateOf(buildTitleLayout(model))
    }

    /**
     * Null when the layout has no compose_view; then no content is set and focusItem falls back to
     * the superclass.
     */
    final override val composeView = this.itemView.findViewById<ComposeView?>(R.id.compose_view)

    /**
     * Lazy so that observeForever and removeObserver always get the same instance; removal only
     * works with that identical observer.
     */
    private val showFocusedLayerObserver = lazy {
        Observer<Boolean> {
            contentContainer?.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Kept as a single instance for the same reason, so removeOnPropertyChangedCallback matches
     * the registered callback.
     */
    private val uploadValidObserver = lazy {
        UploadValidObserver()
    }

    init {
        this.viewModel = model
        composeView?.setContent {
            val editorKey = viewModel.editorKey
            // Reading .value inside the composition subscribes to the state, so each later
            // assignment (onBind, UploadValidObserver) recomposes the title.
            val titleState = getTitleState().value
            SEDocumentTitle(
                editorKey,
                titleState,
                onTouch = {
                    viewModel.handleTitleClick()

                    if (viewModel.titleFocusBlocked.value != true) {
                        // handleTitleClick always runs, but the title only takes focus when
                        // titleFocusBlocked is not true; null counts as not blocked.
                        itemView.findViewById<View>(R.id.document_title)?.requestFocus()
                    }
                },
                onFocusContainer = {
                    focusAnchor = it
                },
                placeholderLoadingListener = this,
                touchActionListener = this,
                onClickAction = {
                    itemView.findViewById<View>(R.id.document_title)?.clearFocus()
                    itemView.findViewById<View>(R.id.document_subtitle)?.clearFocus()

                    viewModel.iconRes = if (viewModel.iconRes == R.id.background) {
                        0
                    } else {
                        R.id.background
                    }
                    updateFocusState()
                },
            )
        }
    }

    /**
     * Picks the TouchHitTester implementation explicitly among the inherited ones.
     */
    override fun hitTest(x: Float, y: Float): Int {
        return super<TouchHitTester>.hitTest(x, y)
    }

    override fun focusItem() {
        if (composeView == null) {
            super.focusItem()
            return
        }

        // Acts only when showFocusedLayer is exactly false (null or true do nothing), and prefers
        // the subtitle field over the title field.
        if (viewModel.showFocusedLayer.value == false) {
            val subtitleEditText = itemView.findViewById<View>(R.id.document_subtitle)
            if (subtitleEditText != null) {
                subtitleEditText.requestFocus()
            } else {
                val titleEditText = itemView.findViewById<View>(R.id.document_title)
                titleEditText?.requestFocus()
            }
        }
    }

    override fun getFocusTargetRect(outRect: Rect) {
        // If the chosen target is null, outRect is left untouched.
        val target = (if (viewModel.isRemovable) {
            focusContainer
        } else {
            focusAnchor
        }) ?: return

        val sectionLocation = IntArray(2)
        val targetLocation = IntArray(2)

        itemView.getLocationInWindow(sectionLocation)
        target.getLocationInWindow(targetLocation)

        // The rect is relative to itemView: with itemView at (0,100), a target at (20,140) and a
        // size of 200x50, the result is left 20, top 40, right 220, bottom 90.
        outRect.left = targetLocation[0] - sectionLocation[0]
        outRect.top = targetLocation[1] - sectionLocation[1]
        outRect.bottom = outRect.top + target.height
        outRect.right = outRect.left + target.width
    }

    override fun bind(contentContainer: ViewGroup, focusContainer: ViewGroup) {
        this.contentContainer = contentContainer
        this.focusContainer = focusContainer
        // The placeholder can only attach now, because bindPlaceholder needs focusContainer.
        bindPlaceholder(viewModel)

        contentContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                // One-shot: the listener removes itself on the first layout pass and then applies
                // the current showFocusedLayer, where null is treated as false and hides the
                // container.
                v.removeOnLayoutChangeListener(this)
                getShowFocusedLayerObserver().onChanged(viewModel.showFocusedLayer.value == true)
            }
        })
    }

    /**
     * Does nothing before bind; a null componentName is passed as an empty string, and placeholder
     * metadata comes from the current layoutMetaData.
     */
    fun bindPlaceholder(model: SEEditorDocumentTitleViewModel) {
        focusContainer?.let {
            SEUploadablePlaceholderView.attach(
                it,
                model.editorKey,
                model.ctype,
                model.componentName ?: "",
                getTitleState().value.layoutMetaData.objectOrNull("placeholder")
            ).setUploadCheckable(model)
        }
    }

    /**
     * Resolves the background image path. With no background image the result is null. With a
     * local path that exists, the result is a File. With a local path that is missing,
     * onMissingImageFile runs and the upload path is used, or src if there is none. With no local
     * path, the upload path or src is used. In both fallbacks a blank result becomes null.
     */
    private fun createTitleImageState(model: SEEditorDocumentTitleViewModel): SEDocumentTitleState.Image {
        val imageComponent = model.background?.image

        return if (imageComponent != null) {
            val imagePath = if (imageComponent._localPath != null) {
                val localPath = imageComponent._localPath?.let {
                    if (it.isFileExists()) {
                        it
                    } else {
                        null
                    }
                }
                // A missing local file falls back to the upload path, then src
                if (localPath != null) File(localPath) else {
                    onMissingImageFile()
                    (imageComponent.getUploadPath(null, false) ?: imageComponent.src).takeIf {
                        it.isNotBlank()
                    }
                }
            } else {
                val imageUrl =
                    imageComponent.getUploadPath(
                        null,
                        false
                    )
                        ?: imageComponent.src

                imageUrl.takeIf {
                    it.isNotBlank()
                }
            }

            SEDocumentTitleState.Image(imagePath)
        } else {
            SEDocumentTitleState.Image(null)
        }
    }

    /**
     * Copies the current subtitle data and fixes the size at 18 and the max length at 250.
     * Listeners already present survive every rebuild. The default listeners use the holder's
     * viewModel at the time they fire, not the model argument.
     */
    open fun createSubtitleEditTextData(model: SEEditorDocumentTitleViewModel): SEComposeEditTextData {
        val subtitleLayout = this.subtitleLayout

        return subtitleLayout.copy(
            text = SEComposeEditTextData.SEComposeEditTextText(
                text = model.imageField.get() as CharSequence,
                hint = model.emptyText
            ),
            textAlignment = model.textAlignment.get() as String,
            textSize = 18f,
            maxLength = 250,
            spanClasses = model.spanClasses,
            textChangedListener = subtitleLayout.textChangedListener ?: SEEditText.TextChangeListener {
                // The cast throws if the edited text is not a Spannable.
                viewModel.imageField.set(it as Spannable)
            },
            viewModel = model,
            inputEnterListener = subtitleLayout.inputEnterListener ?: { editText, start, end ->
                viewModel.replaceTextRange(editText, start, end)
            },
            reachMaxLengthListener = subtitleLayout.reachMaxLengthListener ?: { editText, maxLength, limitedBy ->
                viewModel.showLengthOverflowMessage(editText, maxLength, limitedBy)
            },
            selectionChangedListener = subtitleLayout.selectionChangedListener ?: { editText, start, selEnd ->
                viewModel.postTextEvent(editText, start, selEnd)
            },
            focusChangedListener = subtitleLayout.focusChangedListener ?: {
                viewModel.setSubtitleFocused(it)
            },
            onKeyEventListener = subtitleLayout.onKeyEventListener ?: OnEditTextKeyListener { v, event ->
                viewModel.handleKeyEvent(v, event)
            },
            inputContentHandler = subtitleLayout.inputContentHandler ?: OnEditTextActionListener { v ->
                viewModel.onEditTextAction(v)
            },
            keyToDeleteEvent = mapOf(
                R.id.se_document_title_key_move_target to R.id.document_title,
            ),
        )
    }

    /**
     * Unlike the subtitle, this keeps textAlignment and textSize from the current state and sets
     * no inputContentHandler; the max length is 250.
     */
    open fun createTitleEditTextData(model: SEEditorDocumentTitleViewModel): SEComposeEditTextData {
        val titleLayout = this.titleLayout

        return titleLayout.copy(
            text = SEComposeEditTextData.SEComposeEditTextText(
                text = model.overlayField.get() as CharSequence,
                hint = model.hintText.get() as CharSequence
            ),
            maxLength = 250,
            textChangedListener = titleLayout.textChangedListener ?: SEEditText.TextChangeListener {
                viewModel.overlayField.set(it as Spannable)
            },
            spanClasses = model.spanClasses,
            viewModel = model,
            inputEnterListener = titleLayout.inputEnterListener ?: { editText, start, end ->
                viewModel.replaceTextRange(editText, start, end)
            },
            reachMaxLengthListener = titleLayout.reachMaxLengthListener ?: { editText, maxLength, limitedBy ->
                viewModel.showLengthOverflowMessage(editText, maxLength, limitedBy)
            },
            selectionChangedListener = titleLayout.selectionChangedListener ?: { editText, start, selEnd ->
                viewModel.postTextEvent(editText, start, selEnd)
            },
            focusChangedListener = titleLayout.focusChangedListener ?: {
                viewModel.setTitleFocused(it)
            },
            onKeyEventListener = titleLayout.onKeyEventListener ?: OnEditTextKeyListener { v, event ->
                viewModel.handleKeyEvent(v, event)
            },
            keyToDeleteEvent = mapOf(
                R.id.se_document_title_key_move_target to R.id.document_subtitle,
            ),
        )
    }

    /**
     * Throws if componentMeta is null or has no "flex" layout; all other fields come from the
     * current state, or from an empty state during lazy initialization.
     */
    private fun buildTitleLayout(model: SEEditorDocumentTitleViewModel): SEDocumentTitleState {
        return currentTitleValue().copy(
            layoutMeta = model.componentMeta!!.layouts["flex"]!!,
            backgroundImage = createTitleImageState(model),
            titleEditTextData = createTitleEditTextData(model),
            subtitleEditTextData = createSubtitleEditTextData(model),
        )
    }

    /**
     * Forwards a touch with a null event only when neither the title nor the subtitle is flagged
     * focused; null flags count as unfocused.
     */
    private fun updateFocusState() {
        if (viewModel.subtitleFocused.value != true &&
            viewModel.titleFocused.value != true
        ) {
            super.onTouchAction(itemView, null)
        }
    }

    private fun getShowFocusedLayerObserver() = showFocusedLayerObserver.value

    @EditorTarget
    val subtitleLayout: SEComposeEditTextData
        get() = currentTitleValue().subtitleEditTextState

    @EditorTarget
    val titleLayout: SEComposeEditTextData
        get() = currentTitleValue().titleEditTextState

    private fun getTitleState() = titleState.value

    // Falls back to an empty state while the title state is still being built
    private fun currentTitleValue(): SEDocumentTitleState {
        // Calling getTitleState while the lazy initializer is still running would re-enter that
        // initializer.
        if (titleState.isInitialized()) {
            return getTitleState().value
        }

        return SEDocumentTitleState()
    }

    private fun getUploadValidObserver() = uploadValidObserver.value

    /**
     * On any checkedObservable change, replaces only the backgroundImage and keeps the title and
     * subtitle data as they are.
     */
    private inner class UploadValidObserver : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            getTitleState().value = currentTitleValue().copy(
                backgroundImage = createTitleImageState(viewModel)
            )
        }
    }

    fun attachObservers(model: SEEditorDocumentTitleViewModel) {
        // Registers both observers on the given model; detachObservers below removes the same
        // instances.
        model.showFocusedLayer.observeForever(getShowFocusedLayerObserver())
        model.checkedObservable.addOnPropertyChangedCallback(getUploadValidObserver())
    }

    fun detachObservers(model: SEEditorDocumentTitleViewModel) {
        model.showFocusedLayer.removeObserver(getShowFocusedLayerObserver())
        model.checkedObservable.removeOnPropertyChangedCallback(getUploadValidObserver())
    }

    /**
     * Uses the EditTextKeyBinder implementation explicitly.
     */
    override fun attachKeyListener(targetEditorKey: EditorKey, anchor: View) {
        super<EditTextKeyBinder>.attachKeyListener(
            targetEditorKey,
            anchor
        )
    }

    override fun dispatchTouch(
        model: SEBaseViewModel<*>,
        event: MotionEvent?
    ) {
        // Routes touches through the TouchHitTester implementation.
        super<TouchHitTester>.dispatchTouch(model, event)
    }

    override fun onLoading(placeholder: SEUploadablePlaceholderState.Loading) {
        // Pushes the loading state into the placeholder inside focusContainer; does nothing before
        // bind.
        focusContainer?.let {
            SEUploadablePlaceholderView.updateState(it, placeholder)
        }
    }

    override fun onBind(model: T) {
        // Runs before buildTitleLayout, which reads overlayField for the title text.
        model.updateTitleText(
            itemView.context,
            model.overlayField.get() as Spannable
        )

        attachKeyListener(model.editorKey, itemView)
        getTitleState().value = buildTitleLayout(model)
        // Detaches from the view model currently held before super.onBind, then attaches to the
        // model being bound, so the previous model's observers are removed.
        detachObservers(viewModel)
        super.onBind(model)
        attachObservers(model)
        bindPlaceholder(model)
    }

    override fun onResume() {
        super.onResume()
        // Registers the observers again after a pause; onPause removes them.
        attachObservers(viewModel)
    }

    override fun onPause() {
        super.onPause()
        detachObservers(viewModel)
    }
}
