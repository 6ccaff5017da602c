/*
 * Backs an image component in the editor that has an editable caption, and keeps view state and
 * the stored ImageComponent in step. The constructor pulls the image, media and document rules
 * from SEEditorRegistry by editor key, turns the stored caption into a Spannable, and starts the
 * upload-checked state right away. While editing, focus, alignment, toggle, representative-image
 * and parameter calls change observable fields, and the component is only partly updated at that
 * point. applyToData and onCreated copy the caption and other values back into a component.
 * downloadImage returns a local file path for the image, either from the existing local file or by
 * fetching through the image loader into a temp JPEG.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity.Companion.isSpellCheckKey
import android.text.Spannable
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import callbacks.ViewModelCallbacks
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.extfunc.isFileExists
import com.navercorp.android.fennonia.commons.util.ImageInfo
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckPriority
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckable
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity
import com.navercorp.android.fennonia.editor.stylizer.theme.style.SEBaseTheme
import com.navercorp.android.fennonia.editor.viewholder.SEEditorImageViewHolder
import com.navercorp.android.fennonia.editor.viewholder.compose.image.SEEditorImageComposeViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.DefaultTextSelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SECaptionedViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ImageViewModel as EditorImageViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ParameterHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.StyleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.TextAlignable
import com.navercorp.android.fennonia.editor.viewmodel.type.TextEditorViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.ToggleViewModel
import com.navercorp.fennonia.core.getContext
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
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.utils.plusImageSpanClasses
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.ImageViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.document.component.ImageComponent
import app.editor.state.SERepresentativeImageChangedEvent
import app.talreto.TalreTo
import kotlinx.coroutines.withContext
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.util.createTempImageFile
import java.io.FileOutputStream

/**
 * Caption editing goes through the shared TextEditorViewModel helper, which reads spannableField,
 * isEditable and editorKey from this instance.
 */
