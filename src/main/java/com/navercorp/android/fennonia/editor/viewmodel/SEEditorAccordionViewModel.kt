/*
 * View model for an accordion block whose title is a Spannable held in an ObservableField, built
 * once from the component's value with the editor's custom specs and read by most query methods
 * through getTitle(). Focus lives in a StateFlow that select() writes after an optional delay, and
 * postFocusEvent and postBlurEvent publish on the event bus from that state. Image node spans in
 * the title drive the focus marking in setFocused and the isEditableState, isEnabled and
 * isRemovable checks. Merging and span clearing throw, and the sub view model exposes the title
 * only while the component is open.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.accordion.AccordionEditorSpec
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckPriority
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckable
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.viewholder.AccordionViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.DefaultTextSelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ImageViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SEDefaultInputContentHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.fennonia.core.span.SEImageNodeSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import com.navercorp.fennonia.core.span.helpers.SpanHelpers.Companion.zeroWidthCount
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.utils.getImageNodeSpans
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.ExpandableViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.document.component.AccordionComponent
import accordionevent.AccordionFocusEvent
import accordionevent.TitleFocusEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@SpellCheckable
open class SEEditorAccordionViewModel(
    final override val editorKey: EditorKey,
    component: AccordionComponent,
) : ExpandableViewModel(editorKey, component), PlaceholderViewModel,
    SpannableEditorViewModel,
    ImageViewModel,
    SEEditText.InputContentHandler,
    HasSubViewModel {

    /**
     * Plain flags set from outside; visible backs isVisible(), empty backs isEmpty() and selected
     * backs isComposing().
     */
    var visible: Boolean = false
    var empty: Boolean = false
    var selected: Boolean = false
    override var remainedLengthInDocument: (() -> Int)? = null

    /**
     * Receives every handleContentFile call below, keyed to the same editor.
     */
    private val inputContentHandler = SEDefaultInputContentHandler(editorKey)
    /**
     * Resolved once at construction for the title conversion; documentRules performs its own
     * lookup later.
     */
    private val customSpecs = SEEditorRegistry.getCustomSpecs(editorKey)

    /**
     * Built without a held cache, with representative images; a null component value yields an
     * empty spannable, not null.
     */
    private val spannableField = ObservableField<Spannable>(
        component.value?.toSpannableWithSpecs(
            "accordion",
            customSpecs, SEEditorRegistry.getEditorConfigs(editorKey),
            holdCache = false,
            supportRepresentative = true,
        ) ?: SpannableString("")
    )

    /**
     * AccordionEditorSpec.Focus.of maps the current boolean focus state to the event's focus
     * value, so the event reflects focusState at posting time.
     */
    fun postFocusEvent() = eventBus.post(
        AccordionFocusEvent(
            viewModel = this,
            focus = AccordionEditorSpec.Focus.of(focusState.value)
        )
    )

    /**
     * Posts TitleFocusEvent only while focusState is true; otherwise returns Unit and posts nothing.
     */
    fun postBlurEvent() = if (focusState.value) {
        eventBus.post(
            TitleFocusEvent
        )
    } else {
        // nothing to do
    }

    /**
     * Clears the representative mark on every image node span, then, when focused, marks only the
     * first internal one; e.g. spans [external, internal, internal] focused leaves just the second
     * marked. A null title gives an empty array, so nothing changes.
     */
    override fun setFocused(isFocused: Boolean) {
        val imageNodeSpans = getTitle().get()?.getImageNodeSpans() ?: emptyArray<SEImageNodeSpan>()
        imageNodeSpans.forEach { it.setRepresent(false) }
        if (isFocused) {
            imageNodeSpans.find { it.isInternal() }?.setRepresent(true)
        }
    }

    /**
     * Private mutable source; outside code sees only the read-only focusState view and must go
     * through select() to change it.
     */
    private val focusFlow = MutableStateFlow(false)
    val focusState = focusFlow.asStateFlow()

    /**
     * Each call launches its own coroutine in lifecycleScope, so with differing delays the last to
     * finish sets focusFlow, not the last call.
     */
    fun select(select: Boolean, delay: Long = 0L) {
        lifecycleScope.launch {
            delay(delay)
            focusFlow.value = select
        }
    }

    /**
     * An empty set: no span value types are declared as supported.
     */
    val supportedSpanTypes: Set<Class<out SpanValue<*>>> = setOf()

    /**
     * A null title gives 0.
     */
    override fun getRemainedLength(): Int {
        return getTitle().get()?.let {
            it.zeroWidthCount
        } ?: 0
    }

    /**
     * error() throws IllegalStateException, so callers must not clear spans on an accordion.
     */
    override fun clearSpans() {
        error("unsupported by Accordion")
    }

    override fun handleContentFile(contentPath: String): Boolean {
        return inputContentHandler.handleContentFile(contentPath)
    }

    /**
     * The type and layout metadata are ignored; the creator is always the AccordionViewHolder
     * constructor.
     */
    override fun getViewHolderCreator(
        type: String,
        layoutComponentAttrs: ComponentMeta?,
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> = ::AccordionViewHolder

    /**
     * Not editable, and isComposing mirrors the externally set selected flag.
     */
    override val editable: Boolean get() = false
    override fun isComposing(): Boolean = selected

    @SpellCheckPriority
    override fun getTitle() = spannableField

    /**
     * Reads fall back to an empty spannable; writes go straight into spannableField, so anything
     * observing getTitle() sees the new text.
     */
    override var text: Spannable
        get() = getTitle().get() ?: SpannableString("")
        set(text) {
            getTitle().set(text)
        }

    /**
     * Throws on any call, so length measurement for merging never succeeds for this type.
     */
    override fun measureLength(text: Spannable, maxLength: Int?): Int {
        error("Accordion cannot be merged")
    }

    /**
     * Writes the title back into the component as paragraphs, the reverse of the constructor's
     * conversion; a null title stores null.
     */
    override fun onCreated() {
        component.value = getTitle().get()?.toParagraphs()
    }

    /**
     * Returns the whole title as a single element, or an empty list when there is no title.
     */
    override fun splitSpannables(): List<Spannable> {
        return getTitle().get()?.let { listOf(it) } ?: emptyList()
    }

    override fun isVisible(): Boolean = visible
    /**
     * These three checks read the title's image node spans; a null title or no spans makes each
     * false because of the == true comparison.
     */
    override fun isEditableState(): Boolean = getTitle().get()?.getImageNodeSpans()?.any { it.isRepresentMarked() } == true
    override fun isEnabled(): Boolean = getTitle().get()?.getImageNodeSpans()?.any { it.isInternal() } == true
    override fun isRemovable(): Boolean = getTitle().get()?.getImageNodeSpans()?.isNotEmpty() == true
    override fun isEmpty() = empty

    /**
     * Both lambdas read component.open at call time: the first reports it, the second yields the
     * title only while open and null otherwise.
     */
    override val subViewModel: DefaultTextSelectionSaveHandler =
        DefaultTextSelectionSaveHandler(
            {
                component.open
            },
            {
                if (component.open)
                    getTitle().get()
                else null
            },
        )

    /**
     * Computed on first access, for example by showLengthOverflowPopup, and cached after that.
     */
    override val documentRules: SEEditorDocumentRules by lazy {
        SEEditorRegistry.getCustomSpecs(editorKey).documentRules
    }

    /**
     * Formats the document's maximum text length from documentRules into the overflow message and
     * shows it as a styled toast.
     */
    fun showLengthOverflowPopup(context: Context) {
        ToastUtils.showMessageWithStyle(
            context,
            context.getString(
                CommonResources.string.se_popup_message_body_content_length_overflow,
                documentRules.documentMaxTextLength,
            ), 0
        )
    }
}
