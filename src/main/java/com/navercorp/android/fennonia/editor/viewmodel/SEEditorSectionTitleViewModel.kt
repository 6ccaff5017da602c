/*
 * Edits a section title in the editor, keeping the title text in one observable spannable. That
 * spannable is built from the component's paragraphs at construction, written back to the
 * component in onCreated, and read or replaced by the text, split, clear and measure methods.
 * Callbacks from the title view turn delete, action, inserted text, overflow and trimming into
 * events posted on the event bus of the editor key, or into a toast. Image node spans inside the
 * title drive the enabled, removable, editable and focus-highlight answers. Accepted span types
 * come from a set that leaves out strikethrough, background color, sub- and superscript, drop cap,
 * list and link spans.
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
import callbacks.ViewModelCallbacks
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.editor.KeyEventChecker
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckPriority
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckable
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.android.fennonia.editor.viewholder.SectionTitleViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.ContextViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.DefaultTextSelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ImageViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SEDefaultInputContentHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.SelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SplittableText
import com.navercorp.android.fennonia.editor.viewmodel.type.TextAlignable
import com.navercorp.fennonia.core.customspec.SEConfigs
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.span.DropCapSpan
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEBackgroundColorSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.SEStrikethroughSpan
import com.navercorp.fennonia.core.span.SESubscriptSpan
import com.navercorp.fennonia.core.span.SESuperscriptSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.core.span.helpers.SpanHelpers.Companion.zeroWidthCount
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.utils.RegexUtils
import com.navercorp.fennonia.core.utils.concatSpannables
import com.navercorp.fennonia.core.utils.findLineEnd
import com.navercorp.fennonia.core.utils.getImageNodeSpans
import com.navercorp.fennonia.core.utils.getSpanClassesExcept
import com.navercorp.fennonia.core.utils.collectSpanValues
import com.navercorp.fennonia.core.utils.hasTwoParts
import com.navercorp.fennonia.core.utils.isLastLineEmpty
import com.navercorp.fennonia.core.utils.splitIntoLines
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SpannableViewModel
import app.document.component.SectionTitleComponent
import com.navercorp.android.fennonia.editor.event.text.SERequestFocusIfNeededOrAddEvent
import com.navercorp.android.fennonia.editor.event.text.SEReplaceWithTextComponentAndLinkSpanEvent
import app.state.SEMergeTextEvent
import app.sticker2.EditTextBounds
import androidx.annotation.StringRes

@SpellCheckable
open class SEEditorSectionTitleViewModel(key: EditorKey, component: SectionTitleComponent) :
    SpannableViewModel(key, component),
    SpannableEditorViewModel,
    ContextViewModel,
    TextAlignable,
    PlaceholderViewModel,
    SplittableText,
    SEEditText.InputContentHandler,
    ImageViewModel,
    ViewModelCallbacks,
    HasSubViewModel {

    /**
     * handleContentFile passes every path to this handler and returns its result unchanged.
     */
    private val inputContentHandler = SEDefaultInputContentHandler(key)

    /**
     * Every event this view model posts goes to the bus looked up for this editor key.
     */
    private val eventBus: SEEventBus = EventBusRegistry.getEventBus(key)

    /**
     * Backs isVisible and starts false, so the title reports itself hidden until something assigns
     * true.
     */
    var enabled = false

    /**
     * The editor configs supply the line spacing map and the arguments for building the title
     * spannable. The custom specs below supply the document length limit and the alignment rules.
     */
    private val editorCustomSpec: EditorConfigs = SEEditorRegistry.getEditorConfigs(key)
    private val editorCustomSpecs: SEEditorCustomSpecs =
        SEEditorRegistry.getCustomSpecs(key)
    /**
     * Used only for the number shown in the document-overflow toast.
     */
    private val documentMaxTextLength: Int = editorCustomSpecs.documentRules.documentMaxTextLength

    override var remainedLengthInDocument: (() -> Int)? = null

    /**
     * Built once, when the view model is constructed, from the component's stored title
     * paragraphs, with the focus state at that moment passed in. Later edits replace the value in
     * this field, and onCreated copies it back to the component.
     */
    private val titleText: ObservableField<Spannable> =
        ObservableField(
            component.title.toSpannableWithSpecs(
                ctype,
                editorCustomSpecs,
                editorCustomSpec,
                false,
                isFocused()
            )
        )

    /**
     * A mutable copy, so changes made through spanTypes never alter the shared companion
     * set.
     */
    private val permittedSpanClasses: MutableSet<Class<out SpanValue<*>>> =
        SUPPORTED_TITLE_SPANS.toMutableSet()

    /**
     * Taken from the section-title entry of the configured spacing map; a map without that entry
     * yields null here.
     */
    private val lineSpacing: ObservableField<Float> =
        ObservableField(editorCustomSpec.textLineSpacingMap[SEConfigs.LineSpacingFor.SECTION_TITLE])
    /**
     * Starts as an empty string. updateLayout sets it to a styled hint while the title is focused
     * and to null otherwise.
     */
    private val placeholder: ObservableField<CharSequence> = ObservableField("")
    /**
     * Stays null until align reads the alignment span at the start of the title and caches the
     * result here.
     */
    private val textAlignmentField: ObservableField<String?> = ObservableField()

    @StringRes
    private val placeholderResId: Int = R.string.se_common_section_title_placeholder

    /**
     * The lambda reads the text property on each call, so the handler always sees the current
     * title rather than a snapshot.
     */
    private val _textSelectionSaveHandler: SelectionSaveHandler =
        DefaultTextSelectionSaveHandler { text }

    override val documentRules: SEDocumentRules = SEEditorRegistry.getCustomSpecs(key).documentRules

    override val isFocusable: Boolean get() = true

    /**
     * Spell checking is pointed at this getter, and getText returns the same field.
     */
    @SpellCheckPriority
    fun getTitleText(): ObservableField<Spannable> = titleText

    override fun getText(): ObservableField<Spannable> = titleText

    fun getPlaceholder() = placeholder

    fun getLineSpacing() = lineSpacing

    open fun getPlaceholderResId() = placeholderResId

    override val subViewModel: SelectionSaveHandler get() = _textSelectionSaveHandler

    override fun handleContentFile(path: String): Boolean =
        inputContentHandler.handleContentFile(path)

    /**
     * Only focus matters here: the ctype flag is unused, and an unfocused title clears its
     * placeholder.
     */
    override fun updateLayout(context: Context, isFocused: Boolean, isCtypeFitted: Boolean) {
        placeholder.set(if (isFocused) createPlaceholder(context) else null)
    }

    /**
     * The result comes straight from the shared key event checker, called with this editor key.
     */
    open fun onKeyEvent(title: EditText, keyEvent: KeyEvent): Boolean {
        return KeyEventChecker.INSTANCE.handleKeyEvent(editorKey, title, keyEvent)
    }

    /**
     * The hint string comes from getPlaceholderResId, so a subclass can change the wording while
     * keeping the size styling below.
     */
    fun createPlaceholder(context: Context): SpannableString {
        val placeholderSpannable = SpannableString(context.getString(getPlaceholderResId()))

        // text size in dip
        val placeholderSizeSpan = AbsoluteSizeSpan(25, true)
        // The span is inclusive on both ends and covers the range from 0 to the hint length, so
        // the 25dip size applies to the whole placeholder.
        placeholderSpannable.setSpan(
            placeholderSizeSpan,
            0,
            placeholderSpannable.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return placeholderSpannable
    }

    /** Delete with the cursor at the start merges the title into the item above, as text does. */
    fun onDeleteKeyDown(title: EditText) {
        // The event is posted without arguments, and the title view passed in is not read.
        eventBus.post(SEMergeTextEvent())
    }

    fun onTitleAction(title: EditText) {
        // Posts a focus-or-add request built with -3 and true; the view argument is not used.
        eventBus.post(SERequestFocusIfNeededOrAddEvent(-3, true))
    }

    fun onReachMaxLength(title: EditText, maxLength: Int, limitedBy: OnReachMaxLengthListener.LimitedBy) {
        // The message depends on which limit was hit. The document limit shows the configured
        // document maximum, while the component limit shows the maxLength passed in by the view.
        val message = when (limitedBy) {
            OnReachMaxLengthListener.LimitedBy.DOCUMENT -> title.context.getString(
                R.string.se_popup_message_body_content_length_overflow,
                documentMaxTextLength
            )

            OnReachMaxLengthListener.LimitedBy.COMPONENT -> title.context.getString(
                R.string.se_popup_message_code_length_overflow,
                maxLength
            )
        }
        ToastUtils.showMessageFor(title.context, message, Toast.LENGTH_SHORT)
    }

    /**
     * For example, after a 5-character insert into a title whose text is now 5 characters long, 5
     * > 5 is false, so the check goes on. A 2-character insert into the same title returns early.
     */
    open fun onTextChanged(title: EditText, data: SEEditText.TextChangedData) {
        // The characters the edit inserted: `count` chars starting at `start`.
        val requiredItemProviderString =
            data.text.subSequence(data.start, data.start + data.count)

        // Continues only when the inserted text is at least as long as the whole current title.
        // Any smaller edit is ignored.
        if (title.text.length > requiredItemProviderString.length) {
            return
        }

        // Only a regex match in the inserted characters triggers the replace request; the title
        // text itself is left untouched here.
        if (RegexUtils.containsMatch(requiredItemProviderString)) {
            eventBus.post(SEReplaceWithTextComponentAndLinkSpanEvent(layout, requiredItemProviderString))
        }
    }

    /**
     * Splits the edited range start..start+count into lines. When those lines pass hasTwoParts and
     * the last line is empty, the view keeps only the first line, puts the cursor after it and
     * posts a merge event with -3. In every other case nothing happens.
     */
    fun trimToFirstParagraph(editText: EditText, start: Int, count: Int) {
        editText.text.splitIntoLines(start, start + count).takeIf { lines ->
            lines.hasTwoParts() && isLastLineEmpty(lines)
        }?.let { lines ->
            editText.setText(lines[0])
            editText.setSelection(lines[0].length)
            eventBus.post(SEMergeTextEvent(-3))
        }
    }

    /**
     * Every view type and meta map to the section title view holder.
     */
    override fun getViewHolderCreator(
        viewType: String,
        meta: ComponentMeta?
    ): ((View) -> BaseViewHolder<out SEBaseViewModel<*>>) = ::SectionTitleViewHolder

    override fun isComposing() = true

    override fun clearSpans() {
        // requireNotNull throws IllegalArgumentException with TITLE_TEXT_NULL_MESSAGE when the
        // field holds null.
        val title = requireNotNull(getTitleText().get()) { TITLE_TEXT_NULL_MESSAGE }
        // Keeps only what follows the first line end. The start is one past findLineEnd, clamped
        // to the title length so the subsequence never goes out of range; a clamped start leaves
        // an empty title.
        val trimmed =
            title.subSequence(minOf(title.findLineEnd() + 1, title.length), title.length) as Spannable
        getTitleText().set(trimmed)
    }

    override fun splitSpannables(): List<Spannable> {
        // The title is never split: the whole text comes back as a single element, and a null
        // field throws.
        return listOf(requireNotNull(getTitleText().get()) { TITLE_TEXT_NULL_MESSAGE })
    }

    /**
     * Reading never returns null, because an empty field reads as an empty spannable. Writing goes
     * straight to the observable field.
     */
    final override var text: Spannable
        get() = getTitleText().get() ?: SpannableString("")
        set(spannable) {
            getTitleText().set(spannable)
        }

    /**
     * More than one supertype provides isFocused, and this picks the ImageViewModel version.
     */
    final override fun isFocused(): Boolean = super<ImageViewModel>.isFocused()

    override fun setAlignment(alignment: String?, isCtypeFitted: Boolean) {
        // Runs the base spannable alignment handling first, then the one-argument setAlignment
        // overload.
        super<SpannableViewModel>.setAlignment(alignment, isCtypeFitted)
        setAlignment(alignment)
    }

    override fun onCreated() {
        // Converts the current title into paragraphs on the component; a null field leaves the
        // component title as it was.
        getTitleText().get()?.let { spannable ->
            component.title = spannable.toParagraphs()
        }
    }

    override fun isEnabled(): Boolean {
        // True only when at least one image node span in the title is internal. A null title or no
        // image node spans gives false.
        return getTitleText().get()?.getImageNodeSpans()?.any { it.isInternal() } ?: false
    }

    override fun isRemovable(): Boolean {
        // Any image node span in the title makes the title removable; a null title gives false.
        return getTitleText().get()?.getImageNodeSpans()?.isNotEmpty() ?: false
    }

    override fun isEditableState(): Boolean {
        // True when any image node span reports a marked represent state; a null title gives
        // false.
        return getTitleText().get()?.getImageNodeSpans()?.any { imageNodeSpan ->
            imageNodeSpan.isRepresentMarked()
        } ?: false
    }

    override fun setFocused(isFocused: Boolean) {
        // Clears the represent flag on every image node span first. On focus it then sets the flag
        // on the first internal span only, so this call leaves at most one span flagged.
        getTitleText().get()?.getImageNodeSpans()?.forEach { span ->
            span.setRepresent(false)
        }
        if (isFocused) {
            val span =
                getTitleText().get()?.getImageNodeSpans()?.firstOrNull { span -> span.isInternal() }
            span?.setRepresent(true)
        }
    }

    /**
     * Visibility follows the enabled field, not the span-based isEnabled answer.
     */
    override fun isVisible(): Boolean = enabled

    fun postTextEvent(editText: EditText, start: Int, count: Int) {
        // Posts the view together with the edited start and count as a bounds event.
        eventBus.post(EditTextBounds(editText, start, count))
    }

    override fun getRemainedLength(): Int {
        return getTitleText().get().zeroWidthCount
    }

    override fun measureLength(spannable: Spannable, maxLength: Int?): Int {
        // Besides measuring, this replaces the title field with the merged content.
        val title = requireNotNull(getTitleText().get()) { TITLE_TEXT_NULL_MESSAGE }
        val mergedContent = title.concatSpannables(spannable)
        val titleLength = title.length
        getTitleText().set(mergedContent)
        // A given maxLength wins. Otherwise the result is the old title length, plus one when the
        // merged text has a line break right at that index. For example, title "abc" with "\nde"
        // appended gives 4, "de" appended gives 3, and an empty append gives 3 because getOrNull
        // returns null.
        return maxLength ?: (titleLength.takeIf {
            mergedContent.getOrNull(titleLength) != '\n'
        } ?: (titleLength + 1))
    }

    override fun isEmpty(): Boolean {
        // A null title and an empty title both count as empty.
        return getTitleText().get().isNullOrEmpty()
    }

    /**
     * Exposes this instance's own copy of the supported span classes.
     */
    override val spanTypes: Set<Class<out SpanValue<*>>> get() = permittedSpanClasses

    /**
     * The choice of next alignment is delegated to the default alignment rules in the custom
     * specs.
     */
    override fun getNextAlignment(alignment: String?): String =
        editorCustomSpecs.defaultAlignmentRules.getNextAlignment(alignment)

    final override val textAlignment: ObservableField<String?> get() = textAlignmentField

    override val align: String? get() {
        // Throws if the title field is null, even when an alignment is already cached.
        val title = requireNotNull(getTitleText().get()) { TITLE_TEXT_NULL_MESSAGE }
        // On first access this reads the alignment span value at position 0 and caches it. Once
        // the cache is non-null, later span changes are not read again. If no value is found, the
        // cache stays null and the lookup repeats on the next access.
        if (textAlignmentField.get() == null) {
            textAlignmentField.set(title.collectSpanValues(0, 0).getSpanValue(SEAlignmentSpan::class.java) as String?)
        }
        return textAlignmentField.get()
    }


    companion object {
        const val TITLE_TEXT_NULL_MESSAGE = "titleText cannot be null"

        /**
         * Built by getSpanClassesExcept with seven exclusions passed in: strikethrough, background
         * color, subscript, superscript, drop cap, list and link spans.
         */
        private val SUPPORTED_TITLE_SPANS: Set<Class<out SpanValue<*>>> =
            getSpanClassesExcept(
                SEStrikethroughSpan::class.java,
                SEBackgroundColorSpan::class.java,
                SESubscriptSpan::class.java,
                SESuperscriptSpan::class.java,
                DropCapSpan::class.java,
                SEListSpan::class.java,
                SELinkSpan::class.java
            )
    }
}
