/*
 * Binds a quotation block, made of a quoted value field and a source field, to its view model. It
 * does this through two EditTexts in the layout, or through a Compose surface when the layout has
 * compose_view. On the Compose path, one MutableState of SEQuotationState drives
 * SEQuotationComponent. That state is rebuilt from the model on each bind and whenever the model's
 * focused LiveData emits, and listeners already stored in it are carried over. The focus observer
 * is registered with observeForever, so it is detached before each bind and on pause, and
 * re-attached after bind and on resume.
 */
package com.navercorp.android.fennonia.editor.viewholder

import app.editor.binding.ViewModelBinder
import android.text.Spannable
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.handlers.collab.SERemotePresenceBehavior
import com.navercorp.android.fennonia.editor.utils.clearCollabSpans
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData.SEComposeEditTextText
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.android.fennonia.editor.viewholder.compose.quotation.SEQuotationComponent
import com.navercorp.android.fennonia.editor.viewholder.compose.quotation.SEQuotationState
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel
import com.navercorp.fennonia.core.viewholder.GenericViewHolderY
import app.editor.input.EditTextKeyBinder
import app.editor.input.FocusCallback
import app.editor.input.TouchHitTester
import app.editor.listeners.OnEditTextKeyListener
import androidx.core.content.ContextCompat
import com.navercorp.android.fennonia.commons.R as CommonsR
import com.navercorp.fennonia.core.R as CoreR

/**
 * 인용구를 관리하는 ViewHolder
 */
