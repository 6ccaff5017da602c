/*
 * Holds a quotation component's two editable texts, the quote body ("value") and its attribution
 * ("source"), as observable spannables built from the component's paragraphs. The body is exposed
 * as endText and the source as startText, so every end/start reference below means value/source.
 * Key events, focus moves, selection save/restore and length limits are worked out per field,
 * using the view id of the EditText involved. Both texts are written back into the component on
 * creation. Merging and span clearing are refused by throwing. Toolbar and span state go out
 * through the editor's event bus.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.databinding.ObservableField

import app.sticker2.EditTextBounds
import callbacks.ViewModelCallbacks
import app.document.component.QuotationComponent
import com.navercorp.android.fennonia.editor.event.toolbar.SESetTextToolbarStatusEvent
import com.navercorp.android.fennonia.editor.event.text.SERequestFocusIfNeededOrAddEvent

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.editor.KeyEventChecker
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.SEKeyEventHandler
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckPriority
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckable
import com.navercorp.android.fennonia.editor.stylizer.theme.style.SEBaseTheme
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.android.fennonia.editor.viewholder.SEEditorQuotationViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SEDefaultInputContentHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.SelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.StyleViewModel
import com.navercorp.fennonia.core.customspec.SEConfigs
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.span.ItalicSpan
import com.navercorp.fennonia.core.span.LineHeightSpan2
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.span.SEUnderlineSpan
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.core.span.helpers.SpanHelpers.Companion.visibleLength
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.utils.hasTwoParts
import com.navercorp.fennonia.core.utils.isLastLineEmpty
import com.navercorp.fennonia.core.utils.plusImageSpanClasses
import com.navercorp.fennonia.core.utils.splitIntoLines
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.DualSpannableViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * Both fields are spell-checked through the annotated getters further down: value with priority 0
 * and source with priority 1.
 */
