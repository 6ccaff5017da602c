package com.navercorp.android.fennonia.editor.viewmodel

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.document.component.DocumentTitleComponent
import app.document.component.ImageComponent
import app.sticker2.EditTextBounds
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.isFileExists
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.editor.KeyEventChecker
import com.navercorp.android.fennonia.editor.SERequestCodes
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.event.document.SEClearRepresentativeLocationEvent
import com.navercorp.android.fennonia.editor.event.document.SERepresentativeImageChangedEvent
import com.navercorp.android.fennonia.editor.event.text.SERequestFocusIfNeededOrAddEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarDocumentTitleImageEvent
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.android.fennonia.editor.viewholder.SEEditorDocumentTitleViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.SEDefaultInputContentHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.SEDefaultSupportImageRepresentativeViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.StyleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.TextAlignable
import com.navercorp.android.fennonia.editor.viewmodel.type.ToggleViewModel
import com.navercorp.fennonia.collab.base.data.selection.RemoteUserLabelSpan
import com.navercorp.fennonia.core.customspec.rules.ThumbnailSettings
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.core.span.FontFamilySpan
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.utils.splitIntoLines
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBackgroundViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.editor.state.ViewLiterals
import document.subcomponent.BackgroundSubComponent
import kotlinx.coroutines.withContext

/**
 * The document title: its title text ([overlayField]), subtitle ([imageField]) and background image.
 * The text fields are written back into the component by [onCreated], as the repository's refresh
 * does for every view model before saving.
 */
