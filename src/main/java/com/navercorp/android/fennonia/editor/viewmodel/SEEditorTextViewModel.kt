/*
 * Holds one text component's content as a Spannable and keeps it in step with the component and
 * the editor. The Spannable is built once from the component's stored value using the editor's
 * custom specs, kept in spannableField, and exposed through both spannableText and text. onCreated
 * writes it back to component.value. Typed or inserted text reaches linkifyRange through
 * linkifyLastWord or onTextInserted. linkifyRange puts SELinkSpan links on the model text and can
 * post FetchOgLinkEvent on the editor's event bus. Placeholder, alignment and image-node-span
 * state are also derived from this model text.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.databinding.ObservableField
import app.document.component.TextComponent
import app.state.SEMergeTextEvent
import events.FetchOgLinkEvent
import androidx.annotation.MainThread
import app.sticker2.EditTextBounds
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.editor.KeyEventChecker
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckable
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckPriority
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.android.fennonia.editor.viewholder.TextViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.DefaultTextSelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.ImageViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SEDefaultInputContentHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.ContextViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.SplittableText
import com.navercorp.android.fennonia.editor.viewmodel.type.TextAlignable
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.fennonia.core.customspec.SEConfigs
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.core.span.helpers.SpanHelpers.Companion.zeroWidthCount
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.utils.RegexUtils
import com.navercorp.fennonia.core.utils.applySpanToRange
import com.navercorp.fennonia.core.utils.collectSpanInfo
import com.navercorp.fennonia.core.utils.collectSpanValues
import com.navercorp.fennonia.core.utils.concatSpannables
import com.navercorp.fennonia.core.utils.findLineEnd
import com.navercorp.fennonia.core.utils.getImageNodeSpans
import com.navercorp.fennonia.core.utils.hasTwoParts
import com.navercorp.fennonia.core.utils.splitIntoLines
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SpannableViewModel2
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy
import kotlin.math.min

/**
 * Each listed interface is served by the single spannableField, so an edit made through any of
 * them is seen by all the others.
 */
