/*
 * Adapts a video component for the editor: it exposes the component's caption, alignment, checked
 * state, AI/autoplay flag and service parameters as observables, and writes user changes back to
 * the component. Custom specs and hook rules are looked up by the editor key during construction,
 * and construction fails if no video rules are configured. The init block runs an upload-validity
 * check partway through property initialisation. Focus, key and text callbacks from the caption
 * EditText are handed to the shared TextEditorViewModel helper, and data changes are announced on
 * the editor's event bus.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity.Companion.isSpellCheckKey
import android.text.Spannable
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.annotation.ColorRes
import androidx.annotation.AnyRes
import app.document.component.VideoComponent
import app.editor.state.SERepresentativeImageChangedEvent
import callbacks.ViewModelCallbacks
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.extfunc.isFileExists
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.VideoInfo2
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckable
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckPriority
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity
import com.navercorp.android.fennonia.editor.stylizer.theme.style.SEBaseTheme
import com.navercorp.android.fennonia.editor.viewholder.SEEditorVideoViewHolder
import com.navercorp.android.fennonia.editor.viewholder.compose.video.SEEditorVideoComposeViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.DefaultTextSelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SECaptionedViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ImageViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ParameterHolder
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
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SEVideoViewModel
import document.subcomponent.MediaMetaSubComponent

/**
 * Properties initialise top to bottom, so anything read by the init block must be declared above
 * it.
 */
