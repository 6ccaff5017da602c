/*
 * Applies editor events from the SEEventBus to the document. The @Subscribe methods turn one event
 * type each into calls on the document adapter, the document view, the focus action or a
 * per-editor manager looked up by the fragment's editor key. Insertion runs from onAddComponent
 * either straight into adapter.addAll or, for position -3 on a splittable text, through
 * splitSplittableText and addSplitComponent and then adapter.replace. Both insertion paths end in
 * afterOnAddComponentApplied, which scrolls and then sets or clears focus. Several handlers do not
 * act directly but post follow-up events (focus, edit-text target, text merge, collab batch) back
 * onto the same bus.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.annotation.SuppressLint
import android.text.Selection
import android.text.Spannable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.ui.afterScrollToPosition
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.SERepresentImageHandler
import com.navercorp.android.fennonia.editor.SERepresentImageManagerHolder
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.registerForActivityResultWithState
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.smarteditor.editor.event.action.SpeechToolbarVisibility
import com.navercorp.android.fennonia.editor.event.document.SEClearRepresentativeLocationEvent
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.android.fennonia.editor.event.document.SERepresentativeImageChangedEvent as DocumentRepresentativeImageChangedEvent
import com.navercorp.android.fennonia.editor.event.document.SERepresentativeLocationEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarApplyThemeEvent
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ParameterHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SplittableText
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.viewmodel.ExpandableViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import document.DocumentComponentFactory
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent
import document.component.ComponentHolder
import document.component.DocumentComponent
import app.document.component.QuotationComponent
import app.document.component.SectionTitleComponent
import app.document.component.TextComponent
import app.editor.state.ComponentData
import app.editor.state.CropLiterals
import app.editor.state.DefaultEditorState
import app.editor.state.DocumentComponentItem
import app.editor.state.DocumentScrollByEvent
import app.editor.state.FocusRequest
import app.editor.state.ImageSize
import app.editor.state.IndexedLabel
import app.editor.state.MenuLiterals
import app.editor.state.SERepresentativeImageChangedEvent
import app.editor.state.ScrollLiterals
import app.editor.state.SEScrollToViewModelEvent
import app.editor.state.SetRepresentativeImageEnabledEvent
import app.editor.state.TextValue
import com.navercorp.android.fennonia.editor.event.document.SEViewModelListChangedEvent
import app.editor.state.ToolbarViewModelEvent
import app.editor.state.ViewHolderState
import app.state.EditTextTarget
import app.state.SEMergeTextEvent
import app.state.SERequestFocusForEditTextEvent
import gallerypicker.ServiceDataContract
import collab.CollabBatchEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Keeps no document data of its own. It reads and changes the adapter it is given, and uses the
 * eventBus inherited from DocumentComponent to post follow-up events.
 */