open class SEEditorQuotationViewHolder(
    view: View,
    model: SEEditorQuotationViewModel,
) : GenericViewHolderY<SEEditorQuotationViewModel>(view), FocusCallback, TouchHitTester,
    EditTextKeyBinder {

    /**
     * The first findViewById result is cached, including null. The Compose path therefore looks
     * the field up again instead of trusting this value.
     */
    open val valueText: EditText? by lazy {
        view.findViewById<EditText>(R.id.valueText)
    }

    open val sourceText: EditText? by lazy {
        view.findViewById<EditText>(R.id.sourceText)
    }

    /**
     * Built on the first read of quotationState, from the composition, onBind or focusObserver. It
     * reads the model's componentMeta and layoutKey at that moment.
     */
    private val quotationStateDelegate: Lazy<MutableState<SEQuotationState>> = lazy {
        mutableStateOf(createQuotationState(model))
    }

    private val quotationState: MutableState<SEQuotationState>
        get() = quotationStateDelegate.value

    /**
     * This must not read quotationState. createQuotationState calls it while the lazy delegate is
     * still being built, and reading the delegate there would re-enter the initializer. Until
     * then, an empty SEQuotationState is the base.
     */
    private val currentState: SEQuotationState
        get() =
            if (quotationStateDelegate.isInitialized()) quotationState.value else SEQuotationState()

    /**
     * Null when the layout has no compose_view. That null selects the plain EditText path in every
     * method below and skips all quotation state and focus observer work.
     */
    final override val composeView: ComposeView? =
        view.findViewById(R.id.compose_view)

    /**
     * Rebuilds from viewModel as it is when focused emits, not from the constructor model, so
     * after a rebind it reflects the newly bound model. For example, gaining focus turns
     * sourceEditVisible true even while the source text is empty.
     */
    private val focusObserver: Observer<Boolean> by lazy {
        Observer<Boolean> {
            quotationState.value = createQuotationState(viewModel)
        }
    }

    // Quotation은 source/value 두 EditText를 가지므로 onBind에서 두 EditText의 collab span을 직접 정리한다.
    override var bindListener: ViewModelBinder<SEEditorQuotationViewModel>? = SERemotePresenceBehavior<SEEditorQuotationViewModel>()

    /**
     * viewModel is assigned before setContent so listeners and onSurfaceClick have a model before
     * the first onBind. The composable reads quotationState.value, so each new state assigned by
     * onBind or focusObserver triggers recomposition.
     */
    init {
        viewModel = model
        composeView?.setContent {
            SEQuotationComponent(
                editorKey = model.editorKey,
                quotationState = quotationState.value,
                onSurfaceClick = {
                    onTouchAction(view, null)
                },
            )
        }
    }

    /**
     * On the Compose path the EditText comes from the composition, so it is looked up fresh rather
     * than through the cached valueText.
     */
    override fun focusItem() {
        if (composeView == null) {
            valueText?.requestFocus()
        } else {
            itemView.findViewById<View>(R.id.valueText)?.requestFocus()
        }
    }

    /**
     * Requires componentMeta to be non-null and to hold a layout for layoutKey, otherwise the !!
     * throws. The source field shows when focused is true or the source text is non-empty. Focused
     * null with source "" gives false. Focused false with source "A" gives true. It starts from
     * currentState, so fields not set here keep their earlier values.
     */
    private fun createQuotationState(model: SEEditorQuotationViewModel): SEQuotationState {
        return currentState.copy(
            layoutMeta = model.componentMeta!!.layouts[model.layoutKey]!!,
            valueEditTextData = createValueEditTextData(model),
            sourceEditTextData = createSourceEditTextData(model),
            sourceEditVisible = model.focused.value == true || model.sourceText.get()
                ?.isNotEmpty() == true
        )
    }

    /**
     * Text, hint and hint color are refreshed on every call. Each listener is reused from the
     * state and only created when absent, so repeated rebuilds hand the composition the same
     * listener instances. The new lambdas read viewModel when they run, not the model argument, so
     * they follow rebinding. The tag names valueText as the key-move target.
     */
    open fun createSourceEditTextData(model: SEEditorQuotationViewModel): SEComposeEditTextData {
        val dataValue = currentState.sourceEditTextData
        return dataValue.copy(
            text = SEComposeEditTextText(
                model.sourceText.get(),
                itemView.context.getString(CommonsR.string.se_text_quotation_source_placeholder)
            ),
            hintColor = ContextCompat.getColor(
                itemView.context,
                CoreR.color.se_edit_text_hint
            ),
            permittedSpans = model.pinnedSpanTypes,
            textChangedListener = dataValue.textChangedListener
                ?: SEEditText.TextChangeListener { sequence ->
                    viewModel.sourceText.set(sequence as Spannable)
                },
            inputContentHandler = model,
            selectionChangedListener = dataValue.selectionChangedListener
                ?: { editText: EditText, start: Int, end: Int ->
                    viewModel.postSelectionEvent(editText, start, end)
                },
            reachMaxLengthListener = dataValue.reachMaxLengthListener
                ?: { editText: EditText, maxLength: Int, limitedBy: OnReachMaxLengthListener.LimitedBy ->
                    viewModel.showLengthOverflowMessage(editText, maxLength, limitedBy)
                },
            inputEnterListener = dataValue.inputEnterListener
                ?: { editText: EditText, start: Int, variation: Int ->
                    viewModel.applySplit(editText, start, variation)
                },
            onInitialization = dataValue.onInitialization
                ?: { editText: SEEditText ->
                    editText.remainedLengthInDocument = viewModel.allowedLengthForSource
                },
            onKeyEventListener = dataValue.onKeyEventListener
                ?: OnEditTextKeyListener { editText, event ->
                    viewModel.handleKeyEvent(editText, event)
                },
            tags = mapOf(R.id.se_quotation_key_move_target to R.id.valueText)
        )
    }

    /**
     * Mirrors createSourceEditTextData, except it uses spanTypes, allowedLengthForValue, sets no
     * selection listener, and names sourceText as the key-move target.
     */
    open fun createValueEditTextData(model: SEEditorQuotationViewModel): SEComposeEditTextData {
        val dataValue = currentState.valueEditTextData
        return dataValue.copy(
            text = SEComposeEditTextText(
                model.valueText.get(),
                itemView.context.getString(CommonsR.string.se_common_empty_input_placeholder)
            ),
            hintColor = ContextCompat.getColor(
                itemView.context,
                CoreR.color.se_edit_text_hint
            ),
            permittedSpans = model.spanTypes,
            textChangedListener = dataValue.textChangedListener
                ?: SEEditText.TextChangeListener { sequence ->
                    viewModel.valueText.set(sequence as Spannable)
                },
            inputContentHandler = model,
            reachMaxLengthListener = dataValue.reachMaxLengthListener
                ?: { editText: EditText, maxLength: Int, limitedBy: OnReachMaxLengthListener.LimitedBy ->
                    viewModel.showLengthOverflowMessage(editText, maxLength, limitedBy)
                },
            inputEnterListener = dataValue.inputEnterListener
                ?: { editText: EditText, start: Int, variation: Int ->
                    viewModel.applySplit(editText, start, variation)
                },
            onInitialization = dataValue.onInitialization
                ?: { editText: SEEditText ->
                    editText.remainedLengthInDocument = viewModel.allowedLengthForValue
                },
            onKeyEventListener = dataValue.onKeyEventListener
                ?: OnEditTextKeyListener { editText, event ->
                    viewModel.handleKeyEvent(editText, event)
                },
            tags = mapOf(R.id.se_quotation_key_move_target to R.id.sourceText)
        )
    }

    override fun onBind(model: SEEditorQuotationViewModel) {
        // Collab spans are cleared only when no remote selection exists, so spans for remote
        // cursors that are still present survive a rebind.
        if (model.getRemoteSelections().value.isEmpty()) {
            valueText?.let(::clearCollabSpans)
            sourceText?.let(::clearCollabSpans)
        }
        // Without componentMeta the tag holds the other EditText itself. With componentMeta it
        // holds that EditText's id, or null if the view is missing.
        valueText?.setTag(
            R.id.se_quotation_key_move_target,
            if (model.componentMeta == null) sourceText else sourceText?.id
        )
        sourceText?.setTag(
            R.id.se_quotation_key_move_target,
            if (model.componentMeta == null) valueText else valueText?.id
        )
        // Removes the registration from the previous bind, using whatever viewModel is at this
        // point. This way attachFocusObserver below leaves a single observer in place.
        detachFocusObserver()
        if (composeView != null) {
            // Refreshed before super.onBind so the composition shows the new model's text and
            // layout.
            quotationState.value = createQuotationState(model)
        }
        super.onBind(model)
        attachKeyListener(model.editorKey, itemView)
        // Attached last, after the state already reflects the model, so only later focus changes
        // trigger a rebuild.
        attachFocusObserver()
    }

    private fun attachFocusObserver() {
        if (composeView != null) {
            viewModel.focused.observeForever(focusObserver)
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause. Registration follows the holder's visibility because observeForever
        // has no lifecycle of its own.
        attachFocusObserver()
    }

    override fun onPause() {
        super.onPause()
        detachFocusObserver()
    }

    private fun detachFocusObserver() {
        if (composeView != null) {
            viewModel.focused.removeObserver(focusObserver)
        }
    }

    /**
     * EditText touches go to the view model and then to the base handler. Any other view, such as
     * the root view passed with a null event by onSurfaceClick, moves focus to the value field the
     * same way focusItem does.
     */
    override fun onTouchAction(view: View, event: MotionEvent?) {
        when (view) {
            is EditText -> {
                onViewTouched(viewModel, view, event)
                dispatchTouch(viewModel, event)
                super.onTouchAction(view, event)
            }

            else -> {
                if (composeView == null) {
                    valueText?.requestFocus()
                } else {
                    itemView.findViewById<View>(R.id.valueText)?.requestFocus()
                }
            }
        }
    }
}
