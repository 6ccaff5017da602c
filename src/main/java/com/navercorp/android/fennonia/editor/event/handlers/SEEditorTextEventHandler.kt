/*
 * Handles editor bus events that change text components: it adds styled text components, inserts
 * link-preview (OG) components by splitting text, merges neighbouring text components, sets link
 * spans, and moves focus and cursor into EditTexts. Each @Subscribe method reads view models from
 * the adapter, changes the adapter with add, addAll or remove, and then, in that call's completion
 * callback, posts SERequestFocusForEditTextEvent. onRequestFocusForEditText handles that event
 * after scrolling the document view to the target position. All handlers share the adapter, the
 * document view, the registry specs found by editorKey, and an EditorApi created on first use for
 * link-preview fetches. Focus requests are posted only after the adapter change they depend on, so
 * the target view holder can exist when the request is handled.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.ui.afterScrollToPosition
import com.navercorp.android.fennonia.commons.ui.getMaxSelection
import com.navercorp.android.fennonia.commons.ui.getMinSelection
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.SimpleComponent
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.list.setList
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.utils.componentfactories.LinkComponentFactory
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SplittableText
import com.navercorp.android.fennonia.editor.viewmodel.type.StyleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.TextAlignable
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.list.renumberOnLayout
import com.navercorp.fennonia.core.span.EditableSpanValue
import com.navercorp.fennonia.core.span.IdSpan
import com.navercorp.fennonia.core.span.IdentifiedSpanValue
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.list.IndexedListSpan
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.utils.RegexUtils
import com.navercorp.fennonia.core.utils.applySpanToRange
import com.navercorp.fennonia.core.utils.indentLevel
import com.navercorp.fennonia.core.viewmodel.ExpandableViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import document.DocumentComponentFactory
import coroutine.EditorCoroutineContexts
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.android.fennonia.editor.event.text.SEAutoCompleteEvent
import com.navercorp.android.fennonia.editor.event.text.SETextLinkStyleEvent
import app.state.EditTextTarget
import events.FetchOgLinkEvent
import com.navercorp.android.fennonia.editor.event.text.SEReplaceWithTextComponentAndLinkSpanEvent
import com.navercorp.android.fennonia.editor.event.text.SEEditTextFocusChangedEvent
import app.state.SEMergeTextEvent
import app.state.SERequestFocusForEditTextEvent
import com.navercorp.android.fennonia.editor.event.text.SERequestFocusIfNeededOrAddEvent
import app.state.SERequestFocusToNode
import com.navercorp.android.fennonia.editor.event.text.SEAddOGComponentEvent
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sticker2.EditTextBounds
import kotlin.coroutines.coroutineContext

/**
 * Receives the fragment for toolbar state and its lifecycle scope, the document view for finding
 * and focusing item views, the adapter that holds the view models, and focusAction for keyboard
 * and focus changes. The bus is passed on to SEBaseEventHandler, which exposes it as eventBus.
 */