class SEEditorDocumentEventHandler(
    val fragment: SEBaseFragment,
    val documentView: SEEditorDocumentView,
    private val documentAdapter: SEEditorDocumentAdapter,
    private val focusAction: SEFocusAction,
    key: EditorKey,
    bus: SEEventBus,
) : DocumentComponent(documentAdapter, bus) {

    /**
     * Per-editor specs looked up once by key. documentRules supplies the fixed header and footer
     * sizes and the theme background, and clipboardHandler decides whether resultLauncher exists.
     */
    private val customSpecs = SEEditorRegistry.getCustomSpecs(key)
    /**
     * Registered while the handler is being constructed, so the launcher exists before
     * onSetServiceDataEvent can use it. It stays null when no clipboard handler is configured, and
     * then that launch does nothing. Results are routed to handleSetServiceDataResult.
     */
    private val resultLauncher = customSpecs.clipboardHandler?.run { fragment.registerForActivityResultWithState(this) { input: Map<String, Any>? -> handleSetServiceDataResult(input) } }

    override val adapter get() = documentAdapter
    private fun representImageHandler() = SERepresentImageHandler.getHandler(fragment.editorKey)
    /**
     * False for null and for any model that is not a SpannableEditorViewModel. isComposing is
     * asked only after the type check passes.
     */
    private fun isComposingSpannable(model: SEBaseViewModel<*>?) = model is SpannableEditorViewModel && model.isComposing()

    @Subscribe(
        targetEvent = SEDataChangedEvent::class,
        throttleOn = 300L,
        throttleType = Subscribe.ThrottleType.LAST,
        cancelPreviousAction = true,
    )
    /**
     * Throttled to the last SEDataChangedEvent in 300 ms, with earlier runs cancelled. The extra
     * 500 ms delay means isVisible is read after the change has settled, not when the list was
     * fetched. The whole list goes to collaborators as one batch, but only visible items that the
     * adapter still holds (position > -1) are re-bound.
     */
    suspend fun handleRepresentImageOnDataChange(event: SEDataChangedEvent) {
        val representImageHandler = SERepresentImageHandler.getHandler(fragment.editorKey) ?: return
        val oldValueList = representImageHandler.getRepresentativeViewModels() ?: return
        if (oldValueList.isEmpty()) return

        delay(500L)

        val visibleViewModels = oldValueList.filter { it.isVisible }

        eventBus.post(CollabBatchEvent(oldValueList.filterIsInstance<SEBaseViewModel<*>>()))

        visibleViewModels.forEach { viewModel ->
            adapter.getPosition(viewModel as SEBaseViewModel<*>).takeIf { position -> position > -1 }?.run {
                adapter.notifyItemChanged(this)
            }
        }
    }

    /** ViewModel과 index, spannable을 받아서 spannable에 해당하는 component를 toList에 추가 */
    private fun addSplitComponent(
        toList: MutableList<Component>,
        index: Int,
        model: SEBaseViewModel<*>,
        spannable: Spannable
    ) {
        // An empty piece adds nothing. A split at the very start or end therefore leaves only one
        // piece in toList.
        if (spannable.length == 0) return

        val list = toList.toList()
        // Maps index into 0..size and sends -1 to the end. With size 3: index 0 gives 4 % 4 = 0,
        // index 3 gives 7 % 4 = 3, and index -1 gives 3 % 4 = 3.
        val reIndex = (index + list.size + 1) % (list.size + 1)

        // Index 0 keeps the model's own component, whose text splitSplittableText has already cut
        // down to the head. Any other index builds a fresh component with the same ctype and
        // layout.
        val component: Component = if (index == 0) {
            model.component
        } else {
            val ctype = model.ctype
            val layout3 = model.layout
            // 같은 아이디를 가진 component가 이미 toList 에 있는지 체크
            val id = model.component.id.takeUnless { list.isNotEmpty() && list.any { item -> item.id == it } }
            DocumentComponentFactory.createComponent(ctype, layout3, spannable, id)
        }

        toList.add(reIndex, component)
    }

    /**
     * position -3 이고 포커스된 모델이 SplittableText 이면 그 텍스트를 나누고
     * 두 조각 사이에 새 component 들을 넣어 교체한다.
     */
    @Subscribe(targetEvent = ComponentData::class)
    fun onAddComponent(event: ComponentData) {
        // No components means no focus change, insertion or scroll.
        if (event.components.isEmpty()) return

        // firstModel is the focused model if there is one, otherwise the row just before the
        // clamped insert index. isOnFocus decides whether the split uses the cursor or the text
        // end.
        val firstPos = DocumentComponentFactory.clampInsertIndex(event.position, adapter)
        val firstModel = adapter.currentViewModel ?: adapter.getViewModel(firstPos - 1)
        val isOnFocus = firstModel == adapter.currentViewModel
        val components = event.components.toMutableList()
        val lastComponent = components.last()

        with(focusAction) {
            // text component 타입을 제외한 다른 컴포넌트를 추가할 때는 포커스를 정리한다.
            if (lastComponent::class.java !in setOf(TextComponent::class.java, QuotationComponent::class.java, SectionTitleComponent::class.java)) {
                clearComponentFocus()
            }

            // Plain insertion path. The callback value is added to firstPos minus one: with
            // firstPos 5 and a value of 3, the new rows are 5..7.
            if (event.position != -3 || firstModel !is SplittableText) {
                adapter.addAll(firstPos, components, event.followCurrentAlign) { lastPos ->
                    afterOnAddComponentApplied(firstPos, lastPos + firstPos - 1, event.visible)
                }

                return
            }

            // Mutates components in place. It may put the text's head first and its tail last
            // around the event's components.
            splitSplittableText(model = firstModel, toList = components, isOnFocus = isOnFocus)

            val actualInsertIndex = firstPos - 1
            // Replaces starting at the row before firstPos, so the split source row is overwritten
            // by head, new components and tail.
            adapter.replace(actualInsertIndex, components, event.followCurrentAlign) { resultIndex ->
                val lastPos = (resultIndex + actualInsertIndex - 1)
                    .let { if (components.last() == event.components.last()) it else it - 1 }

                // Logged with report = true when the computed range is empty or inverted, with the
                // requested and actual lists for comparison.
                if (lastPos < actualInsertIndex) {
                    SEOneLogger.debug(
                        "onAddComponent.replace",
                        "from: ${event.components}\nto: $components",
                        report = true
                    )
                }

                afterOnAddComponentApplied(actualInsertIndex, lastPos, event.visible)
            }

            // Posted right after replace is called, and then the view's own focus is dropped.
            eventBus.post(FocusRequest(actualInsertIndex))
            documentView.clearFocus()
        }
    }

    @Subscribe(targetEvent = SEToolbarApplyThemeEvent::class)
    suspend fun onApplyThemeEventReceived(event: SEToolbarApplyThemeEvent) {
        val theme = event.themeType
        // themeMeta is read after applyTheme has run on the adapter.
        adapter.applyTheme(theme)
        documentView.setBackgroundAndBorder(
            customSpecs.documentRules.getDocumentBackgroundAndBorder(documentView.context, theme, adapter.themeMeta)
        )
    }

    @Subscribe(targetEvent = IndexedLabel::class)
    fun onChangeLayout(event: IndexedLabel) {
        val vm = adapter.getViewModel(event.index) ?: return
        // Ignored when no view model exists at the index. Otherwise the label is stored as the
        // layout and only that row is re-bound.
        vm.layout = event.label

        adapter.notifyItemChanged(event.index)
    }

    @Subscribe(targetEvent = ScrollLiterals::class)
    fun onClearFocus(event: ScrollLiterals) {
        // Any ScrollLiterals event drops the current component focus.
        focusAction.clearComponentFocus()
    }

    @Subscribe(targetEvent = SEClearRepresentativeLocationEvent::class)
    fun onClearRepresentativeLocation(event: SEClearRepresentativeLocationEvent) {
        // A null location removes the representative location. The event decides whether the
        // document counts as changed.
        adapter.setRepresentativeLocation(location = null, event.notifyDocumentChanged)
    }

    /**
     * 컴포넌트 뷰의 포커스가 변경되었을 때, 포커싱에 대한 표시를 해야함.
     */
    @Subscribe(targetEvent = SEComponentFocusChangedEvent::class)
    fun onComponentFocusChanged(event: SEComponentFocusChangedEvent) {
        // Passes all five flags through unchanged. focusAction decides how focus is shown.
        focusAction.requestFocus(
            event.hasKeyboard,
            event.hasFocus,
            event.target,
            event.isCalledSetFocus,
            event.isRequestFocus,
        )
    }

    @Subscribe(targetEvent = SEDataChangedEvent::class)
    fun onDataChanged(event: SEDataChangedEvent) {
        // Auto-save is pended only while the editor lifecycle is RESUMED, so changes made during
        // setup or in the background do not schedule it. Unlike handleRepresentImageOnDataChange,
        // this subscriber is not throttled.
        if (fragment.editorLifecycleOwner.lifecycle.currentState !== Lifecycle.State.RESUMED) return
        adapter.pendAutoSave()
    }

    /** documentView 이동 **/
    @Subscribe(targetEvent = DocumentScrollByEvent::class)
    fun onDocumentViewScrollByEvent(event: DocumentScrollByEvent) {
        documentView.scrollBy(event.x, event.y)
    }

    @Subscribe(targetEvent = SpeechToolbarVisibility::class)
    fun onKeyboardEvent(event: SpeechToolbarVisibility) {
        // Showing the speech toolbar opens the soft keyboard for the focused EditText, and hiding
        // it closes the keyboard.
        when (event) {
            is SpeechToolbarVisibility.ShowSpeechToolbar -> documentView.showSoftInputForFocusedEditText()
            is SpeechToolbarVisibility.HideSpeechToolbar -> documentView.hideSoftInput()
        }
    }

    @Subscribe(targetEvent = ViewHolderState::class)
    fun onLongPressAndDrag(event: ViewHolderState) {
        val viewHolder = event.viewHolder
        // A null view holder triggers the zoom-in animation. Otherwise focus is cleared first,
        // then dragging starts on that holder.
        if (viewHolder == null) {
            documentView.animateZoomIn()
        } else {
            focusAction.clearComponentFocus()
            documentView.startDragAnimation(viewHolder)
        }
    }

    @Subscribe(targetEvent = DefaultEditorState::class)
    @SuppressLint("NotifyDataSetChanged")
    fun onRefreshDocumentView(event: DefaultEditorState) {
        val rules = customSpecs.documentRules

        adapter.notifyDataSetChanged()

        // Checked after a post so itemCount reflects the full rebind. Only a document with nothing
        // between the fixed header and footer gets an edit-text target. With header 1 and footer
        // 1, itemCount 2 targets index 1.
        fragment.documentView.post {
            if (adapter.itemCount != rules.fixedHeaderSize + rules.fixedFooterSize) {
                return@post
            }
            val position = rules.fixedHeaderSize
            eventBus.post(EditTextTarget(position))
        }
    }

    @Subscribe(targetEvent = MenuLiterals::class)
    fun onRegainTextFocus(event: MenuLiterals) {
        val index = adapter.currentPosition
        val viewModel = adapter.currentViewModel
        // For any model other than the title, focus returns only if the current row is composing
        // text. For the title, its component is posted in a ComponentHolder.
        if (viewModel !is SEEditorDocumentTitleViewModel) {
            requestFocusIfComposing(adapter.currentPosition, -999)
        } else {
            eventBus.post(ComponentHolder(adapter.getComponent(index)))
        }
    }

    @Subscribe(targetEvent = ToolbarViewModelEvent::class)
    fun onRemoveComponent(event: ToolbarViewModelEvent) {
        // Rows inside the fixed header cannot be removed.
        val index = adapter.findPositionById(event.viewModel.component.id)
        val rules = customSpecs.documentRules
        if (index < rules.fixedHeaderSize) return
        // An expandable model removes its whole accordion range, and the handler stops if that
        // range is unknown. Any other model removes only its own row. A missing view model also
        // stops the handler.
        val range = adapter.getViewModel(index)?.let { model ->
            if (model is ExpandableViewModel) {
                adapter.accordionSpec.findRangeOf(model)?.let { IntRange(it.start.index, it.endInclusive.index) } ?: return
            } else {
                IntRange(index, index)
            }
        } ?: return

        adapter.removeRange(range)
        // Asks for the text on either side of the gap to be merged, starting at the first removed
        // index, with empty text removed.
        eventBus.post(SEMergeTextEvent(range.first, removeOnEmpty = true))

        // Only the fixed header and footer remain. The handler targets the first body slot, resets
        // the toolbar and, after a post, focuses with the keyboard whatever now sits at
        // range.first.
        if (adapter.itemCount == rules.fixedHeaderSize + rules.fixedFooterSize) {
            eventBus.post(EditTextTarget(rules.fixedHeaderSize))
            fragment.toolbarViewModel.handleEvent(ToolbarEvent.Reset())
            documentView.post {
                focusAction.requestFocus(
                    hasKeyboard = true,
                    hasFocus = true,
                    model = adapter.getViewModel(range.first),
                )
            }
        } else {
            // A single-row removal closes the accordion at that index. Focus is dropped only when
            // the event is not enabled.
            if (range.count() == 1) {
                adapter.accordionSpec.closeAccordionAt(range.last)
            }

            if (!event.isEnabled) {
                focusAction.clearComponentFocus()
            }
        }
    }

    @Subscribe(targetEvent = SERepresentativeImageChangedEvent::class)
    fun onRepresentativeImageChanged(event: SERepresentativeImageChangedEvent) {
        // Runs in the editor lifecycle scope, so it stops with that lifecycle. Null or empty
        // results from the handler end it. Visible items still in the adapter are re-bound, then
        // the whole list is sent to collaborators.
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            val representImageHandler = representImageHandler() ?: return@launch
            val newList = representImageHandler.onRepresentativeImageChanged(event.representativeImageViewModel) ?: return@launch

            if (newList.isEmpty()) return@launch

            newList.filter { item -> item.isVisible }.mapNotNull { viewModel ->
                adapter.getPosition(viewModel as SEBaseViewModel<*>).takeIf { position -> position > -1 }
            }.forEach { adapter.notifyItemChanged(it) }

            eventBus.post(CollabBatchEvent(newList.filterIsInstance<SEBaseViewModel<*>>()))
        }
    }

    /** The document title's representative button: the manager makes its background image the representative one. */
    @Subscribe(targetEvent = DocumentRepresentativeImageChangedEvent::class)
    fun onRepresentativeImageViewModelChanged(event: DocumentRepresentativeImageChangedEvent) {
        SERepresentImageManagerHolder.getManager(fragment.editorKey)?.setRepresentativeImageViewModel(event.representativeImageViewModel)
    }

    @Subscribe(targetEvent = SERepresentativeLocationEvent::class)
    fun onRepresentativeLocationChanged(event: SERepresentativeLocationEvent) {
        // The place title becomes the representative location.
        adapter.setRepresentativeLocation(location = event.placeTitle, event.notifyDocumentChanged)
    }

    @Subscribe(targetEvent = FocusRequest::class)
    fun onRequestOrClearFocus(event: FocusRequest) {
        // hasFocus is true only when the requested index differs from the current position.
        val isAddMode = adapter.currentPosition != event.position
        // Nothing happens when no view model exists at the position. The keyboard is never
        // requested here. Requesting the row that is already current passes hasFocus = false.
        val model = adapter.getViewModel(event.position) ?: return

        focusAction.requestFocus(
            hasKeyboard = false,
            hasFocus = isAddMode,
            model = model
        )
    }

    @Subscribe(targetEvent = SEScrollToViewModelEvent::class)
    fun onScrollToViewModelEventPosted(event: SEScrollToViewModelEvent) {
        // Negative positions, meaning the model is not in the adapter, are ignored.
        adapter.getPosition(event.viewModel)
            .takeIf { position -> position >= 0 }
            ?.let { documentView.scrollToPosition(it) }
    }

    @Subscribe(targetEvent = DocumentComponentItem::class)
    fun onSetComponent(event: DocumentComponentItem) {
        val index = event.index
        // Indexes past the end are ignored. Negative indexes are not checked here.
        if (adapter.itemCount <= index) return

        // Runs after the component has been set. A selected item is focused, with the keyboard
        // only for text models, and scrolled so the row above stays in view: index 5 scrolls to 4,
        // index 0 stays at 0.
        adapter.set(index, event.component) {
            if (event.isSelected) {
                val model = adapter.getViewModel(index)
                focusAction.requestFocus(
                    hasKeyboard = model is SpannableEditorViewModel,
                    hasFocus = true,
                    model = model
                )

                documentView.scrollToPosition(max(0, index - 1))
            }
        }
    }

    /** setComponentLink - ImageComponent only */
    @Subscribe(targetEvent = TextValue::class)
    fun onSetComponentLink(event: TextValue) {
        // Only an image view model takes the link. Other focused models and no focus are ignored.
        val viewModel = adapter.currentViewModel ?: return

        if (viewModel is SEEditorImageViewModel) {
            viewModel.setLink(event.text)
        }
    }

    @Subscribe(targetEvent = SetRepresentativeImageEnabledEvent::class, throttleOn = 300L, cancelPreviousAction = true)
    @SuppressLint("NotifyDataSetChanged")
    fun onSetRepresentativeImageEnabledEvent(event: SetRepresentativeImageEnabledEvent) {
        // Throttled to 300 ms with earlier runs cancelled. The manager is updated at once. The
        // handler update and the full rebind run afterwards in the lifecycle scope, and the rebind
        // is skipped if no handler exists.
        SERepresentImageManagerHolder.getManager(fragment.editorKey)?.setRepresentImageEnabled(event.enabled)
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            val representImageHandler = representImageHandler() ?: return@launch
            representImageHandler.onSetRepresentativeImageEnabledEvent(event.enabled)
            adapter.notifyDataSetChanged()
        }
    }

    /** Service ViewModel - CropLiterals */
    @Subscribe(targetEvent = CropLiterals::class)
    fun onSetServiceDataEvent(event: CropLiterals) {
        // Only a focused model that holds parameters can be sent. Its result later arrives in
        // handleSetServiceDataResult.
        val model = adapter.currentViewModel ?: return
        if (model !is ParameterHolder) {
            return
        }

        resultLauncher?.launch(ServiceDataContract.ServiceDataInput(model))
    }

    @Subscribe(targetEvent = ImageSize::class)
    fun onTouchNoPosition(event: ImageSize) {
        // Reads the event's width as the touched position and its height as the last index.
        val position = event.width
        val lastIndex = event.height
        // Touches inside an accordion are left alone. Otherwise a composing row at position is
        // refocused first, then one at lastIndex. Failing both, an edit-text target is posted at
        // the larger index: position 3 and lastIndex 7 give EditTextTarget(7).
        if (adapter.accordionSpec.isTouchInAccordion(position, lastIndex)) return
        if (requestFocusIfComposing(position, at = -1)) return
        if (requestFocusIfComposing(lastIndex, at = 0)) return
        eventBus.post(EditTextTarget(max(position, lastIndex)))
    }

    @Subscribe(targetEvent = SEViewModelListChangedEvent::class)
    fun onViewModelListChanged(event: SEViewModelListChangedEvent) {
        documentView.refreshViewModelList()
    }

    private fun afterOnAddComponentApplied(firstPos: Int, lastPos: Int, requestFocusOnText: Boolean) {
        // Decided from the last inserted row. Only a text row can receive the edit-text focus
        // request after scrolling.
        val isTextType = adapter.getViewModel(lastPos) is SpannableEditorViewModel

        documentView.afterScrollToPosition(lastPos, isTextType) {
            // accordion 내에 컴포넌트 추가시 포커스 컨트롤 생략
            if (adapter.accordionSpec.isInsideAccordion(IntRange(firstPos, lastPos))) {
                return@afterScrollToPosition
            }

            // Text rows get focus only when the event asked for it. Any other outcome clears
            // component focus.
            if (isTextType && requestFocusOnText) {
                eventBus.post(SERequestFocusForEditTextEvent(lastPos, -999))
            } else {
                focusAction.clearComponentFocus()
            }
        }
    }

    private fun requestFocusIfComposing(index: Int, at: Int): Boolean {
        // Posts the focus request and returns true only for a composing text row. A missing or
        // non-composing row returns false without posting.
        return isComposingSpannable(adapter.getViewModel(index)).takeIf { it }?.apply {
            eventBus.post(SERequestFocusForEditTextEvent(index, at))
        } ?: false
    }

    private fun handleSetServiceDataResult(result: Map<String, Any>?) {
        // Uses the view model that is current when the result arrives, not the one that launched
        // the request. A null result or a model without parameters is ignored.
        val viewModel = adapter.currentViewModel ?: return

        if (viewModel !is ParameterHolder) return
        val data = result ?: return

        viewModel.restoreParams(data)
    }

    /**
     * SplittableText 를 커서 위치(포커스가 없으면 끝)에서 나누어,
     * 앞 조각은 toList 의 맨 앞에, 뒷 조각은 맨 뒤에 넣는다.
     */
    private fun splitSplittableText(
        model: SEBaseViewModel<*>,
        toList: MutableList<Component>,
        isOnFocus: Boolean,
    ) {
        // Models that are not SplittableText are left unchanged, and toList stays as the event
        // gave it.
        val splittable = model as? SplittableText ?: return

        // Splits at the cursor when the model is focused, otherwise at the end of the text.
        val splitList = splittable.splitAt(if (isOnFocus) Selection.getSelectionEnd(splittable.text) else splittable.text.length)
        // Only a two-piece result is applied. The model keeps the head as its text, and onCreated
        // runs again after the change.
        if (splitList.size == 2) {
            splittable.text = splitList.first()
            model.onCreated()

            addSplitComponent(toList, 0, model, splitList.first())
            // Appends the tail. When the tail is empty, addSplitComponent adds nothing, so
            // onAddComponent sees the event's own last component at the end.
            addSplitComponent(toList, toList.size, model, splitList.last())
        }
    }

}
