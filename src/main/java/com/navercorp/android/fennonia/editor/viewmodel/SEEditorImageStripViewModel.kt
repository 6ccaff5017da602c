/*
 * Manages the editor state of an image strip: its images, a caption edited as rich text, the
 * alignment of that caption, and a toggle that marks images as AI-generated. Configs, custom
 * specs, image rules and the event bus are looked up by editorKey when the object is built, and
 * construction stops if no image rules exist. Focus calls set the per-image represent flag, and
 * isEditableState, getRepresentImageIndex and isEnabled read it back. The toggle sets the ai flag
 * on every image and then posts a change event. Caption focus switches the editable flag, which
 * the selection handler reads, and onCreated writes the current caption back to the component as
 * paragraphs.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity.Companion.isSpellCheckKey
import android.text.Spannable
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import callbacks.ViewModelCallbacks
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.util.ImageInfo
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckPriority
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckable
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity
import com.navercorp.android.fennonia.editor.viewholder.ImageStripViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.DefaultTextSelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SECaptionedViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ImageViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.StyleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.TextAlignable
import com.navercorp.android.fennonia.editor.viewmodel.type.TextEditorViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ToggleViewModel
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.plusImageSpanClasses
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.ImageSetViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.document.component.ImageStripComponent
import app.talreto.TalreTo

/**
 * Combines image-set handling inherited from ImageSetViewModel with the caption, alignment,
 * toggle, placeholder and sub-view-model roles of the listed interfaces.
 */