@SpellCheckable
open class SEEditorImageViewModel(key: EditorKey, imageComponent: ImageComponent) :
    ImageViewModel(key, imageComponent),
    TextAlignable,
    StyleViewModel,
    ToggleViewModel,
    PlaceholderViewModel,
    TextEditorViewModel,
    ImageInfo,
    EditorImageViewModel,
    ViewModelCallbacks,
    ParameterHolder,
    HasSubViewModel,
    SECaptionedViewModel {

    @IdRes
    override var iconRes: Int = 0

    /**
     * Filled in by getLayoutResAndHolder, so it stays null until a layout has been requested.
     */
    var layoutKey: String? = null
        private set
    var componentMeta: ComponentMeta? = null
        private set
    private var selected: Boolean = false
    private var editing: Boolean = false

    private val imageData: ImageComponent = imageComponent
    private val mediaSpec: EditorConfigs = SEEditorRegistry.getEditorConfigs(key) // to find small media
    private val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(key)
    /**
     * Throws IllegalArgumentException at construction when the editor's custom specs have no image
     * rules, so this view model needs image rules to be configured.
     */
    val imageSpec: ImageSpec =
        requireNotNull(customSpecs.imageRules) {
            SEComponentConfigurationException("image")
        }
    override val documentRules: SEEditorDocumentRules =
        SEEditorRegistry.getCustomSpecs(key).documentRules
    private val thumbNailType: String? = imageSpec.thumbNailType
    private val originalImageAvailable: Boolean = imageSpec.isOriginalImageAvailable
    private val eventBus: SEEventBus = EventBusRegistry.getEventBus(key)
    private val checked: ObservableField<Boolean> = ObservableField(true)
    private val captionSpannable: ObservableField<Spannable> = ObservableField(
        imageComponent.caption.toSpannableWithSpecs(ctype, customSpecs, mediaSpec, false)
    )
    /**
     * Lazy, so the component's flag is read on first access; after that, setFocused keeps both
     * in sync.
     */
    val representImage: ObservableBoolean by lazy { ObservableBoolean(isEditableState()) }
    /**
     * toMutableSet makes a new set for each instance, so changes to one view model's span types do
     * not reach the shared companion set.
     */
    override val spanTypes: Set<Class<out SpanValue<*>>> = SUPPORTED_SPANS.toMutableSet()
    private var serviceData: Map<String, Any?>? = imageComponent.serviceData
    private val checkedLiveData: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Both lambdas run each time they are called, so the handler always sees the current editing
     * flag and the current caption, not the values from construction.
     */
    private val textSelectionSaveHandler: SelectionSaveHandler =
        DefaultTextSelectionSaveHandler({ isEditable() }, { spannableField.get() })
    private val textAlignmentField: ObservableField<String?> = ObservableField()
    private val aiEnabled: ObservableBoolean =
        ObservableBoolean(if (key.isSpellCheckKey()) false else imageComponent.ai == true)

    init {
        // Evaluates the upload validity once so the checked state starts out in sync
        isChecked()
    }

    /**
     * The change event is posted after the base toggle handling, so listeners see the toggled
     * state.
     */
    override fun onToggleClick() {
        super.onToggleClick()
        getEventBus().post(SEDataChangedEvent(SEDataChangedEvent.Type.CHANGE, this))
    }

    override val hasAiImage: ObservableBoolean get() = aiEnabled
    override fun isEditableState(): Boolean = component.represent

    /**
     * Writes the component and the observable together; writing only one would leave
     * representImage out of step with component.represent.
     */
    override fun setFocused(represent: Boolean) {
        component.represent = represent
        representImage.set(represent)
    }

    /**
     * Works as a query that also updates state: every call checks upload validity again and pushes
     * the result into the checked observable through setChecked.
     */
    final override fun isChecked(): Boolean {
        val uploadValid = component.checkUploadValid(getContext())
        setChecked(uploadValid)
        return uploadValid
    }

    private fun isLocalPathValid(): Boolean = component._localPath.isFileExists()

    fun isOriginalImageAvailable(): Boolean = originalImageAvailable

    override val sourcePath: String? get() = thumbNailType

    override fun isEditable(): Boolean = editing


    /**
     * The image spec can pick a content mode by whether the image counts as small media; when it
     * gives none, the current content mode is used.
     */
    override val initialContentMode: String get() =
        imageSpec.getVisibleContentMode(isSmallMedia())?.value
            ?: getContentMode()

    override fun onKeyEvent(editText: EditText, event: KeyEvent, key: EditorKey): Boolean =
        TextEditorViewModel.TextEditorViewModelHelper.handleKeyEvent(this, editText, event, key)

    /**
     * Same as the overload above, but it uses this view model's own editorKey.
     */
    open fun onKeyEvent(editText: EditText, event: KeyEvent): Boolean =
        TextEditorViewModel.TextEditorViewModelHelper.handleKeyEvent(this, editText, event, editorKey)

    /**
     * JUSTIFY has no meaning for an image caption here, so it is mapped to LEFT; any other value,
     * null included, passes through unchanged.
     */
    fun normalizeAlignment(alignment: String?): String? {
        return if (alignment == SEAlignment.JUSTIFY.value) {
            SEAlignment.LEFT.value
        } else {
            alignment
        }
    }

    override fun setAlignment(alignment: String?) {
        super<TextAlignable>.setAlignment(normalizeAlignment(alignment))
    }

    override fun isVisible(): Boolean = selected
    override fun setBackgroundColorRes(editText: EditText, @ColorRes colorRes: Int) {
        TextEditorViewModel.TextEditorViewModelHelper.applyBackgroundColor(this, editText, colorRes)
    }

    /**
     * Caption, alignment, link, media tags and service data are always overwritten, even with
     * null. For example, with a small-media limit of 300 px, a width of 200 copies the content
     * mode even when it is NORMAL, while a width of 800 in NORMAL mode leaves the component's mode
     * as it was. ai is written only when the caller enables AI.
     */
    fun applyToData(component: ImageComponent, isAiEnabled: Boolean) {
        component.represent = isEditableState()
        component.caption = spannableField.get()?.toParagraphs()?.toMutableList()
        component.align = align

        if (component.width < mediaSpec.smallMediaWidthPixel ||
            getContentMode() != SEContentMode.NORMAL.value
        ) {
            component.contentMode = getContentMode()
        }

        component.link = getDecodedLink()
        component.mediaTags = getMediaTags()?.toMutableList()
        component.serviceData = getParams()?.toMutableMap()
        if (isAiEnabled) {
            component.ai = hasAiImage.get()
        }
    }


    /**
     * Runs on the IO dispatcher. When originals are allowed and the local file exists, the local
     * image path is returned without a download. Otherwise the extension below fetches the image
     * using the thumbnail type as the path type.
     */
    suspend fun downloadImage(): String? {
        return withContext(SeDispatchers.ioDispatcher) {
            if (isOriginalImageAvailable() && isLocalPathValid()) {
                getImagePath(true)
            } else {
                component.downloadImage(sourcePath, imageSpec.isOriginalImageAvailable)
            }
        }
    }

    open fun getCheckedLiveData(): MutableLiveData<Boolean> = checkedLiveData
    /**
     * Short-circuits: for a non-internal resource, isChecked is not called, so the checked
     * state is not refreshed here.
     */
    override fun isEnabled(): Boolean = component.internalResource && isChecked()
    override fun isRemovable(): Boolean = true

    /**
     * Saves the layout key and theme meta before delegating, so the values stay available after
     * the holder has been created.
     */
    override fun getLayoutResAndHolder(
        theme: String,
        layoutKey: String,
        componentMeta: ComponentMeta?
    ): SEBaseViewModel.LayoutResAndHolder? {
        this.layoutKey = layoutKey
        this.componentMeta = componentMeta
        return super.getLayoutResAndHolder(theme, layoutKey, componentMeta)
    }

    override val isCroppable: Boolean get() = documentRules.captionAvailability

    @get:SpellCheckPriority
    override val spannableField: ObservableField<Spannable> get() = captionSpannable

    final override val text: Spannable get() = spannableField.get() ?: SpannableString("")

    /**
     * Uses the display width, while applyToData compares the stored component width against the
     * same limit.
     */
    fun isSmallMedia(): Boolean = getDisplayWidth() < mediaSpec.smallMediaWidthPixel

    override fun getNeedToCheckExtension(): Boolean {
        return imageData.needToCheckExtension
    }

    override fun getExtensions(): Set<TalreTo> {
        return imageData.extensions
    }

    override fun getImageCount(): Int {
        return imageData.imageCount
    }

    override fun getImageFileSizes(): List<Long> {
        return imageData.imageFileSizes
    }

    /**
     * Focus decides the editing flag, which the selection save handler reads, and the caption
     * background color.
     */
    override fun onFocusChanged(view: EditText, isFocused: Boolean) {
        setEditable(isFocused)
        setBackgroundColorRes(
            view, if (isFocused) {
                R.color.se_component_image_caption_background_focused
            } else {
                R.color.se_component_image_caption_background_not_focused
            }
        )
    }

    override fun onCursorMoved(view: EditText, selStart: Int, selEnd: Int) =
        TextEditorViewModel.TextEditorViewModelHelper.applySpannableText(this, view, selStart, selEnd)

    /**
     * Posts an event that carries this view model as the payload and sends a click log.
     */
    fun onThumbnailClick(view: View) {
        getEventBus().post(SERepresentativeImageChangedEvent(this))
        ClickCodes.sendClickLog("rci.thumbnailon")
    }

    override fun setChecked(checked: Boolean) = ToggleViewModel.ToggleViewModelHelper.updateChecked(this, checked)

    override fun getCheckedObservable(): ObservableField<Boolean> = checked

    override val subViewModel: SelectionSaveHandler
        get() = textSelectionSaveHandler

    /**
     * Gives the same result as normalizeAlignment(align).
     */
    fun getAlignmentValue(): String? {
        val alignment = align

        return if (alignment == SEAlignment.JUSTIFY.value) {
            SEAlignment.LEFT.value
        } else {
            alignment
        }
    }

    /**
     * Only the view model's copy changes here; the component gets these values when applyToData
     * runs.
     */
    override fun setParams(params: Map<String, Any?>?) {
        serviceData = params
    }

    final override val textAlignment: ObservableField<String?>
        get() = textAlignmentField

    override fun setEditable(isEditable: Boolean) {
        this.editing = isEditable
    }

    /**
     * Also stores the current place and AI flag in the component.
     */
    override fun onCreated() {
        // 빈 경우에도 뷰모델의 값을 데이터모델에 담음
        component.caption = spannableField.get()?.toParagraphs()?.toMutableList()
        component.place = place.get()
        component.ai = hasAiImage.get()
    }

    override fun getParams(): Map<String, Any?>? = serviceData

    /**
     * Unlike setParams, this writes a mutable copy into the component right away as well.
     */
    override fun restoreParams(params: Map<String, Any?>?) {
        super<ParameterHolder>.restoreParams(params)
        component.serviceData = params?.toMutableMap()
    }

    override fun getEventBus(): SEEventBus {
        return eventBus
    }

    override fun getViewHolderCreator(
        theme: String,
        customThemeMeta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> {
        // A null meta, or any base theme other than SUPERFLEX, gets the classic view holder; only
        // SUPERFLEX gets the Compose holder, which is handed this instance directly.
        return { view ->
            if (customThemeMeta?.baseTheme == SEBaseTheme.SUPERFLEX.theme) {
                SEEditorImageComposeViewHolder(view, this@SEEditorImageViewModel)
            } else {
                SEEditorImageViewHolder(view, editorKey, theme)
            }
        }
    }

    /**
     * The base class gets the raw alignment, while the horizontal bias is worked out from the
     * normalized one, so JUSTIFY is drawn as LEFT.
     */
    override fun setAlignment(alignment: String?, applyToData: Boolean) {
        super<ImageViewModel>.setAlignment(alignment, applyToData)
        horizontalBias.set(SEAlignment.convertToBias(normalizeAlignment(alignment)))
    }

    /**
     * Which alignment comes next is decided by the image spec, not by this view model.
     */
    override fun getNextAlignment(alignment: String?): String {
        return imageSpec.getNextAlignment(alignment)
    }

    override val iconName: String? get() {
        // The click code depends on whether iconRes holds the caption view id.
        return if (iconRes == R.id.caption) {
            "rci.selectcaption"
        } else {
            "rci.select"
        }
    }

    companion object {
        /**
         * Bold, link and alignment spans, combined with the image span classes from
         * plusImageSpanClasses.
         */
        private val SUPPORTED_SPANS: Set<Class<out SpanValue<*>>> =
            plusImageSpanClasses(
                BoldSpan::class.java,
                SELinkSpan::class.java,
                SEAlignmentSpan::class.java,
            )
    }

}

/**
 * Fetches the image for the given path type with the app's image loader and saves it as a temp
 * file. It returns that file's absolute path and throws IllegalStateException when loading or file
 * creation fails.
 */
suspend fun ImageComponent.downloadImage(
    thumbnailType: String?,
    isOriginalImageAvailable: Boolean,
): String = withContext(context = SeDispatchers.ioDispatcher) {
    val imageLoader = getContext().getImageLoader()
    val req =
        ImageRequest
            .Builder(getContext())
            .data(
                getImagePath(
                    thumbnailType,
                    isOriginalImageAvailable,
                ),
            ).build()
    // Waits for the request to finish on the IO dispatcher; a failed load shows up below as a null
    // drawable.
    val result = imageLoader.execute(req)
    val bitmap =
        checkNotNull(result.drawable) {
            "failed downloading image"
        }
    // The temp file is created from the same image path that was requested.
    val imageFile =
        checkNotNull(
            createTempImageFile(
                getContext(),
                getImagePath(
                    thumbnailType,
                    isOriginalImageAvailable,
                ),
            ),
        ) { "failed creating temp file" }

    // Whatever the source format, the drawable is turned into a bitmap and saved as JPEG at
    // quality 100. use closes the stream even when compression throws.
    FileOutputStream(imageFile).use { out ->
        bitmap.toBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out)
    }
    return@withContext imageFile.absolutePath
}