@SpellCheckable
@StabilityInferred(parameters = 0)
open class SEEditorVideoViewModel(
    key: EditorKey,
    private val videoComponent: VideoComponent,
) : SEVideoViewModel(key, videoComponent),
    TextAlignable,
    StyleViewModel,
    ToggleViewModel,
    VideoInfo2,
    ImageViewModel,
    TextEditorViewModel,
    PlaceholderViewModel,
    ViewModelCallbacks,
    ParameterHolder,
    HasSubViewModel,
    SECaptionedViewModel {

    /**
     * Stays false until updateNoThumbnail runs, which sets it to the negation of
     * component.hasThumbnail; isCheckedWithoutThumbnail reads it.
     */
    var noThumbnail = false

    var componentMeta: ComponentMeta? = null

    /**
     * Written by setEditable, which onFocusChanged calls with the focus state, and read by
     * isEditable and by the selection save handler.
     */
    private var _editable: Boolean = false

    private var visible: Boolean = false

    var theme: String? = null

    /**
     * Fetched once at construction and used only to convert the caption for _caption; minSize
     * looks up the registry again on each read.
     */
    private val editorConfigs = SEEditorRegistry.getEditorConfigs(key)
    val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(key)
    /**
     * Construction fails with an exception when the custom specs supply no video rules.
     */
    val hookRules: ContentModeRule = customSpecs.videoRules ?: throw SEComponentConfigurationException("video")

    /**
     * Falls back to the component's current content mode when the hook rules report no visible mode.
     */
    override val contentMode: String get() = hookRules.getVisibleContentMode()?.value ?: currentContentMode

    /**
     * Read once at construction, so later changes to the document rules do not change isResizable
     * for this instance.
     */
    private val isCaptionAvailable: Boolean = customSpecs.documentRules.captionAvailability

    override val isResizable: Boolean get() = isCaptionAvailable

    /**
     * Converted from the component's paragraphs once at construction; onCreated converts it back
     * into paragraphs and stores it on the component.
     */
    private val _caption: ObservableField<Spannable> = ObservableField(videoComponent.caption.toSpannableWithSpecs(ctype, customSpecs, editorConfigs, holdCache = false))
    @get:SpellCheckPriority override val content: ObservableField<Spannable> get() = _caption

    private val _textAlignment = ObservableField<String?>()
    final override val textAlignment: ObservableField<String?> get() = _textAlignment

    /**
     * Falls back to a new empty spannable when the observable holds null, so callers never get
     * null.
     */
    final override val text: Spannable get() = content.get() ?: SpannableString("")

    private val _represent = ObservableField<Boolean>(isEditableState)

    val representObservable: ObservableField<Boolean> get() = _represent

    /**
     * Writes the same flag to component.represent and to the observable, so isEditableState and
     * observers of representObservable agree.
     */
    override fun setFocused(isFocused: Boolean) {
        component.represent = isFocused
        _represent.set(isFocused)
    }

    /**
     * Starts as true and is returned by getCheckedObservable; the init block replaces it with the
     * result of the upload check.
     */
    private val _checked = ObservableField(true)

    override fun setChecked(isChecked: Boolean) {
        ToggleViewModel.ToggleViewModelHelper.updateChecked(this, isChecked)
    }

    final override fun isEditableState(): Boolean = component.represent

    override fun isFocused(): Boolean = ImageViewModel.ImageViewModelHelper.hasRepresentImage(this)

    override fun isValid(): Boolean = ParameterHolder.ParameterHolderHelper.hasParams(this)

    override fun isEditable(): Boolean = _editable

    override fun isVisible(): Boolean = visible

    private val editorEventBus = EventBusRegistry.getEventBus(key)

    override fun getEventBus(): SEEventBus = editorEventBus

    /**
     * toMutableSet makes a separate set for this instance, so changes to spanClasses do not alter
     * the set returned by getSpanTypes.
     */
    private val spanClasses = SEVideoViewModel.getSpanTypes().toMutableSet()

    override val spanTypes: Set<Class<out SpanValue<*>>> get() = spanClasses

    @AnyRes
    private var _iconRes: Int = -1
    override var iconRes: Int
        get() = _iconRes
        set(value) {
            _iconRes = value
        }

    /**
     * Seeded from the component's serviceData; setParams replaces only this field, while
     * restoreParams also writes a copy to the component.
     */
    private var _params: Map<String, Any?>? = videoComponent.serviceData
    override fun getParams(): Map<String, Any?>? = _params

    /**
     * Both lambdas are evaluated on each use, so the handler always sees the current editable flag
     * and the current caption.
     */
    private val _textSelectionSaveHandler = DefaultTextSelectionSaveHandler({ isEditable }, { content.get() })
    override val subViewModel: SelectionSaveHandler get() = _textSelectionSaveHandler

    /**
     * A spell-check key always starts with false; otherwise only ai == true gives true, so null or
     * false both give false.
     */
    private val _autoPlay = ObservableBoolean(if (key.isSpellCheckKey()) false else videoComponent.ai == true)
    override val hasAiImage: ObservableBoolean get() = _autoPlay

    /**
     * isChecked runs here, after _checked and the other properties above it are initialised
     * but before componentId and documentRules below, so it must not read those two. It replaces
     * the initial true of _checked with the real upload check.
     */
    init {
        isChecked()
    }

    /**
     * Captured once at construction; later changes to the component's id are not reflected here.
     */
    val componentId: String = videoComponent.id

    override val documentRules: SEDocumentRules = customSpecs.documentRules

    /**
     * Not a pure query: each call re-runs component.checkUploadValid and stores the result through
     * setChecked before returning it.
     */
    final override fun isChecked(): Boolean {
        val isValid = component.checkUploadValid(getContext())
        setChecked(isValid)
        return isValid
    }

    /**
     * Each read re-runs isChecked and so updates the checked state. The check is skipped when
     * internalResource is false, thanks to short-circuiting.
     */
    override fun isEnabled(): Boolean = component.internalResource  && isChecked()
    override fun getVideoCount(): Int = videoComponent.videoCount

    override fun getVideoFileSizes(): List<Long> = videoComponent.videoFileSizes

    /**
     * Read from the registry on each access rather than from the editorConfigs captured at
     * construction.
     */
    override val minSize: Int
        get() = SEEditorRegistry.getEditorConfigs(editorKey).smallMediaWidthPixel

    val localPath: String? get() = component._localPath

    val mediaMeta: MediaMetaSubComponent? get() = component.mediaMeta

    /**
     * Checks the component's current local path on each call, so the result can change if the file
     * is removed.
     */
    fun isLocalFileExists(): Boolean = component._localPath.isFileExists()

    /**
     * hasAiImage is read after super returns, so whatever super leaves in it is what gets stored
     * on the component before the CHANGE event is posted.
     */
    override fun onToggleClick() {
        super.onToggleClick()
        component.ai = hasAiImage.get()
        eventBus.post(SEDataChangedEvent(SEDataChangedEvent.Type.CHANGE, this))
    }

    override fun setBackgroundColorRes(text: EditText, @ColorRes color: Int) {
        TextEditorViewModel.TextEditorViewModelHelper.applyBackgroundColor(this, text, color)
    }

    override fun onKeyEvent(text: EditText, event: KeyEvent, key: EditorKey): Boolean {
        return TextEditorViewModel.TextEditorViewModelHelper.handleKeyEvent(this, text, event, key)
    }

    /**
     * Same handling as onKeyEvent, but it always passes this view model's own editorKey instead of
     * one supplied by the caller.
     */
    open fun onCaptionKeyEvent(text: EditText, event: KeyEvent): Boolean {
        return TextEditorViewModel.TextEditorViewModelHelper.handleKeyEvent(this, text, event, editorKey)
    }

    override fun onTextChanged(text: EditText, start: Int, count: Int) {
        TextEditorViewModel.TextEditorViewModelHelper.postTextChanged(this, text, start, count)
    }

    override fun onCursorMoved(text: EditText, selStart: Int, selEnd: Int) {
        TextEditorViewModel.TextEditorViewModelHelper.applySpannableText(this, text, selStart, selEnd)
    }

    /**
     * Gaining focus makes the caption editable and applies the focused background; losing focus
     * reverses both.
     */
    override fun onFocusChanged(text: EditText, hasFocus: Boolean) {
        setEditable(hasFocus)
        setBackgroundColorRes(
            text,
            if (hasFocus) R.color.se_component_video_caption_background_focused
            else R.color.se_component_video_caption_background_not_focused
        )
    }

    /**
     * Other values, including null, are passed through unchanged.
     */
    override fun setAlignment(alignment: String?) {
        // JUSTIFY is applied as LEFT
        super<TextAlignable>.setAlignment(
            if (alignment == SEAlignment.JUSTIFY.value) SEAlignment.LEFT.value else alignment
        )
    }

    /**
     * The hook rules decide the cycle order, so what comes after a given alignment depends on the
     * configured specs.
     */
    override fun getNextAlignment(alignment: String?): String = hookRules.getNextAlignment(alignment)

    override fun setParams(params: Map<String, Any?>?) {
        _params = params
    }

    /**
     * The helper receives the map first, and the component then gets its own mutable copy; a null
     * map clears the component's serviceData.
     */
    override fun restoreParams(params: Map<String, Any>?) {
        ParameterHolder.ParameterHolderHelper.applyParams(this, params)
        component.serviceData = params?.toMutableMap()
    }

    /**
     * Always true, regardless of the component's state.
     */
    override fun isRemovable(): Boolean =
        true

    /**
     * If content holds null, the component's caption becomes null. When the thumbnail src is blank
     * but the list has entries, an error is logged and the first entry is used; for example, with
     * a list of [a, b], src becomes a. The AI flag is then copied to the component.
     */
    override fun onCreated() {
        component.caption = content.get()?.toParagraphs()?.toMutableList()
        if (component.thumbnail.src.isBlank() && component.thumbnailSrcList.isNotEmpty()) {
            SEOneLogger.error("SEEditorVideoViewModel.thumbnail", "thumbnail not set", true)
            component.thumbnail.src = component.thumbnailSrcList.first()
        }
        component.ai = hasAiImage.get()
    }

    /**
     * Records the theme and meta before delegating, so later code can read the last layout
     * request.
     */
    override fun getLayoutResAndHolder(
        layoutFileName: String,
        theme: String,
        componentMeta: ComponentMeta?
    ): LayoutResAndHolder? {
        this.theme = theme
        this.componentMeta = componentMeta
        return super.getLayoutResAndHolder(
            layoutFileName,
            theme,
            componentMeta
        )
    }

    /**
     * The compose holder is used only when the custom meta's base theme is SUPERFLEX; a null meta
     * or any other theme gives the classic view holder.
     */
    override fun getViewHolderCreator(theme : String, customThemeMeta: ComponentMeta?): (View) -> BaseViewHolder<out SEBaseViewModel<*>> = { view ->
        if(customThemeMeta?.baseTheme == SEBaseTheme.SUPERFLEX.theme) {
            SEEditorVideoComposeViewHolder(view, this)
        } else {
            SEEditorVideoViewHolder(editorKey, view, theme)
        }
    }

    override fun getCheckedObservable(): ObservableField<Boolean> =
        _checked

    /**
     * Posts the representative-image event first and sends the click log afterwards.
     */
    fun onThumbnailClick(v: View) {
        eventBus.post(SERepresentativeImageChangedEvent(this))
        ClickCodes.sendClickLog("rcv.thumbnailon")
    }

    fun updateNoThumbnail() {
        noThumbnail = !component.hasThumbnail
    }

    /**
     * Stores the meta first and then reads it back through the mediaMeta getter, so a null meta
     * sets title, description and tag text to null before updateDisplayText runs.
     */
    fun updateMediaMeta(meta: MediaMetaSubComponent?) {
        component.mediaMeta = meta
        title.set(mediaMeta?.title)
        description.set(mediaMeta?.description)
        tagText.set(makeTagTextFromTags(mediaMeta?.tags))
        updateDisplayText()
    }

    override fun setEditable(editable: Boolean) {
        _editable = editable
    }

    /**
     * The caption id maps to one log name, and every other icon resource, including the initial
     * -1, maps to the other.
     */
    override val iconName: String?
        get() = when(iconRes) {
            R.id.caption -> "rcv.selectcation"
            else -> "rcv.select"
        }

    /**
     * A null value in the checked observable counts as unchecked.
     */
    fun isCheckedWithoutThumbnail(): Boolean = checkedObservable.get() == true && !noThumbnail

    /**
     * Does nothing while muted holds null. The log code depends on the old value: if it was true
     * (now unmuted), rcv.mvmetadetail is sent.
     */
    override fun toggleMute(v: View) {
        muted.get()?.let {
            muted.set(!it)
            ClickCodes.sendClickLog(if(it) "rcv.mvmetadetail" else "rcv.mvmetasimple")
        }
    }

}