@SpellCheckable
open class SEEditorTextViewModel(
    editorKey: EditorKey,
    component: TextComponent
) : SpannableViewModel2(editorKey, component),
        SpannableEditorViewModel,
        ContextViewModel,
        TextAlignable,
        PlaceholderViewModel,
        SplittableText,
        SEEditText.InputContentHandler,
        ImageViewModel,
        HasSubViewModel {

    companion object {
        const val TAG = "SETextViewModel"
        const val NULL_VALUE_MESSAGE = "value cannot be null"
    }

    /**
     * handleContentFile forwards to this handler unchanged.
     */
    private val inputContentHandler: SEDefaultInputContentHandler =
        SEDefaultInputContentHandler(editorKey)

    /**
     * Looked up once per editorKey at construction. documentRules, styleRule and textResource are
     * all read from this instance.
     */
    val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(editorKey)

    override val documentRules: SEEditorDocumentRules = customSpecs.documentRules

    val customSpecHolder: EditorConfigs = SEEditorRegistry.getEditorConfigs(editorKey)

    /**
     * Built once when the object is constructed. Later changes replace the value through
     * spannableText or text, not through the component, until onCreated copies it back.
     */
    private val spannableField: ObservableField<Spannable?> = ObservableField(
        component.value.toSpannableWithSpecs(
            ctype,
            customSpecs,
            customSpecHolder,
            false,
            isFocused()
        )
    )
    /**
     * The view observes this field. updateLayout sets it to "" for non-normal text and to a
     * size-styled hint otherwise.
     */
    private val placeholderField: ObservableField<CharSequence> = ObservableField("")
    /**
     * Caches the last styled placeholder so updateLayout can reuse the same object when the hint
     * string has not changed.
     */
    private var lastPlaceholder: CharSequence = ""

    val eventBus: SEEventBus = EventBusRegistry.getEventBus(editorKey)

    /**
     * Read only to fill in the DOCUMENT overflow toast message.
     */
    private val documentMaxTextLength =
        documentRules.documentMaxTextLength

    /**
     * Starts null. The align getter fills it from the span at offset 0 the first time a non-null
     * value is found.
     */
    final override val textAlignment: ObservableField<String?> = ObservableField()
    private val lineSpacing: ObservableField<Float> =
        ObservableField(customSpecHolder.textLineSpacingMap[SEConfigs.LineSpacingFor.TEXT])
    override val subViewModel: SelectionSaveHandler
        get() = textSelectionSaveHandler
    /**
     * Reads the text through the text getter on each use, so it sees later replacements of spannableField.
     */
    private val textSelectionSaveHandler = DefaultTextSelectionSaveHandler {
        text
    }
    private val spellCheckEnabled = true
    private val autoLinkEnabled = true
    private var locked = false

    /**
     * Stays null until assigned from outside. Nothing in this class reads it.
     */
    override var remainedLengthInDocument: (() -> Int)? = null

    /**
     * Picks the message by which limit was hit. DOCUMENT formats the document-wide maximum from
     * documentRules, and COMPONENT formats the componentLength passed by the caller.
     */
    fun showMaxLengthToast(
        editText: EditText,
        componentLength: Int,
        limitedBy: OnReachMaxLengthListener.LimitedBy
    ) {
        val message = when (limitedBy) {
            LimitedBy.DOCUMENT -> editText.context.getString(
                R.string.se_popup_message_body_content_length_overflow,
                documentMaxTextLength
            )

            LimitedBy.COMPONENT -> editText.context.getString(
                R.string.se_popup_message_code_length_overflow,
                componentLength
            )
        }
        ToastUtils.showMessageWithStyle(
            editText.context,
            message,
            Toast.LENGTH_SHORT
        )
    }

    /**
     * Links the word that ends where the new input starts. For "hi abc.com" with a space typed at
     * start=10, the nearest separator before index 9 is at 2, so "abc.com" (3..10) is linked.
     */
    open fun linkifyLastWord(editText: EditText, start: Int, before: Int) {
        // Returns early unless the edited range splits into two parts, so ordinary typing inside a
        // word does nothing.
        if (!editText.text.splitIntoLines(start, before + start).hasTwoParts()) {
            return
        }

        val str = editText.text.toString()
        // Taking the larger index picks whichever separator, space or newline, is nearer to start.
        // When neither exists both are -1 and the word starts at 0.
        val lastSeparator = maxOf(
            str.lastIndexOf(' ', startIndex = start - 1),
            str.lastIndexOf('\n', startIndex = start - 1)
        )

        val addedStart = if (lastSeparator == -1) 0 else (lastSeparator + 1)
        val added = editText.text.subSequence(addedStart, start) as Spanned
        linkifyRange(added, addedStart, addedStart + added.length, lastWordOnly = true)
    }

    /**
     * start and endIndex are offsets in the model text (spannableText), and added is the text of
     * that range. Spans go onto the model's Spannable, not onto added.
     */
    fun linkifyRange(added: Spanned, start: Int, endIndex: Int, lastWordOnly: Boolean) {
        // If any SELinkSpan already lies inside added, nothing is linked again.
        val hasSpan = added.collectSpanValues(0, added.length)[SELinkSpan::class.java]
        if (hasSpan != null) {
            return
        }

        if (!shouldSkipLinkify()) {
            val text = spannableText.get() ?: return

            // A whole prefixed URL or a phone number is linked across the full range without a
            // regex search. A phone number gets a "tel:" prefix, for example "0101234" becomes
            // "tel:0101234".
            if (RegexUtils.isPrefixedUrl(added)) {
                val url = added.toString()
                text.applySpanToRange(SELinkSpan(url), start, endIndex)
            } else if (RegexUtils.isPhoneNumber(added)) {
                val phone = added.toString()
                text.applySpanToRange(SELinkSpan("tel:$phone"), start, endIndex)
            } else {
                // The range is clamped to the model text. If the model's text there differs from
                // added, nothing is linked and no event is posted.
                val str = text.subSequence(start.coerceAtLeast(0), endIndex.coerceAtMost(text.length)).toString()
                if (str != added.toString()) {
                    return
                }

                val foundResults = RegexUtils.findUrls(str)
                        .toList()

                if (foundResults.isEmpty()) {
                    return
                }

                // In last-word mode a link is added only when one match covers all of str, from 0
                // to lastIndex. A partial match such as "x.com" inside "(x.com" links nothing.
                if (lastWordOnly) {
                    if (foundResults.firstOrNull {
                            it.range.first == 0 && it.range.last == str.lastIndex
                        } != null) {
                        applyLinkSpan(text, str, start, endIndex)
                    }
                } else {
                    // Each match range is shifted by start into model offsets. For str "a x.com"
                    // at start=10, match 2..6 becomes the span 12..17.
                    foundResults
                            .forEach { result ->
                                val packStart = result.range.first
                                // IntRange.last is inclusive, so one is added to get an exclusive
                                // end.
                                val packEnd = result.range.last.plus(1)
                                applyLinkSpan(text, str.substring(result.range), packStart + start, packEnd + start)
                            }
                }

                // FetchOgLinkEvent is posted in both modes, but only when exactly one match covers all
                // of str.
                foundResults
                        .singleOrNull()
                        ?.range
                        ?.takeIf { it == str.indices }
                        ?.run {
                            eventBus.post(
                                FetchOgLinkEvent(
                                    this@SEEditorTextViewModel,
                                    str,
                                    start,
                                    endIndex,
                                    added,
                                    text
                                )
                            )
                        }
            }
        }
    }

    /**
     * Appends spanned to the model text and stores the result as a side effect. It returns start
     * when one is given. Otherwise it returns the old length, plus one if the first character
     * after the old text is '\n'. For "ab" joined into "ab\ncd" the result is 3.
     */
    override fun measureLength(
        spanned: Spannable,
        start: Int?
    ): Int {
        val text = requireNotNull(spannableText.get()) { NULL_VALUE_MESSAGE }
        val concat = text.concatSpannables(spanned)

        val oldLength = text.length
        spannableText.set(concat)

        return if (start == null) {
            val newLength =
                if (concat.getOrNull(oldLength) == '\n') {
                    oldLength + 1
                } else {
                    oldLength
                }
            newLength
        } else {
            start
        }
    }

    /**
     * Keeps only the text after the first line end. If findLineEnd returns 2 for "ab\ncd", the
     * model becomes "cd". min keeps the start within bounds when the line end is the last
     * character.
     */
    override fun clearSpans() {
        val text = requireNotNull(spannableText.get()) { NULL_VALUE_MESSAGE }
        spannableText.set(text.subSequence(min(text.findLineEnd() + 1, text.length), text.length) as Spannable)
    }

    /**
     * Posts a merge request on focus. The editText argument is not used.
     */
    open fun onTextFocused(editText: EditText) {
        eventBus.post(SEMergeTextEvent())
    }

    /**
     * False for both a null model and an empty one.
     */
    override val isFocusable: Boolean
        get() = spannableText.get().isNullOrEmpty().not()

    /**
     * Clears the represent mark on every image node span first, so after focusing at most the
     * first internal span stays marked. Unfocusing leaves none marked.
     */
    override fun setFocused(value: Boolean) {
        text.getImageNodeSpans()
                .forEach { it.setRepresent(false) }
        if (value) {
            text.getImageNodeSpans().firstOrNull { it.isInternal() }?.setRepresent(true)
        }
    }

    /**
     * Links every URL found in the inserted range [start, start+count) of the changed text, not
     * just the last word.
     */
    open fun onTextInserted(editText: EditText, rawData: SEEditText.TextChangedData) {
        val cursorStart = rawData.start
        val delta = rawData.count
        val text = rawData.text
        val start = cursorStart
        val end = cursorStart + delta
        linkifyRange(text.subSequence(start, end) as Spanned, start, end, lastWordOnly = false)
    }

    /**
     * Auto-linking is turned off whenever the editor excludes either the "oglink" or the "oembed"
     * ctype.
     */
    fun shouldSkipLinkify(): Boolean {
        val excludedCtypes = customSpecHolder
                .getExcludedCtypes(editorKey)

        return excludedCtypes.contains("oglink") || excludedCtypes.contains("oembed")
    }

    /**
     * The URL is normalized before it is stored in the span, so the link target can differ from
     * the visible text.
     */
    private fun applyLinkSpan(text: Spannable, url: String, start: Int, end: Int) {
        text.applySpanToRange(SELinkSpan(RegexUtils.normalizeUrl(url)), start, end)
    }

    override fun isComposing(): Boolean {
        return autoLinkEnabled
    }

    override fun getRemainedLength(): Int {
        return spannableText.get().zeroWidthCount
    }

    override fun handleContentFile(path: String): Boolean {
        return inputContentHandler.handleContentFile(path)
    }

    /**
     * Reads the alignment span at offset 0 only while textAlignment is still null. A null result
     * is looked up again on the next call, and a non-null one is cached. Throws if the model text
     * is null.
     */
    override val align: String? get() {
        val text = requireNotNull(spannableText.get()) { NULL_VALUE_MESSAGE }

        if (textAlignment.get() == null) {
            textAlignment.set(
                text.collectSpanInfo(0, 0)
                    .getSpanValue(SEAlignmentSpan::class.java) as String?
            )
        }

        return textAlignment.get()
    }

    /**
     * A null model yields a fresh empty SpannableString, so changes made to that returned object
     * are not kept.
     */
    final override var text: Spannable
        get() = spannableText.get() ?: SpannableString("")
        set(value) {
            spannableText.set(value)
        }

    override fun isEmpty(): Boolean {
        return spannableText.get().isNullOrEmpty()
    }

    /**
     * Several supertypes declare isFocused, so the ImageViewModel version is chosen explicitly.
     */
    final override fun isFocused(): Boolean {
        return super<ImageViewModel>.isFocused()
    }

    /**
     * Runs the base two-argument handling first, then the single-argument overload.
     */
    override fun setAlignment(alignment: String?, fromClick: Boolean) {
        super<SpannableViewModel2>.setAlignment(alignment, fromClick)
        setAlignment(alignment)
    }

    /**
     * These three states come only from image node spans: enabled when any span is internal,
     * editable when any is represent-marked, and removable when any exist at all.
     */
    override fun isEnabled(): Boolean {
        return text.getImageNodeSpans().any { it.isInternal() }
    }

    override fun isEditableState(): Boolean {
        return text.getImageNodeSpans().any { it.isRepresentMarked() }
    }

    override fun isRemovable(): Boolean {
        return text.getImageNodeSpans().isNotEmpty()
    }

    override fun isVisible(): Boolean {
        return locked
    }

    /**
     * Posts the selection range together with its view so that subscribers can locate the bounds.
     */
    open fun postTextSelectionEvent(view: EditText, start: Int, end: Int) {
        this.eventBus.post(EditTextBounds(view, start, end))
    }

    open fun onKeyEvent(textView: EditText, keyEvent: KeyEvent): Boolean {
        return KeyEventChecker.INSTANCE.handleKeyEvent(editorKey, textView, keyEvent)
    }

    /**
     * Returns TextViewHolder whatever layout and meta are passed.
     */
    override fun getViewHolderCreator(
        layout: String,
        componentMeta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> {
        return ::TextViewHolder
    }

    final override val editorKey: EditorKey
        get() = super.editorKey

    override fun getNextAlignment(currentAlignment: String?): String {
        return customSpecs.styleRule.getNextAlignment(currentAlignment)
    }

    fun getPlaceholder(): ObservableField<CharSequence> {
        return placeholderField
    }

    /**
     * For normal text, a non-empty firstTextHintString wins. Otherwise a sticker edit text uses
     * the accordion placeholder and any other edit text uses firstTextHintRes.
     */
    override fun updateLayout(context: Context, isNormalText: Boolean, isStickerEdittext: Boolean) {
        if (isNormalText.not()) {
            placeholderField.set("")
            return
        }
        val string =
            if (documentRules.firstTextHintString.isEmpty()) {
                context.getString(
                    if (isStickerEdittext) {
                        R.string.se_accordion_text_placeholder
                    } else {
                        documentRules.firstTextHintRes
                    }
                )
            } else {
                documentRules.firstTextHintString
            }

        // Compares by string content, so an unchanged hint reuses the cached styled object instead
        // of rebuilding it.
        val placeholder =
            if (lastPlaceholder.toString() == string) {
                lastPlaceholder
            } else {
                SpannableString(string)
                    .apply {
                        val extraResource = customSpecs.textResource
                        // Sizes the whole hint with the ctype's default text size in dip.
                        // INCLUSIVE_INCLUSIVE lets the span cover both ends of the hint.
                        this.setSpan(
                            AbsoluteSizeSpan(
                                extraResource.getSize(
                                    ctype,
                                    extraResource.getDefaultSizeKey(ctype)
                                ),
                                true
                            ),
                            0,
                            length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    .also {
                        lastPlaceholder = it
                    }
            }

        placeholderField.set(placeholder)
    }

    /**
     * Always returns exactly one element, the whole model text. Throws if the model text is null.
     */
    override fun splitSpannables(): List<Spannable> {
        return listOf(requireNotNull(spannableText.get()) { NULL_VALUE_MESSAGE })
    }

    @MainThread
    override fun onCreated() {
        // A null model returns without writing anything back.
        val s = spannableText.get() ?: return

        // Skips the write-back when both sides are empty, leaving the component untouched.
        if (s.isEmpty() && component.value.isEmpty()) {
            return
        }

        // Replaces the stored value with paragraphs converted from the current Spannable.
        component.value = s.toParagraphs()
    }

    override val fontSize: ObservableField<Float>
        get() = lineSpacing

    @get:SpellCheckPriority
    override val spannableText: ObservableField<Spannable?>
        get() = spannableField
}