class SEEditorTextEventHandler(
    private val fragment: SEBaseFragment,
    private val documentView: SEEditorDocumentView,
    private val adapter: SEEditorDocumentAdapter,
    private val focusAction: SEFocusAction,
    private val editorKey: EditorKey,
    bus: SEEventBus,
) : SEBaseEventHandler(bus) {

    /**
     * Created on first access from editorKey.config; only the link-preview fetches in
     * onFetchOGLinkEvent and createOGLink go through editorApi.
     */
    private val lazyEditorApi by lazy { EditorApi(editorKey.config) }
    /**
     * Looked up once, at construction. Supplies styleRule for new unstyled text, componentRules
     * (when null, link previews are skipped) and documentRules with the fixed header and footer
     * counts.
     */
    private val customSpecs = SEEditorRegistry.getCustomSpecs(editorKey)

    private val editorApi: EditorApi get() = lazyEditorApi

    /**
     * Only plain text and section title view models count as text. canMerge requires this, and the
     * empty-removal path uses it to decide whether focus moves to the neighbour.
     */
    private fun isTextViewModel(model: SEBaseViewModel<*>): Boolean = when (model) {
        is SEEditorTextViewModel -> true
        is SEEditorSectionTitleViewModel -> true
        else -> false
    }

    // 같은 타입이고 맞닿는 부분의 정렬이 같을 때만 합칠 수 있다
    private fun canMerge(model: SEBaseViewModel<*>, model1: SEBaseViewModel<*>): Boolean {
        // Both sides must be spannable text or section-title models with the same ctype before the
        // alignment check runs.
        if (model !is SpannableEditorViewModel || model1 !is SpannableEditorViewModel) return false
        if (!isTextViewModel(model) || !isTextViewModel(model1)) return false
        if (model.ctype != model1.ctype) return false
        // Reads the alignment at the start of model1's last piece, looking only at its first
        // character. A null value means no alignment span was found there.
        val prevLast = model1.splitSpannables().lastOrNull()?.let {
            it.getSpans(0, 1.coerceAtMost(it.length), SEAlignmentSpan::class.java).firstOrNull()
        }?.value
        // 현재 컴포넌트의 마지막 정렬 스팬
        val currentLast = model.splitSpannables().firstOrNull()?.let {
            // Reads the alignment over the last two characters of model's first piece and keeps
            // the last span found. Because null equals null, two pieces with no alignment spans
            // can merge, while a centered piece next to an unaligned one gives a value against
            // null and does not merge.
            it.getSpans(
                (it.lastIndex - 1).coerceAtLeast(0),
                it.length,
                SEAlignmentSpan::class.java
            ).lastOrNull()
        }?.value
        return prevLast == currentLast
    }

    private fun applyListSpan(
        position: Int,
        cursor: Int
    ) {
        // Does nothing when the item at position has no bound view holder or has no view tagged
        // "SEEditText".
        val holder = documentView.findViewHolderForAdapterPosition(position) ?: return
        val itemView = holder.itemView ?: return
        val text = itemView.findViewWithTag<EditText>("SEEditText") ?: return
        // Deferred through the view's message queue because updateListSpan reads text.layout,
        // which is only usable once the view has been laid out.
        text.post { updateListSpan(text, cursor) }
    }

    private fun updateListSpan(
        text: EditText,
        position: Int
    ) {
        // Uses the innermost (last returned) list span at the cursor. The list is extended from
        // that span's start to the end of the text with the same type and level, and the numbering
        // is then refreshed.
        val lastOrNull =
            text.text.getSpans(position, position, SEListSpan::class.java).lastOrNull() ?: return
        text.text.setList(
            text.text.getSpanStart(lastOrNull),
            text.text.length,
            lastOrNull.type,
            lastOrNull.level,
            text.layout.width
        )

        renumberOnLayout(text)
    }

    // 두 뷰모델의 텍스트를 합치고 합쳐진 위치의 커서를 돌려준다
    private fun mergeText(
        event: SEMergeTextEvent,
        model: SEBaseViewModel<*>,
        model1: SEBaseViewModel<*>,
        spannable: Spannable?,
        toPrevious: Boolean,
    ): Int? {
        // model is the neighbour and model1 is the current item. When toPrevious is true, the
        // current item's spannable goes into the neighbour. Otherwise the neighbour's first piece
        // goes into the current item. The merged text is built in a fresh builder, and its
        // target's measureLength result becomes the returned cursor.
        if (model !is SpannableEditorViewModel || model1 !is SpannableEditorViewModel) return null

        val target = if (toPrevious) model else model1
        val source =
            if (toPrevious) spannable else model.splitSpannables().firstOrNull()
        // The cursor is taken from the focused leaf view. It is null if that view is not an
        // EditText, and it is then passed to measureLength as null.
        val currentFocus = documentView.getFocusedLeafChild()
        var selectionStart = (currentFocus as? EditText)?.selectionStart

        if (toPrevious && selectionStart != null) {
            // Merging into the previous model moves the cursor past that model's text and the
            // line break kept between them, if any. For example, a previous length of 10 and a
            // cursor at 3 give 13, or 14 with the line break. The cursor stays null when the
            // focused view is not an EditText.
            selectionStart = selectionStart + model.text.length + (if (event.keepLineBreak) 1 else 0)
        }
        val spannableStringBuilder = SpannableStringBuilder()
        // The first inline IdSpan is removed from the source. It is re-attached only when a line
        // break is kept, and then as a non-inline span over that single "\n". Without a kept line
        // break it is dropped.
        val idSpan = source?.let { s ->
            s.getSpans(0, s.length, IdSpan::class.java)
                .firstOrNull { it.inline }
                ?.also { s.removeSpan(it) }
        }

        if (event.keepLineBreak) {
            spannableStringBuilder.append("\n")
            idSpan?.let {
                val span = IdSpan(it.value, false)
                spannableStringBuilder.setSpan(
                    span, 0, 1, span.spanType
                )
            }
        }
        spannableStringBuilder.append(source)

        val cursor = target.measureLength(spannableStringBuilder, selectionStart)
        // Only happens when toPrevious is false, so the neighbour takes on the current item's
        // remainedLengthInDocument.
        if (model != target) {
            model.remainedLengthInDocument = target.remainedLengthInDocument
        }
        return cursor
    }

    /**
     * Moves every SpanValue span from spannable onto a new SpannableString of s, with each copy
     * covering all of s. The original spans are removed from spannable.
     */
    private fun copySpans(
        spannable: Spannable,
        s: String
    ): Spannable {
        val spannableString = SpannableString(s)
        val spansToRemove =
            spannable.getSpans(0, spannable.length, SpanValue::class.java)
        for (span in spansToRemove) {
            spannable.removeSpan(span)
            spannableString.setSpan(
                span.copy(), 0, s.length, span.spanType
            )
        }

        // Every copy starts at 0, so this query finds every copied alignment and list span. The
        // new text keeps inline styling but not alignment or list formatting.
        val safeRemoveSpans =
            spannableString.getSpans(
                0,
                0,
                SEAlignmentSpan::class.java
            ).toList() + spannableString.getSpans(0, 0, SEListSpan::class.java)
                .toList()
        for (listSpan in safeRemoveSpans) {
            spannableString.removeSpan(listSpan)
        }

        return spannableString
    }

    // 텍스트 컴포넌트 추가 이벤트: 앞쪽에 텍스트 컴포넌트가 있으면 그 스타일을 이어받은 text 컴포넌트를 추가한다
    @Subscribe(targetEvent = EditTextTarget::class)
    fun onAddDefaultTextComponent(event: EditTextTarget) {
        // Finds the nearest SEEditorTextViewModel before the clamped insert index, down to the
        // fixed header, and skips other model types. For example, an insert index of 5 with one
        // header item checks positions 4, 3, 2 and 1 in that order.
        val clampInsertIndex = DocumentComponentFactory.clampInsertIndex(event.adapterPosition, adapter)

        val checkP = clampInsertIndex - 1
        // A null nodeId becomes an empty string. That value is both the new component's initial
        // text and the text measured for the list-span cursor, and an empty value skips the early
        // branch below.
        val nodeId = event.nodeId.orEmpty()

        var tempSpannable: Spannable? = null
        for (tempAdapterPosition in checkP downTo adapter.fixedHeaderSize) {
            val model =
                adapter.getViewModel(tempAdapterPosition) as? SEEditorTextViewModel
                    ?: continue

            // When the item directly before the insert point is text and nodeId is set, no
            // component is added. The list span is extended there and focus is requested at that
            // item instead.
            if (tempAdapterPosition == checkP && nodeId.isNotEmpty()) {
                applyListSpan(tempAdapterPosition, model.measureLength(SpannableString(nodeId), null))
                eventBus.post(
                    SERequestFocusForEditTextEvent(
                        adapterPosition = checkP,
                        cursorPosition = event.cursorPosition,
                        changeFocus = event.changeFocus,
                    )
                )
                return
            }

            // If the previous model has no spannable text, the handler returns without adding
            // anything.
            tempSpannable = model.spannableText.get() ?: return
            // Takes a zero-length slice at the very end of the previous text, so only the spans
            // that slice keeps at that end point can be carried over to the new text.
            tempSpannable = tempSpannable.subSequence(
                tempSpannable.length, tempSpannable.length
            ) as Spannable
            tempSpannable = copySpans(
                tempSpannable,
                nodeId
            )
            break
        }

        // isTemp is true when no earlier text model supplied styling, and only then is the
        // registry's default style rule applied.
        val isTemp = tempSpannable == null
        val text = DocumentComponentFactory.createComponent(
            "text", "default", tempSpannable ?: SpannableString(nodeId), null
        )
        if (isTemp) {
            customSpecs.styleRule.applyStyle(text)
        }

        // Focus is requested in the add callback so that the new row can be found when the request
        // is handled.
        adapter.add(clampInsertIndex, text) {
            eventBus.post(
                SERequestFocusForEditTextEvent(
                    adapterPosition = clampInsertIndex,
                    cursorPosition = event.cursorPosition,
                    changeFocus = event.changeFocus
                )
            )
        }
    }

    // 오픈 그래프 삽입 이벤트: 나눌 수 있는 텍스트는 나누어 그 사이에, 아니면 다음 위치에 오픈 그래프 컴포넌트 추가
    @Subscribe(targetEvent = SEAddOGComponentEvent::class)
    fun onAddOGComponentEvent(event: SEAddOGComponentEvent) {
        // Needs the model to be in the adapter and to be spannable. Splittable text is cut at
        // splitPos around the new component; other spannable models get the component added right
        // after them.
        val model = event.baseComponent
        val adapterPos = adapter.getPosition(model)

        if (adapterPos == -1) return
        if (model !is SpannableEditorViewModel) return

        if (model is SplittableText) {
            val splitText = model.splitAt(event.splitPos)
            // Continues only when splitPos gives exactly two halves.
            if (splitText.size != 2) return

            // The first half keeps the original component id, and the second half is created with
            // a null id. The OG component sits between them.
            val splits = listOf(
                DocumentComponentFactory.createComponent(
                    model.ctype,
                    model.layout, splitText[0], model.component.id
                ),
                event.component,
                DocumentComponentFactory.createComponent(
                    model.ctype,
                    model.layout, splitText[1], null
                )
            )

            val focusedPos = adapter.currentPosition
            // Focus is restored only if the split item was focused. A cursor before splitPos stays
            // in the first half at the same offset. Otherwise it moves to the second half at
            // cursorPos minus splitPos minus 1. For example, splitPos 26 and cursor 30 give 3 at
            // adapterPos + 2 when count is 3.
            adapter.addAll(adapterPos, splits) { count ->
                if (focusedPos != adapterPos) return@addAll
                if (event.cursorPos < event.splitPos) {
                    eventBus.post(
                        SERequestFocusForEditTextEvent(
                            adapterPosition = adapterPos,
                            cursorPosition = event.cursorPos,
                        )
                    )
                } else {
                    // remaining is 3 - count, so a count of 2 moves the focus target back one
                    // item, to adapterPos + 1.
                    val remaining = splits.size - count
                    eventBus.post(
                        SERequestFocusForEditTextEvent(
                            adapterPosition = adapterPos + 2 - remaining,
                            cursorPosition = event.cursorPos - event.splitPos - 1,
                        )
                    )
                }
            }
            return
        }

        // Non-splittable spannable models get the OG component right after them.
        adapter.add(adapterPos + 1, event.component)
    }

    // 텍스트 삽입 + 자동 링크 삽입 이벤트: 링크 스팬을 입힌 텍스트 컴포넌트를 추가하고,
    // 텍스트 전체가 하나의 링크이면 오픈 그래프 컴포넌트도 이어서 추가한다
    @Subscribe(targetEvent = SEReplaceWithTextComponentAndLinkSpanEvent::class)
    suspend fun onAddTextComponentWithLinkSpanEvent(event: SEReplaceWithTextComponentAndLinkSpanEvent) {
        val text = event.text
        val clickText = SpannableStringBuilder.valueOf(text)

        // adapterWidth holds the adapter's current position. The new text component is inserted
        // there and focused there, with cursor -1 meaning the end of the text.
        val adapterWidth = adapter.currentPosition

        // When the whole text is a single URL, createOGLink covers 0 until the normalized link's
        // length. The range check inside it then compares the whole link with itself, so a preview
        // is fetched whenever componentRules exist.
        if (RegexUtils.isSingleUrl(text)) {
            val link = RegexUtils.normalizeUrl(text.toString())
            val textLength = link.length
            val urlLength = link.length

            val hasPreview = createOGLink(link, 0, urlLength)

            // If there is neither a preview nor a valid URL, nothing is added.
            if (hasPreview != null || RegexUtils.isValidUrl(text)) {
                clickText.applySpanToRange(SELinkSpan(link), 0, clickText.length)

                val component = DocumentComponentFactory.createComponent(
                    "text", event.layout, clickText, null
                )

                adapter.addAll(adapterWidth, listOf(component)) {
                    eventBus.post(
                        SERequestFocusForEditTextEvent(
                            adapterPosition = adapterWidth,
                            cursorPosition = -1,
                        )
                    )
                    // The split point equals the cursor (the normalized link length), so
                    // onAddOGComponentEvent takes its second-half branch with cursor textLength -
                    // textLength - 1 = -1. focusEditText treats -1 as the end of the text.
                    if (hasPreview != null) adapter.findPositionById(component.id)
                        .takeIf { it > -1 }
                        ?.let { adapterPos ->
                            adapter.getViewModel(adapterPos)?.let {
                                eventBus.post(
                                    SEAddOGComponentEvent(
                                        baseComponent = it,
                                        splitPos = textLength,
                                        cursorPos = textLength,
                                        component = hasPreview
                                    )
                                )
                            }
                        }
                }
            }
        } else {
            // URL ranges are inclusive IntRanges, so last + 1 gives the exclusive span end. Valid
            // URLs get normalized link spans first.
            val models = mutableListOf<Component>()
            RegexUtils.findUrlRanges(text).forEach { range ->
                val linkText = text.substring(range)
                if (!RegexUtils.isValidUrl(linkText)) return@forEach

                clickText.applySpanToRange(
                    SELinkSpan(RegexUtils.normalizeUrl(linkText)),
                    range.first,
                    range.last + 1
                )
            }

            // Link ranges already covered by a URL span are skipped, and the rest get a link span
            // with their raw, non-normalized text.
            RegexUtils.findLinkRanges(text).filter {
                clickText.getSpans(
                    it.first,
                    it.last + 1,
                    SELinkSpan::class.java
                ).isEmpty()
            }.forEach { range ->
                clickText.applySpanToRange(
                    SELinkSpan(text.substring(range)),
                    range.first,
                    range.last + 1
                )
            }
            models.add(
                DocumentComponentFactory.createComponent(
                    "text", event.layout, clickText, null
                )
            )

            // models always holds exactly one component here, so focus goes to adapterWidth.
            adapter.addAll(adapterWidth, models) {
                eventBus.post(
                    SERequestFocusForEditTextEvent(
                        adapterPosition = adapterWidth + models.size - 1,
                        cursorPosition = -1,
                    )
                )
            }
        }
    }

    @Subscribe(targetEvent = SEAutoCompleteEvent::class)
    fun onAutoComplete(event: SEAutoCompleteEvent) {
        // Applies only when the focused view is an SEEditText; otherwise the event is ignored.
        val currentFocus = documentView.findFocus()
        (currentFocus as? SEEditText)?.applyAutoComplete(event.text)
    }

    @Subscribe(targetEvent = SEEditTextFocusChangedEvent::class)
    fun onEditTextFocusChanged(event: SEEditTextFocusChangedEvent) {
        // The model is looked up by the focused child's adapter position. Its icon is set from the
        // event id when the model is a StyleViewModel.
        val model = adapter.getViewModel(documentView.focusedChildAdapterPosition)
        (model as? StyleViewModel)?.iconRes = event.id

        // The keyboard is enabled for every toolbar mode except Speech.
        val textEditorEnabled =
            fragment.toolbarViewModel
                .readOnlyUiState.value.mainToolbarKind !is ToolbarViewModel.UiState.MainToolbarKind.Speech

        if (event.hasFocus()) {
            focusAction.onFocusChanged(
                hasKeyboard = textEditorEnabled,
                hasFocus = true,
                target = model,
                scrollToFocusPosition = true,
            )
        } else {
            focusAction.onFocusChanged(
                hasKeyboard = textEditorEnabled,
                hasFocus = false,
                target = model,
                scrollToFocusPosition = false,
            )
        }

        // After gaining focus on a model backed by an SEEditText, the current selection range is
        // published as EditTextBounds.
        if (!event.hasFocus()) return
        if (model == null) return
        val edittext = documentView.getFocusedLeafChild() as? SEEditText ?: return
        eventBus.post(
            EditTextBounds(
                edittext,
                edittext.getMinSelection(),
                edittext.getMaxSelection()
            )
        )

    }

    @Subscribe(targetEvent = FetchOgLinkEvent::class)
    fun onFetchOGLinkEvent(event: FetchOgLinkEvent) {
        // Without componentRules no preview component can be built, so the fetch is skipped.
        val pattern = customSpecs.componentRules ?: return

        fragment.editorLifecycleOwner.lifecycleScope.launch(EditorCoroutineContexts.forEditor(editorKey)) {
            try {
                val spanned = event.spanned
                // A null API result makes requireNotNull throw, and the catch block below handles
                // it.
                val ogComponent = withContext(SeDispatchers.INSTANCE.ioDispatcher) {
                    LinkComponentFactory.createComponent(
                        requireNotNull(editorApi.getOGLink(event.url)),
                        pattern,
                    )
                }

                // Checked after the fetch, so text carrying an indexed list span never gets a
                // preview, even though the request was made.
                if (spanned.getSpans(
                        0, spanned.length, IndexedListSpan::class.java
                    ).isNotEmpty()
                ) return@launch

                // The SEAddOGComponentEvent below splits at end + 1, one character past the link. Because
                // start < end there, focus returns to the first half with the cursor at end. For
                // example, a link ending at 25 splits at 26 and the cursor goes to 25.
                val start = event.start
                val end = event.end
                val link = RegexUtils.normalizeUrl(event.url)

                if (event.text is Spannable) {
                    val isCorrectRange = spanned.getSpans(
                        start, end, SELinkSpan::class.java
                    ).any { it.value == link }

                    // The link span is applied only when the text is Spannable and no link span
                    // over start..end already has the normalized URL.
                    if (!isCorrectRange) {
                        (event.text as Spannable).applySpanToRange(SELinkSpan(link), start, end)
                    }
                }

                // 오픈 그래프 컴포넌트 추가
                onAddOGComponentEvent(
                    SEAddOGComponentEvent(
                        baseComponent = event.viewModel,
                        splitPos = end + 1,
                        cursorPos = end,
                        component = ogComponent,
                    )
                )
            } catch (e: Throwable) {
                // Rethrows if the coroutine was cancelled, for example when the lifecycle scope
                // ends, so cancellation is not logged as an error.
                coroutineContext.ensureActive()
                SEOneLogger.errorThrowable("SEFetchOGLinkEvent", e, true)
            }
        }
    }

    @Subscribe(targetEvent = SEMergeTextEvent::class)
    fun onMergeTextEvent(event: SEMergeTextEvent) {
        if (event.mergeNearAll) {
            mergeWithBothViewModels(event)
        } else {
            mergeWithSingleViewModel(event)
        }
    }

    /**
     * Checks the merge across both neighbours of the current item. Neighbours that are
     * SimpleComponent or not TextAlignable are ignored. The method returns when the current item
     * is missing or neither neighbour qualifies.
     */
    private fun mergeWithBothViewModels(event: SEMergeTextEvent) {
        if (!event.mergeNearAll) return
        val currentNextAdapterPos = event.adapterPosition ?: adapter.currentPosition

        val currentModel =
            adapter.getViewModel(currentNextAdapterPos)
                ?.takeIf { it.component !is SimpleComponent }
        val prevModel =
            adapter.getViewModel(currentNextAdapterPos - 1)
                ?.takeIf { it.component !is SimpleComponent }
        val nextModel =
            adapter.getViewModel(currentNextAdapterPos + 1)
                ?.takeIf { it.component !is SimpleComponent }

        val nextModelAdapterPos = if (nextModel is TextAlignable) currentNextAdapterPos + 1 else null
        val nextModelGet = nextModel.takeIf { it is TextAlignable }

        val prevModelAdapterPos = if (prevModel is TextAlignable) currentNextAdapterPos - 1 else null
        val prevModelGet = prevModel.takeIf { it is TextAlignable }
        if (currentModel == null) return
        if (prevModelGet == null && nextModelGet == null) return
        if (currentModel !is SpannableEditorViewModel) return
        val spannable = currentModel.splitSpannables().first()

        // The next item is merged first: its text goes into the current item. Removing position +1
        // leaves the current and previous positions unchanged for the second merge.
        if (nextModelGet != null && canMerge(currentModel, nextModelGet)) {
            val next = mergeText(
                event,
                nextModelGet,
                currentModel,
                spannable,
                false
            )
            // Removal and refocus happen only when changeFocus is set. Focus lands on the current
            // position, the lower of the two.
            if (event.changeFocus && nextModelAdapterPos != null && next != null) {
                removeViewModelAfterMerge(
                    nextModelAdapterPos,
                    currentNextAdapterPos,
                    next
                )
            }
        }

        if (currentModel !is SpannableEditorViewModel) return
        // Read again after the first merge, so the second merge uses the current item's text as it
        // is at that point.
        val spannable1 = currentModel.splitSpannables().first()

        // Here the current item's text goes into the previous item, the current position is
        // removed, and focus goes to the previous position.
        if (prevModelGet != null && canMerge(currentModel, prevModelGet)) {
            val next = mergeText(
                event,
                prevModelGet,
                currentModel,
                spannable1,
                true
            )

            if (event.changeFocus && prevModelAdapterPos != null && next != null) {
                removeViewModelAfterMerge(
                    currentNextAdapterPos,
                    prevModelAdapterPos,
                    next
                )
            }
        }
    }

    private fun mergeWithSingleViewModel(event: SEMergeTextEvent) {
        if (event.mergeNearAll) return
        // When the event gives no adapter position, the adapter's current position is used.
        val currentNextAdapterPos = event.adapterPosition ?: adapter.currentPosition
        // The provider is the neighbour on the side named by mergeUp.
        val provider = if (event.mergeUp) currentNextAdapterPos - 1 else currentNextAdapterPos + 1
        // Both the current item and the provider must exist and must not be SimpleComponent;
        // otherwise nothing happens.
        val currentModel = adapter.getViewModel(currentNextAdapterPos)
            ?.takeIf { it.component !is SimpleComponent } ?: return
        val providerModel = adapter.getViewModel(provider)
            ?.takeIf { it.component !is SimpleComponent } ?: return

        if (currentModel !is SpannableEditorViewModel) return
        val spannable = currentModel.splitSpannables().first()

        if (canMerge(currentModel, providerModel)) {
            // With mergeUp, the current text goes into the previous item. Without it, the next
            // item's text goes into the current one. A null cursor from mergeText stops the merge
            // before any removal.
            val next = mergeText(
                event,
                providerModel,
                currentModel,
                spannable,
                event.mergeUp
            ) ?: return
            // The item whose text was merged away is removed. Focus goes to the lower of the two
            // positions, with the cursor returned by mergeText.
            adapter.remove(if (event.mergeUp) currentNextAdapterPos else provider) {
                if (event.changeFocus) {
                    eventBus.post(
                        SERequestFocusForEditTextEvent(
                            adapterPosition = minOf(currentNextAdapterPos, provider),
                            cursorPosition = next,
                        )
                    )
                }
            }
        } else {
            // Without a merge, the current item is changed only when removeOnEmpty is set. It must
            // not be a quotation, must sit in the same accordion range as the provider, and must
            // have indent level 0.
            if (!event.removeOnEmpty) return
            if (currentModel is SEEditorQuotationViewModel) return
            if (adapter.accordionSpec.findRangeOf(currentModel) != adapter.accordionSpec.findRangeOf(providerModel)) return

            // Worked example for the guard below: one header, one footer and three items give 3 -
            // 1 = 2, which equals the incremented header count, so the only body item is kept.
            var fixedHeaderSize = customSpecs.documentRules.fixedHeaderSize
            val fixedFooterSize = customSpecs.documentRules.fixedFooterSize
            if (indentLevel(spannable) != 0) return
            if (spannable.isEmpty()) {
                // 헤더/푸터를 뺀 마지막 컴포넌트는 지우지 않는다
                if ((adapter.itemCount - fixedFooterSize) == ++fixedHeaderSize) return
                adapter.remove(currentNextAdapterPos) {
                    if (event.changeFocus) {
                        // After the removal, focus goes to the end of the provider when it is text
                        // or a section title. Otherwise focus is released.
                        if (isTextViewModel(providerModel)) {
                            eventBus.post(
                                SERequestFocusForEditTextEvent(
                                    adapterPosition = provider,
                                    cursorPosition = -1,
                                )
                            )
                        } else {
                            documentView.releaseFocus()
                        }
                    }
                }
            } else {
                // A non-empty item that cannot merge keeps its text and has its style reset.
                currentModel.resetStyle()
            }
        }
    }


    /**
     * Removes the item at nextAdapterPosition and focuses the lower of the two positions, which is
     * the item that survived the merge.
     */
    private fun removeViewModelAfterMerge(
        nextAdapterPosition: Int,
        currentAdapterPosition: Int,
        cursorPosition: Int,
    ) = adapter.remove(nextAdapterPosition) {
        eventBus.post(
            SERequestFocusForEditTextEvent(
                adapterPosition = minOf(nextAdapterPosition, currentAdapterPosition),
                cursorPosition = cursorPosition,
            )
        )
    }

    /**
     * [start]..[end] 구간을 [parsed]로 바꾸면서, [start] 위치에 걸친 스팬을 줄마다 나누어 새 텍스트에 복사합니다.
     */
    private fun replaceTextKeepingSpans(
        copiedSpan: Editable,
        start: Int,
        end: Int,
        parsed: String
    ) {
        // 줄바꿈 위치와 문자열 끝을 구간 경계로 사용
        val segments = parsed.mapIndexedNotNull { index, c -> if (c == '\n') index else null }.plus(parsed.length)

        // segments holds the index of each '\n' plus the text length. For "ab\ncd" that is [2, 5],
        // so each span is copied onto 0..3 and 3..5, and each line piece includes its trailing
        // newline.
        val text = SpannableString(parsed)
        // Only spans that cover start and end after it are split; spans that merely end at start
        // are left in place.
        val spans = copiedSpan.getSpans(start, start, EditableSpanValue::class.java)
            .filter { copiedSpan.getSpanEnd(it) > start }

        spans.forEach { span ->
            var parsedIndex = 0
            for (copyIndex in segments) {
                val count = (copyIndex + 1).coerceAtMost(parsed.length)
                text.setSpan(
                    span.copy(),
                    parsedIndex,
                    count,
                    copiedSpan.getSpanFlags(span)
                )
                parsedIndex = count
            }
            // The original span is removed before the replace, so only the per-line copies, with
            // their original flags, remain over the new text.
            copiedSpan.removeSpan(span)
        }
        copiedSpan.replace(start, end, text)
    }

    /**
     * A null receiver means no SEEditText was found, and nothing happens. The keyboard is shown
     * only when changeFocus is set.
     */
    private fun SEEditText?.focusEditText(
        cursorPosition: Int,
        changeFocus: Boolean,
    ) {
        if (this == null) return
        if (!this.hasFocus()) {
            this.requestFocus()
        }

        if (changeFocus) {
            focusAction.showKeyboard()
        }

        val length = this.text?.length ?: 0
        // An empty text gets focus but no selection change.
        if (length == 0) return

        // 커서 위치가 -999이면 포커스만 주고 커서는 옮기지 않는다
        val position = when (cursorPosition) {
            -999 -> return
            -1 -> length
            else -> cursorPosition
        }
        // Other positions are clamped to the text. For example, 40 in a 25-character text becomes
        // 25, and -1 resolves to 25 as well.
        this.setSelection(position.coerceIn(0..length))
    }


    @Subscribe(
        targetEvent = SERequestFocusForEditTextEvent::class,
        throttleOn = 100L,
        throttleType = Subscribe.ThrottleType.LAST,
    )
    /**
     * Every focus request posted in this class arrives here. The view is scrolled to the position
     * first, and a position that still has no view holder is skipped.
     */
    fun onRequestFocusForEditText(event: SERequestFocusForEditTextEvent) {
        documentView.afterScrollToPosition(event.adapterPosition, true) { adapterPosition ->
            documentView.findViewHolderForAdapterPosition(adapterPosition)?.let { viewHolder ->
                val editText = viewHolder.itemView.findViewWithTag<SEEditText>("SEEditText")

                editText.focusEditText(
                    cursorPosition = event.cursorPosition,
                    changeFocus = event.changeFocus
                )
            }
        }
    }

    @Subscribe(targetEvent = SERequestFocusToNode::class, throttleOn = 50L, throttleType = Subscribe.ThrottleType.LAST)
    fun requestFocusToNodeEnd(
        event: SERequestFocusToNode
    ) {
        // Candidates are tried in order, and the first one whose first piece carries an
        // IdentifiedSpanValue equal to nodeId wins. If none matches, no event is posted.
        for (candidate in event.indexCandidates) {
            val model = adapter.getViewModel(candidate) as? SpannableEditorViewModel ?: continue
            val spanned =
                model.splitSpannables().firstOrNull() ?: continue

            val match = spanned
                .getSpans(0, spanned.length, IdentifiedSpanValue::class.java)
                .firstOrNull { it.value == event.nodeId }
                ?: continue

            val matchStart = spanned.getSpanStart(match)

            // The cursor is the span start plus cursorFromStart. For example, a span starting at
            // 12 with an offset of 3 gives 15.
            eventBus.post(
                SERequestFocusForEditTextEvent(
                    adapterPosition = candidate,
                    cursorPosition = matchStart + event.cursorFromStart,
                    changeFocus = true,
                )
            )
            return
        }
    }

    /**
     * Returns null when componentRules are missing, when the range does not cover the whole link,
     * or when the fetch fails.
     */
    private suspend fun createOGLink(
        link: String,
        start: Int,
        length: Int
    ): Component? {
        val pattern = customSpecs.componentRules ?: return null

        try {
            // Passes only when start is 0 or less and length is at least the link length. For
            // example, a 20-character link with start 3 yields a 17-character slice, which fails
            // the comparison.
            val onlyLinkText = start.coerceAtLeast(0) until length.coerceAtMost(link.length)
            if (link.subSequence(
                    onlyLinkText
                ).toString() != link
            ) return null

            return withContext(SeDispatchers.INSTANCE.ioDispatcher) {
                val viewType = requireNotNull(editorApi.getOGLink(link))

                LinkComponentFactory.createComponent(
                    viewType, pattern
                )
            }
        } catch (e: Throwable) {
            // A cancellation is rethrown here instead of being logged. Other failures are logged
            // and end in the null return below.
            coroutineContext.ensureActive()
            SEOneLogger.errorThrowable("SEEditorSectionTitleViewModel", e, true)
        }

        return null
    }

    @Subscribe(targetEvent = SERequestFocusIfNeededOrAddEvent::class)
    fun onRequestFocusIfNeededOrAdd(event: SERequestFocusIfNeededOrAddEvent) {
        // A negative adapterPos falls back to the item after the current one.
        val adapterPos = event.adapterPos.takeIf { it >= 0 } ?: (adapter.currentPosition + 1)
        val model = adapter.getViewModel(adapterPos)

        // The collapsed-expandable case and the final fallback both post EditTextTarget, which
        // onAddDefaultTextComponent handles by passing the position to
        // DocumentComponentFactory.clampInsertIndex.
        if (model is ExpandableViewModel && !model.component.open) {
            eventBus.post(
                EditTextTarget(
                    adapterPosition = -3,
                )
            )
            return
        }

        // Spannable models take text focus at cursor 0 when they are focusable or when component
        // focus is requested.
        if (model is SpannableEditorViewModel &&
            (model.isFocusable || event.isComponentFocusEnable)
        ) {
            eventBus.post(
                SERequestFocusForEditTextEvent(
                    adapterPosition = adapterPos,
                    cursorPosition = 0,
                )
            )
        } else if (event.isComponentFocusEnable && (adapter.itemCount - customSpecs.documentRules.fixedFooterSize) > adapterPos) {
            (model as? StyleViewModel)?.iconRes = 0
            eventBus.post(
                SEComponentFocusChangedEvent(
                    hasKeyboard = false,
                    hasFocus = true,
                    target = model,
                )
            )
        } else {
            eventBus.post(
                EditTextTarget(
                    adapterPosition = -3,
                )
            )
        }
    }

    @Subscribe(targetEvent = SETextLinkStyleEvent::class)
    fun onSetTextLinkStyle(event: SETextLinkStyleEvent) {
        val editText = documentView.findFocus() as? SEEditText ?: return
        val text: Editable = editText.text ?: return

        // The editor's selection is used when it is present (not -1). Otherwise the range from the
        // event is used.
        val start = text.getMinSelection()
            .takeIf { it > -1 } ?: event.start
        var end = text.getMaxSelection()
            .takeIf { it > -1 } ?: event.end

        if (RegexUtils.isValidUrl(event.url)) {
            val newText = event.contents

            // 선택 영역이 비어 있거나 교체가 요청되면 텍스트를 새 텍스트로 바꾼다.
            if (text.subSequence(start, end).isBlank() || event.replaceText) {
                // 텍스트를 바꾸는 동안 입력 리스너를 잠시 제거한다
                val temp = editText.onInputEnterListener
                editText.onInputEnterListener = null

                // 여러 줄 텍스트는 줄마다 스팬을 나누어 넣는다
                if (start != end && newText.contains('\n')) {
                    replaceTextKeepingSpans(copiedSpan = text, start = start, end = end, parsed = newText)
                } else {
                    text.replace(start, end, newText)
                }

                // The link span then covers exactly the inserted text. For example, start 4 with
                // contents "hello" gives end 9.
                end = start + newText.length

                editText.onInputEnterListener = temp
            }

            // A valid URL always gets a link span over start..end, and the cursor moves to end.
            text.applySpanToRange(SELinkSpan(event.url), start, end)
            editText.setSelection(end)
        } else {
            // 링크가 없으면 선택 범위의 링크 스팬을 제거한다.
            text.getSpans(start, end, SELinkSpan::class.java).forEach { text.removeSpan(it) }
        }

        // Posted in both branches, so listeners receive a collapsed range at end even when link
        // spans were only removed.
        eventBus.post(
            EditTextBounds(
                editText,
                end,
                end
            )
        )
    }
}