@SpellCheckable
open class SEEditorQuotationViewModel(
    key: EditorKey,
    component: QuotationComponent,
) : DualSpannableViewModel(key, component),
    SpannableEditorViewModel,
    StyleViewModel,
    SEEditText.InputContentHandler,
    ViewModelCallbacks,
    PlaceholderViewModel,
    HasSubViewModel {
    /**
     * handleContentFile passes its work to this handler, which is created with the same editor key
     * used for every registry lookup here.
     */
    private val inputHandler = SEDefaultInputContentHandler(key)

    /**
     * Specs and configs are read once, when the object is built; they drive the conversion of
     * component paragraphs into spannables and the line-spacing lookups.
     */
    private val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(key)
    private val configs: EditorConfigs = SEEditorRegistry.getEditorConfigs(key)
    /**
     * This is used only as the number shown in the document-overflow toast, not to enforce
     * anything here.
     */
    private val maxDocumentTextLength = customSpecs.documentRules.documentMaxTextLength

    /**
     * getEndText returns this field, so endText, text and the "value" selection state all read or
     * write it.
     */
    internal val valueText =
        ObservableField<Spannable>(component.value.toSpannableWithSpecs(ctype, customSpecs, configs, false))
    /**
     * getStartText returns this field, so startText and the "source" selection state refer to it.
     */
    internal val sourceText =
        ObservableField<Spannable>(component.source.toSpannableWithSpecs(ctype, customSpecs, configs, false))
    /**
     * Toolbar status, span bounds and focus-or-add requests are posted on this bus.
     */
    val eventBus: SEEventBus = EventBusRegistry.getEventBus(key)

    /**
     * A plain map lookup, so the field holds null if the configs have no spacing for that key.
     */
    val valueLineSpacing = ObservableField(configs.textLineSpacingMap[SEConfigs.LineSpacingFor.QUOTE_VALUE])
    val sourceLineSpacing = ObservableField(configs.textLineSpacingMap[SEConfigs.LineSpacingFor.QUOTE_SOURCE])

    /**
     * Copied into a new mutable set so that changes on one instance never touch the shared
     * companion set; spanTypes exposes this same set.
     */
    internal val allowedSpanTypes: MutableSet<Class<out SpanValue<*>>> =
        SUPPORTED_SPAN_TYPES
            .toMutableSet()

    /**
     * While this is null neither field has a document limit: both allowed-length lambdas return
     * Int.MAX_VALUE.
     */
    override var remainedLengthInDocument: (() -> Int)? = null
    val pinnedSpanTypes = mutableSetOf<Class<out SpanValue<*>>>()

    // The value may use what is left in the document after the source, and vice versa.
    val allowedLengthForValue: () -> Int = {
        remainedLengthInDocument?.let { remainedLengthInDocument ->
            remainedLengthInDocument() - (startText.get()?.length ?: 0)
        } ?: Int.MAX_VALUE
    }

    /**
     * Example: if 100 characters remain in the document and the value holds 30, the source may use
     * 70. This uses raw length, not visible length.
     */
    val allowedLengthForSource: () -> Int = {
        remainedLengthInDocument?.let { remainedLengthInDocument ->
            remainedLengthInDocument() - (endText.get()?.length ?: 0)
        } ?: Int.MAX_VALUE
    }

    /**
     * Built on the first read of subViewModel and reused after that.
     */
    private val textSelectionSaveHandler =
        lazy {
            object : SelectionSaveHandler {
                /**
                 * The field is chosen by iconRes, compared with view ids; when it matches neither
                 * id, null is returned and no selection is saved.
                 */
                override fun getSelection(): SelectionSaveHandler.SelectionState? =
                    when (iconRes) {
                        R.id.valueText ->
                            SelectionSaveHandler.SelectionState(
                                identifier = "value",
                                selStart = Selection.getSelectionStart(endText.get()),
                                selEnd = Selection.getSelectionEnd(endText.get()),
                            )

                        R.id.sourceText ->
                            SelectionSaveHandler.SelectionState(
                                identifier = "source",
                                selStart = Selection.getSelectionStart(startText.get()),
                                selEnd = Selection.getSelectionEnd(startText.get()),
                            )

                        else -> null
                    }

                /**
                 * runCatching swallows failures such as offsets that no longer fit after the text
                 * has changed; an unknown identifier does nothing.
                 */
                override fun restoreSelection(state: SelectionSaveHandler.SelectionState) {
                    runCatching {
                        when (state.identifier) {
                            "value" -> {
                                Selection.setSelection(endText.get(), state.selStart, state.selEnd)
                            }

                            "source" -> {
                                Selection.setSelection(startText.get(), state.selStart, state.selEnd)
                            }
                        }
                    }
                }

                /**
                 * This matches a saved state back to its EditText by view id, using the same
                 * "value"/"source" tags as getSelection.
                 */
                private val editTextPredicate: (SelectionSaveHandler.SelectionState, SEEditText) -> Boolean by lazy {
                    { state, editText ->
                        when (state.identifier) {
                            "value" -> editText.id == R.id.valueText
                            "source" -> editText.id == R.id.sourceText
                            else -> false
                        }
                    }
                }

                /**
                 * The same lambda instance is returned on every call.
                 */
                override fun getPredicate() = editTextPredicate
            }
        }

    /**
     * Looked up again from the registry by the same key as customSpecs.
     */
    override val documentRules: SEDocumentRules = SEEditorRegistry.getCustomSpecs(key).documentRules

    /**
     * Compared with R.id.valueText and R.id.sourceText in getSelection and iconName; the initial 0
     * matches neither, so both give null until it is set.
     */
    override var iconRes: Int = 0

    /**
     * Both are recorded in getLayoutResAndHolder; moveFocus picks its strategy depending on
     * whether componentMeta is null.
     */
    var layoutKey: String? = null
        private set
    var componentMeta: ComponentMeta? = null
        private set

    private var dirty: Boolean = false

    private var readOnly: Boolean = false

    override fun isComposing(): Boolean = readOnly

    /**
     * Writes the current fields back into the component as paragraphs; a null field stores null.
     */
    override fun onCreated() {
        component.value = endText.get()?.toParagraphs()
        component.source = startText.get()?.toParagraphs()
    }

    /**
     * Returns whether the event was consumed. The branches are tried in order, so a Ctrl style
     * shortcut never reaches the navigation branches.
     */
    open fun handleKeyEvent(
        editText: EditText,
        keyEvent: KeyEvent,
    ): Boolean {
        var consumed = false

        when {
            // Style shortcuts are handled only in the value field; in the source field the same
            // key combination returns false.
            keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.isCtrlPressed && SEKeyEventHandler.textStyleKeyCodes.contains(keyEvent.keyCode) -> {
                if (editText.id == R.id.valueText) {
                    consumed = SEKeyEventHandler.handleKeyEvent(keyEvent, editorKey)
                }
            }

            // A backward key in the value field goes to the shared handler; in any other field it
            // moves focus to the tagged target instead.
            KeyEventChecker.INSTANCE.isBackwardKey(editText, keyEvent) -> {
                consumed =
                    when (editText.id) {
                        R.id.valueText -> SEKeyEventHandler.handleKeyEvent(keyEvent, editorKey)
                        else -> moveFocus(editText)
                    }
            }

            // This mirrors the backward case: the source field hands forward keys to the shared
            // handler, and any other field moves focus.
            KeyEventChecker.INSTANCE.isForwardKey(editText, keyEvent) -> {
                consumed =
                    when (editText.id) {
                        R.id.sourceText -> SEKeyEventHandler.handleKeyEvent(keyEvent, editorKey)
                        else -> moveFocus(editText)
                    }
            }
        }

        return consumed
    }

    /**
     * Always returns true, so the key counts as consumed even when no target is found.
     */
    fun moveFocus(editText: EditText): Boolean {
        val meta = componentMeta

        // Without meta, the tag is expected to hold the target EditText itself.
        if (meta == null) {
            val moveTargetViewId = editText.getTag(R.id.se_quotation_key_move_target) as? EditText
            moveTargetViewId?.requestFocus()
        } else {
            // With meta, the tag holds a view id, which is searched in the direct parent for the
            // EDGE theme and in the grandparent for other themes.
            val containerView: View? =
                when (meta.baseTheme) {
                    SEBaseTheme.EDGE.theme -> editText.parent as? ViewGroup
                    else -> editText.parent?.parent as? ViewGroup
                }

            if (containerView != null) {
                val moveTargetViewId = editText.getTag(R.id.se_quotation_key_move_target) as? Int
                moveTargetViewId?.let { containerView.findViewById<View>(it)?.requestFocus() }
            } else {
                return true
            }
        }

        return true
    }

    /**
     * Splits the text across the changed range and acts only when it gets two parts and the last
     * line is empty. For example, if the split gives "abc" and an empty line, the field is reset
     * to "abc", the caret is placed at 3, and a focus-or-add request is posted.
     */
    open fun applySplit(
        editText: EditText,
        spanStart: Int,
        changeLength: Int,
    ) {
        val splittedText =
            editText.text.splitIntoLines(spanStart, changeLength + spanStart)
        if (!splittedText.hasTwoParts() || !isLastLineEmpty(splittedText)) {
            return
        }
        editText.setText(splittedText[0])
        editText.setSelection(splittedText[0].length)
        eventBus.post(SERequestFocusIfNeededOrAddEvent(-3, true))
    }

    /**
     * Sends the field and its selection to the toolbar so it can refresh its style status.
     */
    fun postSelectionEvent(
        editText: EditText,
        selStart: Int,
        selEnd: Int,
    ) {
        eventBus.post(SESetTextToolbarStatusEvent(editText, selStart, selEnd))
    }

    /**
     * Sends the field and its selection bounds as an EditTextBounds event; subclasses may override
     * this.
     */
    open fun postSpanEvent(
        editText: EditText,
        selStart: Int,
        selEnd: Int,
    ) {
        eventBus.post(
            EditTextBounds(editText, selStart, selEnd),
        )
    }

    /**
     * Always throws, so measureLength, which calls it, never returns.
     */
    fun rejectMerge(
        other: Spannable,
        count: Int?,
    ): Nothing = throw RuntimeException("Quotation is not Mergeable")

    override fun measureLength(
        spannable: Spannable,
        count: Int?,
    ): Int = rejectMerge(spannable, count)

    fun rejectRemoveFirstParagraph(): Nothing = throw RuntimeException("Quotation is not support RemoveFirstParagraph")

    /**
     * Every call throws through rejectRemoveFirstParagraph.
     */
    override fun clearSpans() {
        rejectRemoveFirstParagraph()
    }

    fun isDirty(): Boolean = dirty

    /**
     * Maps to the value field only; a null value reads as an empty SpannableString, and assigning
     * replaces the value and leaves the source as it is.
     */
    override var text: Spannable
        get() = endText.get() ?: SpannableString("")
        set(spannable) {
            endText.set(spannable)
        }

    override fun handleContentFile(contentFile: String): Boolean = inputHandler.handleContentFile(contentFile)

    /**
     * Returns the live mutable set, so later changes to allowedSpanTypes show up here.
     */
    override val spanTypes: Set<Class<out SpanValue<*>>> get() = allowedSpanTypes


    /**
     * This is the sum of the visible lengths of value and source. A null field counts through
     * SpanHelpers.visibleLength.
     */
    override fun getRemainedLength(): Int =
        endText.get().visibleLength + startText.get().visibleLength

    /**
     * True only when both fields are null or empty.
     */
    override fun isEmpty(): Boolean = endText.get().isNullOrEmpty() && startText.get().isNullOrEmpty()

    /**
     * Records the key and meta before delegating, so moveFocus can see the theme once a layout has
     * been requested.
     */
    override fun getLayoutResAndHolder(
        viewName: String,
        key: String,
        meta: ComponentMeta?,
    ): SEBaseViewModel.LayoutResAndHolder? {
        layoutKey = key
        componentMeta = meta
        return super.getLayoutResAndHolder(viewName, key, meta)
    }

    /**
     * The holder receives this view model, which lets its views reach the handlers above.
     */
    override fun getViewHolderCreator(
        viewName: String,
        meta: ComponentMeta?,
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> =
        {
            SEEditorQuotationViewHolder(it, this)
        }

    override val subViewModel: SelectionSaveHandler
        get() = textSelectionSaveHandler.value

    /**
     * Gives a name for whichever field iconRes identifies, and null otherwise.
     */
    override val iconName: String?
        get() =
            when (iconRes) {
                R.id.valueText -> "rcq.selecttext"
                R.id.sourceText -> "rcq.selectcaption"
                else -> null
            }

    @SpellCheckPriority(priority = 0)
    override fun getEndText(): ObservableField<Spannable> =
        valueText

    @SpellCheckPriority(priority = 1)
    override fun getStartText(): ObservableField<Spannable> =
        sourceText

    /**
     * Orders the value before the source and skips empty fields; when both are empty, one empty
     * spannable is added so the list is never empty. Example: value "a" and source "" give ["a"].
     */
    override fun splitSpannables(): List<Spannable> =
        mutableListOf<Spannable>().apply {
            endText.get()?.let { if (it.isNotEmpty()) add(it) }
            startText.get()?.let { if (it.isNotEmpty()) add(it) }
            ifEmpty { add(SpannableString("")) }
        }

    /**
     * A document limit shows maxDocumentTextLength from the rules, and a component limit shows the
     * caller's componentMaxLength, both as a short toast.
     */
    fun showLengthOverflowMessage(
        editText: EditText,
        componentMaxLength: Int,
        limitedBy: OnReachMaxLengthListener.LimitedBy,
    ) {
        val message =
            when (limitedBy) {
                OnReachMaxLengthListener.LimitedBy.DOCUMENT ->
                    editText.context.getString(
                        CommonResources.string.se_popup_message_body_content_length_overflow,
                        maxDocumentTextLength,
                    )

                OnReachMaxLengthListener.LimitedBy.COMPONENT ->
                    editText.context.getString(
                        CommonResources.string.se_popup_message_code_length_overflow,
                        componentMaxLength,
                    )
            }
        ToastUtils.showMessageFor(editText.context, message, Toast.LENGTH_SHORT)
    }

    companion object {
        /**
         * These are the same strings the selection handler writes as literal identifiers.
         */
        const val VALUE_KEY = "value"
        const val SOURCE_KEY = "source"

        /**
         * The six style span classes passed through plusImageSpanClasses; each instance copies the
         * result into allowedSpanTypes.
         */
        val SUPPORTED_SPAN_TYPES: Set<Class<out SpanValue<*>>> =
            plusImageSpanClasses(
                BoldSpan::class.java,
                ItalicSpan::class.java,
                SEUnderlineSpan::class.java,
                SEFontColorSpan::class.java,
                FontSizeSpan::class.java,
                LineHeightSpan2::class.java,
            )
    }
}