open class SEEditorDocumentTitleViewModel(key: EditorKey, component: DocumentTitleComponent) :
    SEBackgroundViewModel(key, component),
    ToggleViewModel,
    StyleViewModel,
    TextAlignable,
    SEDefaultSupportImageRepresentativeViewModel,
    SEEditText.InputContentHandler by SEDefaultInputContentHandler(key) {

    private val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(key)
    private val editorConfigs: EditorConfigs = SEEditorRegistry.getEditorConfigs(key)
    private val eventBus: SEEventBus = EventBusRegistry.getEventBus(key)

    override val documentRules: SEEditorDocumentRules = customSpecs.documentRules

    override val rule: ThumbnailSettings? = customSpecs.imageSpec

    override val overlayField: ObservableField<Spannable> = ObservableField(createTitleSpannable())

    override val imageField: ObservableField<Spannable> = ObservableField(
        component.subTitle.toSpannableWithSpecs(ctype, customSpecs, editorConfigs, false)
    )

    /** The spans the title takes (the title toolbar's alignment, font size and font family). */
    val permittedSpans: Set<Class<out SpanValue<*>>> =
        setOf(SEAlignmentSpan::class.java, FontSizeSpan::class.java, FontFamilySpan::class.java)

    /** The background button shows where the title image can be picked (the rules hold a picker). */
    val imageButtonVisible: ObservableInt =
        ObservableInt(if (customSpecs.documentTitleRules.galleryContract != null) View.VISIBLE else View.GONE)

    /** Extra space between the title's lines, in pixels; none is added. */
    val titleLineSpacingExtra: ObservableInt = ObservableInt(0)

    override val textAlignment: ObservableField<String?> = ObservableField(component.align)

    override val text: Spannable
        get() = overlayField.get() ?: SpannableString("")

    /** The background image is the document's representative image. */
    val representImage: ObservableBoolean = ObservableBoolean(component.isImageRepresentative())

    /** The title's hint, set by [updateTitleText]. */
    val hintText: ObservableField<CharSequence> = ObservableField()

    /** The title the host handed to the document (the repository's title). */
    val thumbnailField: ObservableField<String> = ObservableField()

    /** False while the background image fails its upload check (see [isChecked]). */
    private val checked: ObservableField<Boolean> = ObservableField(true)

    /** The view last touched in the title (the title text, the background), or [View.NO_ID]. */
    private var touchedViewId: Int = View.NO_ID

    /** The size name last chosen for the title text from the toolbar. */
    var titleFontSize: String? = null
        private set

    private val titleFocusedData = MutableLiveData(false)
    val titleFocused: LiveData<Boolean> get() = titleFocusedData

    private val subtitleFocusedData = MutableLiveData(false)
    val subtitleFocused: LiveData<Boolean> get() = subtitleFocusedData

    val background: BackgroundSubComponent?
        get() = component.background

    /** The background image can be removed (and replaced) only when there is one. */
    val isRemovable: Boolean
        get() = component.hasImageComponent()

    val titleString: String
        get() = overlayField.get()?.toString().orEmpty()

    /** The representative location's name the title shows (SEEditorDocumentAdapter.setRepresentativeLocation). */
    var representativeLocationName: String? = null

    fun hasRepresentativeLocation(): Boolean = !representativeLocationName.isNullOrEmpty()

    /** Builds the title text from the component's paragraphs. */
    fun createTitleSpannable(): Spannable =
        component.title.toSpannableWithSpecs(ctype, customSpecs, editorConfigs, false)

    override fun onCreated() {
        component.title = overlayField.get()?.toParagraphs() ?: emptyList()
        component.subTitle = imageField.get()?.toParagraphs()
    }

    /**
     * Takes the styled title text (after a font change, or on bind) and stores it in the component.
     */
    fun updateTitleText(context: Context, text: Spannable?) {
        hintText.set(context.getString(R.string.se_common_document_title_placeholder))
        if (overlayField.get() !== text) {
            overlayField.set(text)
        }
        component.title = text?.toParagraphs() ?: emptyList()
    }

    /**
     * Sets the placeholder again after a collaborator changed the title; while the title is empty
     * the collaborators' cursor labels stay on the placeholder's first character.
     */
    fun updateHint(context: Context, text: CharSequence?, remoteUserLabelSpans: List<RemoteUserLabelSpan>) {
        val hint = SpannableString(context.getString(R.string.se_common_document_title_placeholder))
        if (text.isNullOrEmpty() && hint.isNotEmpty()) {
            remoteUserLabelSpans.forEach { hint.setSpan(it, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
        hintText.set(hint)
    }

    override var iconRes: Int
        get() = touchedViewId
        set(iconRes) {
            touchedViewId = iconRes
        }

    /** The title has no click code of its own for a touch. */
    override val iconName: String? = null

    fun updateTitleFontSize(sizeName: String) {
        titleFontSize = sizeName
    }

    fun setTitleFocused(focused: Boolean) {
        titleFocusedData.value = focused
    }

    fun setSubtitleFocused(focused: Boolean) {
        subtitleFocusedData.value = focused
    }

    fun isTitleNotBlank(): Boolean = titleString.isNotBlank()

    override fun setAlignment(align: String?, animate: Boolean) {
        super<SEBackgroundViewModel>.setAlignment(align, animate)
        setAlignment(align)
    }

    override fun getNextAlignment(alignment: String?): String =
        customSpecs.documentTitleRules.getNextAlignment(alignment)

    fun setBackgroundImage(image: ImageComponent) {
        component.background = BackgroundSubComponent(image)
        isChecked()
        representImage.set(isRepresentative())
    }

    fun resetBackground() {
        component.background = null
        touchedViewId = View.NO_ID
        checked.set(true)
        representImage.set(false)
    }

    override fun getCheckedObservable(): ObservableField<Boolean> = checked

    override fun setChecked(isChecked: Boolean) {
        checked.set(isChecked)
    }

    /**
     * Re-checks that the background image can be uploaded; the result is kept in the checked
     * field. A title without a background is always valid.
     */
    override fun isChecked(): Boolean =
        (component.background?.image?.checkUploadValid(getContext()) ?: true).also {
            setChecked(it)
        }

    /** Only an image taken from the device can be edited. */
    fun isImageEditable(): Boolean = component.background?.image?.internalResource == true

    /** The file the image editor opens: the local copy while it exists, else the image's path. */
    suspend fun downloadImage(): String = withContext(SeDispatchers.ioDispatcher) {
        val image = component.background?.image
        image?._localPath?.takeIf { it.isFileExists() } ?: getImagePath(true)
    }

    fun showLengthOverflowMessage(
        editText: EditText,
        maxLength: Int,
        limitedBy: OnReachMaxLengthListener.LimitedBy,
    ) {
        val message = when (limitedBy) {
            OnReachMaxLengthListener.LimitedBy.DOCUMENT -> editText.context.getString(
                R.string.se_popup_message_body_content_length_overflow,
                documentRules.documentMaxTextLength
            )

            OnReachMaxLengthListener.LimitedBy.COMPONENT -> editText.context.getString(
                R.string.se_popup_message_code_length_overflow,
                maxLength
            )
        }
        ToastUtils.showMessageFor(editText.context, message, Toast.LENGTH_SHORT)
    }

    fun postTextEvent(editText: EditText, start: Int, end: Int) {
        eventBus.post(EditTextBounds(editText, start, end))
    }

    /** The subtitle's hint. */
    val emptyText: String
        get() = getContext().getString(R.string.se_common_document_subtitle_placeholder)

    /** Keys typed in the title or subtitle go through the editor's key checker, as in the other text components. */
    fun handleKeyEvent(editText: EditText, event: KeyEvent): Boolean =
        KeyEventChecker.INSTANCE.handleKeyEvent(editorKey, editText, event)

    /**
     * Enter in the title or subtitle (variation 1, the line break): the field keeps its first
     * paragraph and focus moves on, as a caption does on Enter.
     */
    fun replaceTextRange(editText: EditText, start: Int, variation: Int) {
        if (variation != 1) {
            return
        }
        val lines = editText.text.splitIntoLines(start, start + variation)
        if (lines.size > 1 && lines[1].isNotEmpty()) {
            return
        }
        editText.setText(lines[0])
        editText.setSelection(lines[0].length)
        eventBus.post(SERequestFocusIfNeededOrAddEvent(-3, true))
    }

    /**
     * Delete at the start of the title or subtitle moves focus to the other field, the one the
     * holder names in the field's se_document_title_key_move_target tag.
     */
    fun onEditTextChanged(editText: EditText) {
        val targetId = editText.getTag(com.navercorp.android.fennonia.editor.R.id.se_document_title_key_move_target) as? Int ?: return
        editText.rootView.findViewById<View>(targetId)?.requestFocus()
    }

    /** The background button opens the gallery for the title's image, as the toolbar's photo item does. */
    fun selectImage(view: View) {
        eventBus.post(
            SEToolbarDocumentTitleImageEvent(
                SEToolbarDocumentTitleImageEvent.ButtonType.REPLACE_IMAGE,
                SERequestCodes.GALLERY_TITLE_ATTACH_OR_REPLACE_PHOTO,
            )
        )
    }

    override fun hasImage(): Boolean = isRemovable

    /** As an image component (its isEnabled): an internal-resource background that passes its upload check. */
    override fun canRepresent(): Boolean =
        component.background?.image?.internalResource == true && isChecked()

    override fun isRepresentative(): Boolean = component.isImageRepresentative()

    override fun setRepresentative(representative: Boolean) {
        component.background?.image?.represent = representative
        representImage.set(isRepresentative())
    }

    /** The representative button asks for the background image to become the representative one. */
    fun sendRepresentChangedEvent(view: View) {
        eventBus.post(SERepresentativeImageChangedEvent(this))
    }

    /** The location line opens the place search for the document's representative location. */
    fun selectRepresentativeLocation(view: View) {
        eventBus.post(ViewLiterals())
    }

    fun removeRepresentativeLocation(view: View) {
        eventBus.post(SEClearRepresentativeLocationEvent())
    }

    override fun getViewHolderCreator(
        viewType: String,
        meta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> = { view ->
        SEEditorDocumentTitleViewHolder(view, editorKey, viewType, meta)
    }
}
