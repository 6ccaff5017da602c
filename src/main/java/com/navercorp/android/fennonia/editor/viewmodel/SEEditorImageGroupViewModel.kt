/*
 * Backs an image group component in the editor by wrapping the component's images, caption and
 * service data in observable fields for its view holder, and writes edits back to the component.
 * Construction reads the editor's registered specs, document rules and event bus for the key, and
 * fails when no image rules are registered. getLayoutResAndHolder must run before the theme colour
 * getters, which read the stored component meta and otherwise return their defaults.
 * Representative-image and AI-flag state live on the images themselves and are mirrored into
 * representObservable and selectAll, and toggling the AI flag posts a CHANGE event on the editor's
 * bus.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity.Companion.isSpellCheckKey
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.util.ImageInfo
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckPriority
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckable
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerActivity
import com.navercorp.android.fennonia.editor.viewholder.ImageGroupViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.DefaultTextSelectionSaveHandler
import callbacks.ViewModelCallbacks
import app.talreto.TalreTo
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SECaptionedViewModel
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
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.converters.toParagraphs
import com.navercorp.fennonia.core.span.converters.toSpannableWithSpecs
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.utils.plusImageSpanClasses
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.ImageGroupViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import app.document.component.ImageGroupComponent
import com.navercorp.android.fennonia.editor.viewmodel.type.ImageViewModel

@SpellCheckable
open class SEEditorImageGroupViewModel(
    editorKey: EditorKey,
    imageGroupData: ImageGroupComponent,
) : ImageGroupViewModel(
    key = editorKey,
    component = imageGroupData
),
    TextAlignable, StyleViewModel, ToggleViewModel, TextEditorViewModel, ImageInfo,
    ViewModelCallbacks, ImageViewModel, PlaceholderViewModel, ParameterHolder,
    HasSubViewModel, SECaptionedViewModel {

    companion object {
        private val defaultSpanClasses = plusImageSpanClasses(
            BoldSpan::class.java,
            SELinkSpan::class.java,
            SEAlignmentSpan::class.java
        )
    }

    @IdRes
    override var iconRes: Int = 0

    var layoutType: String? = null
        private set

    /**
     * Recorded by getLayoutResAndHolder; while it is null, themeColor finds no style group and
     * every colour getter returns its default.
     */
    var componentMeta: ComponentMeta? = null
        private set

    /**
     * Read through subViewModel's selection handler; both onFocusChanged and setEditable write it.
     */
    var isCaptionFocused: Boolean = false

    override fun setEditable(editable: Boolean) {
        isCaptionFocused = editable
    }

    private val customSpecs = SEEditorRegistry.getEditorConfigs(editorKey)

    private val editorCustomSpecs = SEEditorRegistry.getCustomSpecs(editorKey)

    val editorDocumentRules: SEEditorDocumentRules = editorCustomSpecs.documentRules

    override val captionAvailable: Boolean = editorDocumentRules.captionAvailability

    private val eventBus: SEEventBus = EventBusRegistry.getEventBus(editorKey)
    override fun getEventBus(): SEEventBus = eventBus

    /**
     * Evaluated during construction, so an editor key without image rules makes the constructor
     * throw; thumbNailType reads it and must stay declared after it.
     */
    val componentSpec: ImageSpec = editorCustomSpecs.imageRules
        ?: throw IllegalArgumentException(SEComponentConfigurationException("image").toString())

    val thumbNailType: String = componentSpec.thumbNailType

    /**
     * The caption is converted once, at construction, with the editor's specs; onCreated later
     * writes the current value back to the component as paragraphs.
     */
    @get:SpellCheckPriority
    override val spannableField: ObservableField<Spannable> = ObservableField(
        imageGroupData.caption.toSpannableWithSpecs(
            ctype,
            editorCustomSpecs,
            customSpecs,
            false
        )
    )

    final override val textAlignment = ObservableField<String?>()

    val representObservable: ObservableField<Boolean> by lazy {
        // The first access takes its value from whether any image is marked represent; after that,
        // only setFocused updates it.
        ObservableField(isEditableState())
    }

    private val representFlag = ObservableField(true)

    /**
     * Each instance gets its own mutable copy, so changing one view model's span types leaves the
     * companion set and other instances untouched.
     */
    override val spanTypes: Set<Class<out SpanValue<*>>> = defaultSpanClasses.toMutableSet()

    /**
     * Starts as the component's service data; setParams replaces only this field, while
     * restoreParams also writes to the component.
     */
    private var serviceData: Map<String, Any?>? = imageGroupData.serviceData

    /**
     * Both lambdas are evaluated on each call, so the handler sees the current focus and caption
     * rather than the values at construction.
     */
    override val subViewModel: SelectionSaveHandler = DefaultTextSelectionSaveHandler(
        { isCaptionFocused },
        { spannableField.get() }
    )

    override fun isVisible(): Boolean = true

    // Never selected in spell-check mode; otherwise selected when any image is marked as AI-generated.
    private val selectAll = ObservableBoolean(
        editorKey.isSpellCheckKey().not() && with(imageGroupData.images) {
            any { it.ai == true }
        }
    )

    init {
        // Runs after every property initializer above and passes the component's upload validity
        // to setChecked once at construction.
        isChecked()
    }

    /**
     * Sets every image's ai flag to the opposite of the current selectAll value. This runs before
     * super.onToggleClick() and before the CHANGE event, so anything reacting to either sees the new
     * flags.
     */
    override fun onToggleClick() {
        // Example: if any image is AI-flagged, selectAll is true, so ai becomes false and every
        // image's flag is cleared.
        val ai = hasAiImage.get().not()
        for (image in getImages()) {
            image.ai = ai
        }
        super.onToggleClick()
        eventBus.post(SEDataChangedEvent(SEDataChangedEvent.Type.CHANGE, this))
    }

    override val hasAiImage: ObservableBoolean get() = this.selectAll

    fun getImagePaths(
        returnOriginalPath: Boolean,
        onlyInternalPaths: Boolean = false,
    ): List<String> {
        // Example: with returnOriginalPath true but isOriginalImageAvailable false, each image is
        // still asked for its non-original path; with onlyInternalPaths true, images lacking
        // internalResource are dropped.
        return component.images
            .filter { onlyInternalPaths.not() || it.internalResource }
            .map { it.getImagePath(thumbNailType, componentSpec.isOriginalImageAvailable && returnOriginalPath) }
    }

    override fun setFocused(represent: Boolean) {
        if (represent) {
            // Only the first internal image that passes the upload check is marked; the other
            // images keep whatever represent flag they had.
            component.images.firstOrNull {
                it.internalResource && it.checkUploadValid(getContext())
            }?.represent = true
        } else {
            component.images.filter { it.represent }.forEach { it.represent = false }
        }
        // Recomputed from the images rather than from the argument, so it stays false when
        // represent was requested but no image qualified.
        this.representObservable.set(getImages().any { it.represent })
    }

    open fun onKeyEvent(text: EditText, event: KeyEvent): Boolean =
        super<TextEditorViewModel>.onKeyEvent(text, event, editorKey)

    // True only when every image has a non-blank local path.
    fun hasLocalPaths(): Boolean = component.images.all { it._localPath?.isNotBlank() == true }

    override val documentRules: SEDocumentRules get() = this.editorDocumentRules

    override fun getLayoutResAndHolder(
        componentType: String,
        layoutType: String,
        componentMeta: ComponentMeta?,
    ): SEBaseViewModel.LayoutResAndHolder? {
        // Stored before delegating, so that layoutType and the colour getters reflect the most
        // recently resolved layout.
        this.layoutType = layoutType
        this.componentMeta = componentMeta
        return super.getLayoutResAndHolder(componentType, layoutType, componentMeta)
    }

    /**
     * A missing caption reads as an empty spannable rather than null.
     */
    final override val text: Spannable get() = spannableField.get() ?: SpannableString("")

    override fun onFocusChanged(text: EditText, hasFocus: Boolean) {
        // Kept in step with the view's focus, so the selection handler reports the caption as
        // focused only while it has focus.
        isCaptionFocused = hasFocus
        setBackgroundColorRes(
            text,
            if (hasFocus) R.color.se_component_groupimage_caption_background_focused
            else R.color.se_component_groupimage_caption_background_not_focused
        )
    }

    override fun getViewHolderCreator(
        viewType: String,
        componentMeta: ComponentMeta?,
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> = { view ->
        ImageGroupViewHolder(editorKey, view, thumbNailType)
    }

    /**
     * Alignment cycling is delegated entirely to the image spec.
     */
    override fun getNextAlignment(alignment: String?): String = componentSpec.getNextAlignment(alignment)

    /**
     * The custom theme's caption and slide-bar colours, read from this layout's style groups in the
     * component meta where the theme managers read them (caption font and placeholder font
     * fontColor, slideBar barColor and backgroundColor). A colour the meta lacks is the given
     * default: the caption style's text and hint colours, and the scroll view's own white thumb on
     * a black track.
     */
    private fun themeColor(@ColorInt default: Int, vararg path: String): Int {
        // Starts from this layout's style group; with no meta or no such group, group is null and
        // the default is returned.
        var group: Map<*, *>? = componentMeta?.getLayout(layout)
        // Descends through every key but the last as a nested map, and any missing or non-map step
        // turns group into null; for caption, font, fontColor it descends caption, then font.
        path.dropLast(1).forEach { group = group?.get(it) as? Map<*, *> }
        // The last key must hold a colour string; path must be non-empty, or last() throws.
        return ColorUtils.parseColorOrDefault(group?.get(path.last()) as? String, default)
    }

    /**
     * The caption style's (SE_Editor_Component_GroupImage_Caption) text and hint colours, with the
     * app theme behind it; where neither names one, a TextView's own: black text, hint as text.
     */
    private val captionStyleColors: Pair<Int, Int> by lazy {
        getContext().obtainStyledAttributes(
            R.style.SE_Editor_Component_GroupImage_Caption,
            intArrayOf(android.R.attr.textColor, android.R.attr.textColorHint),
        ).run {
            // Indexes 0 and 1 follow the order of the attribute array above, and the typed array
            // is recycled only after both reads.
            val text = getColor(0, Color.BLACK)
            (text to getColor(1, text)).also { recycle() }
        }
    }

    val captionTextColor: Int get() = themeColor(captionStyleColors.first, "caption", "font", "fontColor")

    val captionHintTextColor: Int
        get() = themeColor(captionStyleColors.second, "caption", "placeholder", "font", "fontColor")

    val slideThumbColor: Int get() = themeColor(Color.WHITE, "slideBar", "barColor")

    val slideBackgroundColor: Int get() = themeColor(Color.BLACK, "slideBar", "backgroundColor")

    override fun getCheckedObservable() = this.representFlag

    override fun setParams(params: Map<String, Any>?) {
        // Only the view model's copy changes; the component keeps its service data until
        // restoreParams runs.
        this.serviceData = params
    }

    override fun getParams() = this.serviceData

    override val iconName: String?
        get() = when (iconRes) {
            // The caption icon selects the caption names and any other icon selects the layout
            // names; layouts other than collage and slide yield null either way.
            R.id.caption -> when (layout) {
                "collage" -> "rcg.selectccaption"
                "slide" -> "rcg.selectscaption"
                else -> null
            }

            else -> when (layout) {
                "collage" -> "rcg.selectcollage"
                "slide" -> "rcg.selectslide"
                else -> null
            }
        }

    override fun onCreated() {
        // Copies the current caption and place into the component; a null caption field leaves the
        // component's caption null.
        component.caption = spannableField.get()?.toParagraphs()
        component.place = this.placeField.get()
    }

    override fun restoreParams(params: Map<String, Any>?) {
        // The interface's default handling runs first, and then the component's service data is
        // replaced by params.
        super<ParameterHolder>.restoreParams(params)
        component.serviceData = params
    }

    /**
     * Enabled when at least one internal image passes the upload check, the same condition
     * setFocused uses to choose a representative.
     */
    override fun isEnabled(): Boolean =
        component.images.any { it.internalResource && it.checkUploadValid(getContext()) }

    /**
     * Validity of the whole component, pushed to setChecked on every call rather than only read.
     */
    final override fun isChecked(): Boolean = component.checkUploadValid(getContext()).also {
        setChecked(it)
    }

    /**
     * The spec's visible content mode, when set, overrides the inherited content mode.
     */
    override val initialContentMode: String get() =
        componentSpec.groupImageVisibleContentMode?.value ?: getContentMode()

    /**
     * The same test that sets representObservable after setFocused.
     */
    override fun isEditableState(): Boolean = component.images.any { it.represent }

    override fun isRemovable(): Boolean = true

    override fun getExtensions(): Set<TalreTo> = component.extensions

    override fun getImageCount(): Int = component.imageCount

    override fun getImageFileSizes(): List<Long> = component.imageFileSizes

    override fun getNeedToCheckExtension(): Boolean = component.needToCheckExtension
}