@SpellCheckable
open class SEEditorImageStripViewModel(
    final override val editorKey: EditorKey,
    private val imageStripComponent: ImageStripComponent
) : ImageSetViewModel(editorKey, imageStripComponent),
    TextAlignable,
    StyleViewModel,
    ToggleViewModel,
    TextEditorViewModel,
    ImageInfo,
    ImageViewModel,
    ViewModelCallbacks,
    PlaceholderViewModel,
    HasSubViewModel,
    SECaptionedViewModel {

    private val editorConfigs: EditorConfigs = SEEditorRegistry.getEditorConfigs(editorKey)

    private val editorCustomSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(editorKey)

    override val documentRules: SEDocumentRules = editorCustomSpecs.documentRules

    /**
     * requireNotNull throws IllegalArgumentException when the editor has no image rules, so a
     * strip cannot be built without an ImageSpec.
     */
    val imageStripSpec: ImageSpec =
        requireNotNull(editorCustomSpecs.imageRules) { SEComponentConfigurationException("image") }

    private val thumbnailType: String = imageStripSpec.thumbNailType

    val captionAvailable: Boolean = editorCustomSpecs.documentRules.captionAvailability

    /**
     * toMutableSet copies the shared companion set, so changes to this instance's span types never
     * reach DEFAULT_SPAN_CLASSES or other instances.
     */
    override val spanTypes: MutableSet<Class<out SpanValue<*>>> =
        DEFAULT_SPAN_CLASSES.toMutableSet()

    private val eventBus: SEEventBus = EventBusRegistry.getEventBus(editorKey)
    override fun getEventBus(): SEEventBus = eventBus

    /**
     * 캡션의 텍스트
     */
    private val captionSpannable = ObservableField(
        imageStripComponent.caption.toSpannableWithSpecs(
            ctype, editorCustomSpecs, editorConfigs, holdCache = false
        )
    )

    /**
     * 텍스트 정렬 방식
     */
    private val textAlignmentField: ObservableField<String?> = ObservableField()

    /**
     * 포커싱 할 인덱스
     */
    var focusedIndex: Int = -1

    /**
     * Starts out checked until isChecked overwrites it at construction.
     */
    private val visibleField: ObservableField<Boolean> = ObservableField(true)

    /**
     * Both lambdas are evaluated on each use, so the handler sees the current editable flag and
     * the current caption rather than their values at construction.
     */
    override val subViewModel: SelectionSaveHandler =
        DefaultTextSelectionSaveHandler({ isEditable() }, { spannableField.get() })

    /**
     * 보여야하는지 여부
     */
    override fun isVisible(): Boolean = true

    // 맞춤법 검사 중이 아니고 AI 이미지가 하나라도 있는지 여부
    override val hasAiImage = ObservableBoolean(
        !editorKey.isSpellCheckKey() &&
            imageStripComponent.images.any { it.ai == true }
    )

    /**
     * Compared with R.id.caption in iconName to choose between its two icon names.
     */
    override var iconRes = 0

    /**
     * 수정 가능 여부
     */
    private var isEditable = false

    var layoutName: String? = null
        private set

    var componentMeta: ComponentMeta? = null
        private set

    /**
     * Kotlin runs initializers in declaration order, so this check runs only after every property
     * above it, including visibleField, already holds a value.
     */
    init {
        isChecked()
    }

    override val iconName: String
        get() = if (iconRes == R.id.caption) "rci*p.selectcaption" else "rci*p.select"

    override fun getExtensions(): Set<TalreTo> = imageStripComponent.extensions

    override fun getImageCount(): Int = imageStripComponent.imageCount

    override fun getImageFileSizes(): List<Long> = imageStripComponent.imageFileSizes

    override fun getNeedToCheckExtension(): Boolean = imageStripComponent.needToCheckExtension

    /**
     * True only while some image is marked represent, which after setFocused(true) means a usable
     * internal image was found.
     */
    override fun isEditableState(): Boolean = getImages().any { it.represent }

    override fun isRemovable(): Boolean = true

    /**
     * The spec's strip content mode takes priority; when the spec leaves it null, the component's
     * own content mode is used.
     */
    override val initialContentMode: String
        get() = imageStripSpec.imageStripVisibleContentMode?.value ?: getContentMode()

    final override val textAlignment: ObservableField<String?> get() = textAlignmentField

    @get:SpellCheckPriority
    override val spannableField: ObservableField<Spannable> get() = captionSpannable

    override fun getCheckedObservable() = visibleField

    /**
     * Never null: an unset caption reads as an empty SpannableString.
     */
    final override val text: Spannable
        get() = spannableField.get() ?: SpannableString("")

    /**
     * Copies the caption into the component as paragraphs; a null caption stores null.
     */
    override fun onCreated() {
        component.caption = spannableField.get()?.toParagraphs()
    }

    override fun onToggleClick() {
        // The new value is the opposite of the current one. If hasAiImage is false, every image
        // gets ai = true; if it is true, every image gets false.
        val isAi = !hasAiImage.get()
        getImages().forEach { it.ai = isAi }
        super.onToggleClick()
        // Posted after the superclass initialization, so listeners see the updated getImages().
        eventBus.post(SEDataChangedEvent(SEDataChangedEvent.Type.CHANGE, this))
    }

    /**
     * Clears represent on all images first, so at most one image is ever left representative.
     */
    override fun setFocused(focused: Boolean) {
        getImages().forEach { it.represent = false }
        if (focused) {
            // Only the first image that is internal and not failed is chosen. For [external,
            // internal failed, internal ok, internal ok], index 2 becomes the representative.
            getImages().firstOrNull { it.internalResource && !it.uploadFailed }
                ?.apply {
                    represent = true
                }
        }
    }

    /**
     * Uses the same test as setFocused, so enabled means focusing would find a representative
     * image.
     */
    override fun isEnabled(): Boolean =
        getImages().any { it.internalResource && !it.uploadFailed }

    /**
     * Returns -1 whenever captions are unavailable, because captionAvailable is part of the
     * predicate. Otherwise it returns the first image that is both representative and internal.
     */
    fun getRepresentImageIndex(): Int =
        getImages().indexOfFirst { captionAvailable && it.represent && it.internalResource }

    /**
     * Because this method is final, the call from init cannot dispatch to a subclass override that
     * would run before the subclass has initialized. It validates the uploads and mirrors the
     * result into the checked state.
     */
    final override fun isChecked(): Boolean {
        val isValid = component.checkUploadValid(getContext())
        setChecked(isValid)
        return isValid
    }

    override fun isEditable(): Boolean = isEditable

    override fun setEditable(editable: Boolean) {
        this.isEditable = editable
    }

    /**
     * Justify is mapped to left before delegating. For example, SEAlignment.JUSTIFY.value is
     * stored as SEAlignment.LEFT.value, while other values and null pass through unchanged.
     */
    override fun setAlignment(alignment: String?) {
        // 양쪽 정렬은 왼쪽 정렬로 대체
        super<TextAlignable>.setAlignment(
            if (alignment == SEAlignment.JUSTIFY.value) SEAlignment.LEFT.value else alignment
        )
    }

    /**
     * The order in which alignments cycle comes entirely from the image spec.
     */
    override fun getNextAlignment(currentAlignment: String?): String =
        imageStripSpec.getNextAlignment(currentAlignment)

    override fun getLayoutResAndHolder(
        theme: String, layout: String, componentMeta: ComponentMeta?
    ): SEBaseViewModel.LayoutResAndHolder? {
        // Records the last requested layout and meta before delegating, so callers can read them
        // back afterward.
        this.layoutName = layout
        this.componentMeta = componentMeta
        return super.getLayoutResAndHolder(theme, layout, componentMeta)
    }

    /**
     * @param isFocused 포커스 유무
     */
    override fun onFocusChanged(editText: EditText, isFocused: Boolean) {
        // The caption's focus drives the editable flag, which the subViewModel lambda and
        // isEditable report, and it picks the focused or unfocused background color.
        setEditable(isFocused)
        setBackgroundColorRes(
            editText,
            if (isFocused) {
                R.color.se_component_imagestrip_caption_background_focused
            } else {
                R.color.se_component_imagestrip_caption_background_not_focused
            },
        )
    }

    /**
     * Key handling is shared with other text editors through the helper, with this view model
     * supplying the caption state.
     */
    fun handleKeyEvent(editText: EditText, keyEvent: KeyEvent): Boolean =
        TextEditorViewModel.TextEditorViewModelHelper.handleKeyEvent(this, editText, keyEvent, editorKey)

    override fun getViewHolderCreator(
        theme: String,
        componentMeta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> {
        // Each holder gets the thumbnail type from the image spec; the componentMeta argument is
        // not passed to it.
        return { view ->
            ImageStripViewHolder(
                editorKey,
                view,
                thumbnailType,
                theme
            )
        }
    }

    /**
     * focusedIndex starts at -1 to mean no image is focused, and any value of 0 or more counts as
     * focused.
     */
    fun hasFocusedImage(): Boolean = focusedIndex >= 0

    companion object {
        const val MAX_IMAGE_COUNT: Int = 3

        /**
         * Caption spans allowed by default are bold, link and alignment, plus the image span
         * classes added by plusImageSpanClasses.
         */
        val DEFAULT_SPAN_CLASSES = plusImageSpanClasses(
            BoldSpan::class.java, SELinkSpan::class.java, SEAlignmentSpan::class.java
        )
    }
}
