/*
 * Turns toolbar clicks, delivered as event-bus events for one editor key, into document edits,
 * dialogs or activity-result screens. Each @Subscribe method either posts a ComponentData carrying
 * new components, shows a dialog, or launches one of the launcher fields; those launchers'
 * callbacks turn the returned result into components or further bus events. All launchers are
 * registered as fields during construction, and init observes the fragment's view lifecycle, so
 * the handler has to be built while the fragment can still register for results and has a view.
 * Shared state is limited to hashTagJob and documentRequestRepository.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import editor.attach.AudioFileComponentFactory
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorOption
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastText
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.model.LatLng
import com.navercorp.android.fennonia.commons.ui.afterScrollToPosition
import com.navercorp.android.fennonia.commons.util.AudioContainer
import com.navercorp.android.fennonia.commons.util.FileContainer
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.registerForActivityResultWithState
import com.navercorp.android.fennonia.editor.chat.ChatEditorResultContract
import com.navercorp.android.fennonia.editor.chat.model.Message
import com.navercorp.android.fennonia.editor.chat.model.Writer
import com.navercorp.android.fennonia.editor.clip.ClipResultContract
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.db.DocumentRequestRepository
import com.navercorp.android.fennonia.editor.db.SEDocumentRequest
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.event.toolbar.AlignmentToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarShowRichTextEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarAccordionEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarAudioEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarChatEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarClipEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarColorEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarFileEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarLineEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarQuotationEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarLinkEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarListEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarLocationEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarMaterialEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarOptionsEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarRedoEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarSpeechEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextTypeEvent
import com.navercorp.android.fennonia.editor.material.Material
import com.navercorp.android.fennonia.editor.material.MaterialBrowserResultContract
import com.navercorp.android.fennonia.editor.oglink.SEOGLinkDialogFragment
import com.navercorp.android.fennonia.editor.placesmap.contract.SEPlacePickerResultContract
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerResultContract
import com.navercorp.android.fennonia.editor.template.TemplateResultContract
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEFileComponentFactory
import com.navercorp.android.fennonia.editor.utils.imageutils.extractAllExifImages
import com.navercorp.android.fennonia.editor.utils.isCollabEnabled
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.android.fennonia.network.model.clip.Clip
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import com.navercorp.fennonia.core.exceptions.SEInitializationException
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.span.IdSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.applySpanToRange
import com.navercorp.fennonia.core.utils.removeAllSpans
import com.navercorp.fennonia.core.utils.removeSpansInRange
import com.navercorp.fennonia.core.utils.replaceMatches
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import document.DocumentComponentFactory
import app.document.component.AccordionComponent
import app.document.component.ChatComponent
import app.document.component.FileComponent
import app.document.component.HorizontalLineComponent
import app.document.component.OGLinkComponent
import app.document.component.QuotationComponent
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import app.editor.state.ComponentData
import com.navercorp.android.fennonia.editor.event.document.SEUpdateMetaRepresentativeLocationEvent
import com.navercorp.android.fennonia.editor.event.document.SERepresentativeLocationEvent
import app.editor.state.ViewLiterals
import app.state.EditTextTarget
import app.state.SERequestFocusForEditTextEvent
import app.sticker2.TextHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import editor.placeholder.PlaceImageConfig
import document.subcomponent.ThumbnailSubComponent
import com.navercorp.android.fennonia.editor.event.handlers.templateSelected as applySelectedTemplate

/**
 * Subscribes to the event bus of fragment.editorKey, so it only sees events posted for that
 * editor; focusAction hides or shows the keyboard before screens open, and currentLocation
 * supplies the marker URLs needed by the place picker.
 */
open class SEToolbarItemClickEventHandler(
    val fragment: SEBaseFragment,
    @EditorOption val focusAction: SEFocusAction,
    val currentLocation: PlaceImageConfig?,
) : SEBaseEventHandler(EventBusRegistry.getEventBus(fragment.editorKey)), DefaultLifecycleObserver {

    /**
     * These getters read the fragment on every access rather than keeping a value from
     * construction, so they always reflect the fragment's current adapter, view and specs.
     */
    val editorConfigs get() = fragment.editorConfigs
    val editorKey: EditorKey get() = fragment.editorKey
    val customSpecs: SEEditorCustomSpecs get() = fragment.customSpec
    val documentAdapter: SEEditorDocumentAdapter get() = fragment.documentAdapter
    val documentView: SEEditorDocumentView get() = fragment.documentView

    /**
     * The getter builds a new lambda on every access; each call posts the whole list as one
     * ComponentData at index -3, the same index used by the other single insertions in this
     * handler.
     */
    val fileComponentsCreated: (List<Component>) -> Unit
        get() = {
            eventBus.post(ComponentData(-3, it, editorKey))
        }

    /**
     * Holds the latest hashtag lookup so that onShowHashTagToolbar can cancel it when new text
     * arrives; only the newest text's result should reach the toolbar.
     */
    private var hashTagJob: Job? = null

    /**
     * Built once with the attachment limits; onClickToolbarAudioEvent passes it the document's
     * current total audio size each time the audio button is pressed.
     */
    private val audioSizeChecker = AudioFileComponentFactory(
        fragment,
        customSpecs.attachmentLimits,
        fileComponentsCreated
    )

    /**
     * This is null when there are no fileRules. Its order matches fileRules.attachTools, so
     * the dialog index taken from rules.attachTools below can index it directly.
     */
    private val fileComponentFactories: List<SEFileComponentFactory<FileComponent>>? =
        customSpecs.fileRules?.attachTools?.map {
            // Every factory gets the same fileComponentsCreated callback, so files picked through
            // any attach tool are inserted the same way.
            it.createFactory(
                fragment,
                customSpecs.attachmentLimits,
                fileComponentsCreated
            )
        }

    /**
     * Constructed with requireContext(), which throws if the fragment is not attached when the
     * handler is created; onClickGrammarEvent and onClickTemplateEvent store the document here
     * before their screens open.
     */
    internal val documentRequestRepository: DocumentRequestRepository = DocumentRequestRepository(
        fragment.requireContext(),
        editorKey,
        true
    )

    /**
     * The callback is the open templateSelected, so a subclass can change how a chosen template is
     * applied.
     */
    private val templateLauncher = fragment.registerForActivityResultWithState(
        TemplateResultContract(),
        callback = this::templateSelected
    )

    /**
     * A null result is ignored without launching any work; otherwise materialSelected runs in the
     * editor lifecycle scope and is cancelled together with that lifecycle.
     */
    private val materialLauncher =
        fragment.registerForActivityResultWithState(MaterialBrowserResultContract()) { result ->
            if (result == null) {
                return@registerForActivityResultWithState
            }
            fragment.editorLifecycleOwner.lifecycleScope.launch {
                materialSelected(result)
            }
        }

    /**
     * As with materials, a null result does nothing, and a non-null one is processed by
     * spellCheckSelected inside the editor lifecycle scope.
     */
    @SuppressLint("CheckResult")
    private val spellCheckerLauncher = fragment.registerForActivityResultWithState(
        SpellCheckerResultContract(),
    ) { spellCheckResult ->
        spellCheckResult?.let {
            fragment.editorLifecycleOwner.lifecycleScope.launch {
                spellCheckSelected(it)
            }
        }
    }

    /**
     * A returned chat is converted to a chat component and posted at index -3; a null result
     * inserts nothing.
     */
    private val chatLauncher =
        fragment.registerForActivityResultWithState(ChatEditorResultContract()) { result ->
            result?.let { eventBus.post(ComponentData(-3, it.toChatComponent(), editorKey)) }
        }

    /**
     * Results are routed to handleClipResult, which turns the clip into an OGLink component.
     */
    private val clipLauncher = fragment.registerForActivityResultWithState(
        ClipResultContract(),
        callback = this::handleClipResult
    )

    /**
     * Used only for the representative place; the result updates document meta through
     * handleRepresentativePlaceResult instead of inserting a map component.
     */
    private val representativePlaceLauncher = fragment.registerForActivityResultWithState(
        SEPlacePickerResultContract(),
        callback = this::handleRepresentativePlaceResult
    )

    /**
     * The same picker contract as representativePlaceLauncher, but here the result is inserted
     * into the body as a places-map component.
     */
    private val placePickerLauncher = fragment.registerForActivityResultWithState(
        SEPlacePickerResultContract()
    ) { result -> result?.let { eventBus.post(ComponentData(-3, it.toPlacesMapComponent(), editorKey)) } }

    init {
        // viewLifecycleOwner throws if the fragment has no view yet or its view is already
        // destroyed, so the handler must be created while the view exists.
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Joins the spannables with a newline between each pair and then strips every span from the
     * joined text, so the caller receives plain text. Example: "a", "b", "c" produce "a\nb\nc"
     * with no styling. The list must not be empty, because removeAt(0) throws on an empty list.
     */
    internal fun concatSpannables(spans: List<Spannable>): SpannableStringBuilder {
        val list = spans.toMutableList()

        val result = SpannableStringBuilder("")
        result.append(list.removeAt(0))

        list.forEach {
            result.append("\n").append(it)
        }
        result.clearSpans()
        return result
    }

    /**
     * Returns with nothing inserted when the clip screen gives back null.
     */
    private fun handleClipResult(clip: Clip?) {
        if (clip == null) {
            return
        }
        with(clip) {
            // A clip always becomes a non-video OGLink of the clip ("moment") layout, with its image
            // as the thumbnail.
            val component = OGLinkComponent(
                layout = OGLinkComponent.LAYOUT_CLIP,
                title = title,
                domain = domain,
                link = url,
                description = description,
                thumbnail = ThumbnailSubComponent(
                    src = image.url,
                    width = image.width,
                    height = image.height
                ),
                video = false,
                oglinkSign = clip.oglinkSign
            )
            // The clip is inserted at index -3, like the other single components built by this
            // handler.
            eventBus.post(ComponentData(-3, component, editorKey))
        }
    }

    /**
     * Reads only the first place of the picked result; first() throws if the result contains no
     * places.
     */
    private fun handleRepresentativePlaceResult(result: SEPlacePickerResultContract.Result?) {
        if (result == null) {
            return
        }
        val placesMapComponent = result.toPlacesMapComponent()

        val place = placesMapComponent.places.first()

        val placeId = place.placeId
        val name = place.name
        val address = place.address
        // Longitude becomes coordinateX and latitude becomes coordinateY, both as strings, and
        // they are sent with the fixed "grs80" coordinate type.
        val longitude = place.latlng.longitude.toString()
        val latitude = place.latlng.latitude.toString()
        // inDomestic is true only when the result's search engine equals the value of that one
        // SearchEngineType entry.
        val isMyPlace = placesMapComponent.searchEngine == PlacesMapComponent.SearchEngineType.NAVER.value

        val searchType = place.searchType

        // Nothing is posted unless both placeId and name exist. When they do, the location event is posted
        // before the meta update.
        if (placeId == null || name == null) {
            return
        }

        eventBus.post(
            SERepresentativeLocationEvent(
                placeTitle = name
            )
        )
        eventBus.post(
            SEUpdateMetaRepresentativeLocationEvent(
                placeId = placeId,
                placeTitle = name,
                placeAddress = address,
                coordinateX = longitude,
                coordinateY = latitude,
                coordinateType = "grs80",
                inDomestic = isMyPlace,
                searchType = searchType
            )
        )
    }

    /**
     * Cuts the paragraph text in rich into up to three components: the text before start, the
     * range start..end converted to ctype and layout, and the text after end. The single
     * characters at start - 1 and at end are treated as separators and are left out. It returns
     * the adapter position the converted block will take, together with the new components.
     * Example: "ab\ncd\nef" with start 3 and end 5 gives "ab", "cd" (the new type) and "ef", and a
     * focus position of currentPosition + 1.
     */
    internal fun splitSpannedIntoBlocks(
        rich: Spanned,
        start: Int,
        end: Int,
        paragraphId: String,
        refId: String,
        contentType: String,
        ctype: String,
        layout: String
    ): Pair<Int, List<Component>> {
        val components = mutableListOf<Component>()

        // A before block exists only when start > 0; subSequence(0, start - 1) leaves out the
        // separator just before the converted range.
        if (start > 0) {
            val before = rich.subSequence(
                0,
                start - 1
            ) as Spannable

            components.add(DocumentComponentFactory.createComponent(refId, contentType, before, null))
        }

        // Read after the optional before block has been added, so it is currentPosition + 0 or
        // currentPosition + 1, which is where the converted block will sit.
        val focusPosition = documentAdapter.currentPosition + components.size

        var targetSpannable = rich.subSequence(start, end) as Spannable

        //focused view model 의 ctype 이 바뀌면 indent 를 0으로 바꿔줘야 함
        if (ctype != "text") {
            // The SpannableStringBuilder constructor copies the text and its spans, and removing
            // SEListSpan from that copy drops list indentation for every ctype other than "text".
            val builder = SpannableStringBuilder(targetSpannable)
            builder.removeSpansInRange(SEListSpan::class.java, 0, builder.length)
            targetSpannable = builder
        }

        // Only these three ctypes get further span handling here; any other ctype keeps its spans
        // apart from the list spans removed above.
        when (ctype) {
            "quotation" -> {
                // A quotation removes every U+FFFC object-replacement character and then every
                // span, so it keeps only plain characters.
                targetSpannable = targetSpannable.replaceMatches("\uFFFC", "")
                targetSpannable.removeAllSpans()
            }

            "text" -> {
                // Text blocks either lose all FontSizeSpans when the style rule sets no font size
                // code, or have that code's size for "text" applied across the whole range.
                val textFontSize = customSpecs.styleRule.fontSizeCode

                if (textFontSize == null) {
                    targetSpannable.removeSpansInRange(FontSizeSpan::class.java, 0, targetSpannable.length)
                } else {
                    targetSpannable.applySpanToRange(
                        FontSizeSpan(
                            textFontSize,
                            customSpecs.textResource.getSize("text", textFontSize)
                        ),
                        0,
                        targetSpannable.length
                    )
                }
            }

            "sectionTitle" -> {
                // Section titles always lose their font-size spans.
                targetSpannable.removeSpansInRange(FontSizeSpan::class.java, 0, targetSpannable.length)
            }
        }

        components.add(DocumentComponentFactory.createComponent(ctype, layout, targetSpannable, null))

        // The after block is built only when at least one character follows the separator at end;
        // when end equals rich.length it is skipped, and an empty remainder is skipped by the
        // isNotEmpty check below.
        if (end + 1 <= rich.length) {
            val after = rich.subSequence(
                end + 1,
                rich.length
            ) as Spannable

            if (after.isNotEmpty()) {
                // remove all span that has end <= end + 1
                val spansToRemove = after.getSpans(0, after.length, SpanValue::class.java)
                    .filter {
                        rich.getSpanEnd(it) <= end + 1
                    }

                spansToRemove.forEach { spanValue -> after.removeSpan(spanValue) }

                // find non-inline idSpan (should only exists just one)
                val nonInline = rich.getSpans(end, end + 1, IdSpan::class.java)
                    .find { idSpan -> idSpan.inline.not() }

                // exchange id span
                nonInline?.let {
                    val inline = after.getSpans(0, after.length, IdSpan::class.java).find { idSpan -> idSpan.inline }

                    inline?.let {
                        after.removeSpan(inline)
                    }

                    val idSpan = IdSpan(nonInline.value, true)
                    after.setSpan(idSpan, 0, after.length, idSpan.spanType)
                }

                // Only the after block receives paragraphId; the before block is created with null
                // in that position.
                components.add(
                    DocumentComponentFactory.createComponent(
                        refId,
                        contentType,
                        after,
                        paragraphId
                    )
                )
            }
        }
        return focusPosition to components
    }

    /**
     * Template handling runs in the editor lifecycle scope, so it stops when that lifecycle ends;
     * the work is done by the package function imported as applySelectedTemplate.
     */
    open fun templateSelected(result: TemplateResultContract.Result) {
        fragment.editorLifecycleOwner.lifecycleScope.launch {
            templateSelectedBody(result)
        }
    }

    private suspend fun templateSelectedBody(result: TemplateResultContract.Result) {
        applySelectedTemplate(result)
    }

    @Subscribe(targetEvent = ToolbarAccordionEvent::class)
    open fun onClickAccordionEvent(event: ToolbarAccordionEvent) {
        // The accordion is inserted at the clamped index, and all three components are posted in
        // one ComponentData in the order listed below.
        val position = DocumentComponentFactory.clampInsertIndex(-3, documentAdapter)
        // An accordion is its opening marker, one empty text body and its closing marker.
        val components = IndexedValue(
            position,
            listOf(
                AccordionComponent(open = true),
                DocumentComponentFactory.createComponent(DocumentComponentFactory.TYPE_TEXT, null, null, null),
                AccordionComponent(open = false),
            ),
        )
        eventBus.post(
            ComponentData(
                components.index,
                components.value,
                editorKey,
            )
        )
    }

    /**
     * The chat editor opens with writers reused from the last ChatComponent in the document; only
     * the first of them gets the flag true.
     */
    @Subscribe(targetEvent = SEToolbarChatEvent::class)
    open fun onClickChatEvent(event: SEToolbarChatEvent) {
        // Without chatPreviewData the chat editor is not opened.
        val emoticon = customSpecs.chatPreviewData ?: return

        val chatSpec = documentAdapter.repository.components.filterIsInstance<ChatComponent>()

        val writers: MutableList<Writer> = mutableListOf()
        chatSpec.lastOrNull()?.let { item ->
            item.writers.forEachIndexed { index, writer ->
                writers.add(Writer(writer, index == 0))
            }
        }

        // With no chat component yet, the writers are selfName (flag true) and the first sample
        // name (flag false); sampleNames.first() throws if that list is empty.
        if (chatSpec.isEmpty()) {
            writers.add(Writer(emoticon.selfName, true))
            writers.add(Writer(emoticon.sampleNames.first(), false))
        }

        // The chat editor always opens with one empty message written by the first writer.
        val messages = listOf(
            Message(
                "",
                writers.first()
            )
        )

        focusAction.hideKeyboard()
        chatLauncher.launch(
            ChatEditorResultContract.Param(
                editorKey,
                messages,
                writers
            )
        )
    }

    @Subscribe(targetEvent = ToolbarClipEvent::class)
    open fun onClickClipEvent(event: ToolbarClipEvent) {
        // The keyboard is hidden before the clip screen opens.
        focusAction.hideKeyboard()
        clipLauncher.launch(editorKey)
    }

    @Subscribe(targetEvent = SEToolbarLocationEvent::class)
    @Throws(SEComponentConfigurationException::class)
    open fun onClickLocationEvent(event: SEToolbarLocationEvent) {

        // Nothing opens when the handler was created without a PlaceImageConfig, because its
        // marker URLs are needed to build the picker parameters.
        currentLocation ?: return

        // Locations are taken from image EXIF data only when useGeolocationInfo is enabled; images
        // without a location are skipped by mapNotNull.
        val exifLatLngs = if (editorConfigs.useGeolocationInfo) {
            extractAllExifImages(documentAdapter).mapNotNull { it.location }
                .map { LatLng(it.latitude, it.longitude) }
        } else {
            emptyList()
        }

        val param = SEPlacePickerResultContract.createParam(
            editorKey = editorKey,
            multipleMarkerUrls = currentLocation.urls,
            singleMarkerUrl = currentLocation.markerUrl,
            potentialLocations = exifLatLngs
        )

        focusAction.hideKeyboard()
        placePickerLauncher.launch(param)
    }

    @Subscribe(targetEvent = ToolbarMaterialEvent::class)
    open fun onClickMaterialEvent(event: ToolbarMaterialEvent) {

        // The keyboard is hidden before the material rules are checked, so it is hidden even when
        // no screen opens because materialRules or its materials are null.
        focusAction.hideKeyboard()

        // Photo is removed from the list only when collaboration is enabled for this editor or
        // "image" is an excluded ctype; otherwise every configured material is passed on.
        val materials = customSpecs.materialRules?.materials?.let {
            it.filter { material ->
                (isCollabEnabled(editorKey) || editorConfigs.getExcludedCtypes(editorKey).contains("image")).not() || material != Material.Photo
            }
        } ?: return


        materialLauncher.launch(
            MaterialBrowserResultContract.Param(
                editorKey,
                materials
            )
        )
    }

    @Subscribe(targetEvent = ToolbarOptionsEvent::class)
    open fun onClickShowTextTypeEvent(event: ToolbarOptionsEvent) {
        // Nothing is shown when the fragment has no context or the event has no items.
        val context = fragment.context ?: return

        val list = event.items
        if (list.isEmpty()) {
            return
        }

        // key rules 가 있다면, key rule handler 를 통해 list dialog 로 표기할지를 구분함.
        // key rules 가 없는 경우, default 로 list dialog 로 표기됨
        if (customSpecs.dialogRules.createOptionDialog(
                context,
                list,
                eventBus
            )?.also { it.show() } == null
        ) {
            // When the event is enabled and the picked ctype matches the focused view model's, the
            // dialog only closes; in every other case a SEToolbarTextTypeEvent is posted, the
            // item's click code is logged, and the dialog closes.
            fun onShowTextTypeSelected(
                list: List<SETextOptionBarItemRules.ITextTypeCategory>,
                event: ToolbarOptionsEvent,
                dialog: DialogInterface,
                index: Int
            ) {
                val item = list[index]
                if (event.enabled) {
                    if (documentAdapter.currentViewModel?.ctype == item.ctype) {
                        dialog.dismiss()
                        return
                    }
                }

                eventBus.post(
                    SEToolbarTextTypeEvent(
                        item.ctype,
                        item.layout
                    )
                )

                ClickCodes.sendClickLog(item.nclick)

                dialog.dismiss()
            }

            // Cancelling logs the "rtb.close" click code and announces that the dialog is hidden.
            fun onShowTextTypeDialogCancel(dialog: DialogInterface) {
                ClickCodes.sendClickLog("rtb.close")
                fragment.view?.announceForAccessibility(
                    fragment.getString(R.string.se_accessbility_btn_toolbar_hide_text_type_dialog)
                )
            }

            AlertDialog.Builder(context)
                .setItems(
                    list.map { item -> fragment.getString(item.typeNameRes) }
                        .toTypedArray()
                ) { dialog, index ->
                    onShowTextTypeSelected(
                        list = list,
                        event = event,
                        dialog = dialog,
                        index = index
                    )
                }
                .setOnCancelListener(::onShowTextTypeDialogCancel)
                .create()
                .show()
        }

        // The announcement runs after either kind of dialog is shown, including the one from
        // dialogRules.
        fragment.view?.announceForAccessibility(
            fragment.getString(R.string.se_accessbility_btn_toolbar_show_text_type_dialog)
        )
    }

    /**
     * 음성인식 버튼이 눌려졌을 때 호출됨
     */
    @Subscribe(targetEvent = SEToolbarSpeechEvent::class)
    open fun onClickSpeechEvent(event: SEToolbarSpeechEvent) {
        // Hiding only switches the speech toolbar off and leaves focus unchanged.
        if (event.visible.not()) {
            fragment.toolbarViewModel.handleEvent(ToolbarEvent.ToggleSpeechToolbar(false))
            return
        }
        fragment.toolbarViewModel.handleEvent(ToolbarEvent.ToggleSpeechToolbar(true))

        // speech toolbar 열었을 때, focused viewModel 이 text 계열이 아니라면
        // 제일 아래에 위치한 text viewModel 로 focus 이동시킴
        if (documentAdapter.currentViewModel !is SEEditorTextViewModel
            && documentAdapter.currentViewModel !is SEEditorSectionTitleViewModel
        ) {
            val fixedFooterSize = customSpecs.documentRules.fixedFooterSize
            // The last body position comes before the fixed footer rows; for example, 10 items
            // with a footer of 2 give position 7.
            val lastPosition = documentAdapter.itemCount - fixedFooterSize - 1
            // If that position holds a text view model it is focused directly, otherwise an
            // EditTextTarget with adapter position -1 is posted; both requests pass false for
            // changing focus.
            if (documentAdapter.getViewModel(lastPosition) is SEEditorTextViewModel) {
                eventBus.post(
                    SERequestFocusForEditTextEvent(
                        lastPosition,
                        -1,
                        false
                    )
                )
            } else {
                eventBus.post(EditTextTarget(adapterPosition = -1, changeFocus = false))
            }
        }
    }

    @Subscribe(targetEvent = SEToolbarAudioEvent::class)
    open fun onClickToolbarAudioEvent(event: SEToolbarAudioEvent) {
        val audioCount = documentAdapter.audioCount
        val maxAudioCount = customSpecs.attachmentLimits.maxAudioCount
        // The limit check uses >=, so with maxAudioCount 3 and 3 audios already present a toast
        // appears and nothing else happens.
        if (audioCount >= maxAudioCount) {
            // error: 오디오 파일을 동시에 최대 n개 까지 첨부할 수 있습니다.
            fragment.showFragmentToastText(
                fragment.getString(R.string.gp_popup_message_audio_attach_select_count_overflow, maxAudioCount)
            )
            return
        }

        // Sums every size reported by every AudioContainer; one component may report several
        // sizes. The total is passed to applyLimit.
        val totalAudioSize = documentAdapter.repository.components
            .filterIsInstance<AudioContainer>()
            .sumOf { it.audioSizes.sum() }

        // The audio factory receives the summed size of every audio already in the document.
        audioSizeChecker.applyLimit(totalAudioSize)
    }

    @Subscribe(targetEvent = AlignmentToolbarEvent::class)
    open fun onClickToolbarDocumentAlignmentEvent(event: AlignmentToolbarEvent) {
        val current = event.alignment.value
        // The next alignment comes from the document rules, based on the alignment carried by the
        // event.
        val next = customSpecs.documentRules.getNextAlignment(current)
        // Only view models whose isAlignable is true change, each with false as the second
        // argument of setAlignment.
        documentAdapter.viewModels.filter { it.isAlignable }.forEach { it.setAlignment(next, false) }
        fragment.toolbarViewModel.handleEvent(
            ToolbarEvent.UpdateCurrentAlignment(
                SEAlignment.convertFromValueIgnoreCase(next)
            )
        )
        // Only the children currently attached to documentView have their bindings invalidated
        // here.
        for (i in 0..<documentView.childCount) {
            val child = documentView.getChildAt(i)

            val viewHolder = documentView.getChildViewHolder(child)
            (viewHolder as? BaseViewHolder<*>)?.invalidateBinding()
        }
    }

    @Subscribe(targetEvent = SEToolbarFileEvent::class)
    @Throws(SEInitializationException::class)
    open fun onClickToolbarFileEvent(event: SEToolbarFileEvent) {
        val context = fragment.context ?: return
        // The checks run in order: no context returns quietly, missing file rules throws, missing
        // factories returns, a full file count shows a toast, and only then is a tool chosen.
        val rules = customSpecs.fileRules ?: throw SEInitializationException("FileComponent is not configured. Please add with SEEditorFileRules")
        fileComponentFactories ?: return

        // Before opening, the chosen factory is given the summed size of every FileContainer
        // component in the document.
        fun show(componentFactory: SEFileComponentFactory<FileComponent>) {
            componentFactory.reloadWithLimit(
                documentAdapter.repository.components.filterIsInstance<FileContainer>().sumOf { it.fileSizes.sum() }
            )
        }

        // The count covers FileComponent instances only, while the size passed to show() covers
        // every FileContainer.
        val fileCount = documentAdapter.repository.components.filterIsInstance<FileComponent>()
            .toList().size

        val maxFileCount = customSpecs.attachmentLimits.maxFileCount
        if (fileCount >= customSpecs.attachmentLimits.maxFileCount) {
            // file count 에 대한 문구 표기
            val message = if (maxFileCount == 1) {
                context.getString(R.string.se_popup_message_single_file_count_overflow)
            } else {
                context.getString(R.string.gp_popup_message_file_attach_select_count_overflow, maxFileCount)
            }
            fragment.showFragmentToastText(message)
            return
        }

        val factories = rules.attachTools

        if (factories.isEmpty()) {
            return
        }

        // A single attach tool opens right away; with several, a list dialog appears, and the
        // picked index also selects fileComponentFactories because both lists share the order of
        // attachTools.
        if (factories.size == 1) {
            show(fileComponentFactories[0])
        } else {
            AlertDialog.Builder(context).setTitle(R.string.se_common_select_file)
                .setAdapter(
                    ArrayAdapter<String>(
                        context,
                        android.R.layout.simple_list_item_1,
                        factories.map { factory -> context.getString(factory.stringRes) }
                    )
                ) { _: DialogInterface?, which: Int ->
                    show(fileComponentFactories[which])
                }
                .setOnCancelListener {
                    // Cancelling the tool dialog only logs a click code, and nothing is attached.
                    ClickCodes.sendClickLog("rlf.cancelPublihser")
                }
                .create().show()
        }
    }

    @Subscribe(targetEvent = SEToolbarLineEvent::class)
    open fun onClickToolbarLineEvent(event: SEToolbarLineEvent) {
        val component = HorizontalLineComponent()
        // The line takes its alignment from the style rule before it is posted.
        component.align = customSpecs.styleRule.align
        eventBus.post(
            ComponentData(
                -3,
                component,
                editorKey
            )
        )
    }

    @Subscribe(targetEvent = ToolbarRedoEvent::class)
    open fun onClickToolbarOGLink(event: ToolbarRedoEvent) {
        // A ToolbarRedoEvent opens the OG link dialog in the child fragment manager under the
        // "OGLinkDialog" tag.
        SEOGLinkDialogFragment.newInstance(editorKey)
            .show(fragment.childFragmentManager, "OGLinkDialog")
    }

    // The toolbar rules' SEToolbarQuotationItem posts SEToolbarQuotationEvent; the Java QuotationItem this one.
    @Subscribe(targetEvent = SEToolbarQuotationEvent::class)
    open fun onClickToolbarQuotationItem(event: SEToolbarQuotationEvent) = onClickToolbarQuotation(ToolbarColorEvent())

    @Subscribe(targetEvent = ToolbarColorEvent::class)
    open fun onClickToolbarQuotation(event: ToolbarColorEvent) {
        // An empty QuotationComponent is posted at index -3.
        eventBus.post(
            ComponentData(
                -3,
                QuotationComponent(),
                editorKey,
            )
        )
    }

    /**
     * 툴바에서 선택한 type 과 viewModel 의 type 이 다르면, 해당 viewModel 로 이동하고 type 에 따라
     * 수행해야 하는 작업들을 수행
     */
    @Subscribe(targetEvent = SEToolbarTextTypeEvent::class)
    open fun onClickToolbarTextType(event: SEToolbarTextTypeEvent) {
        val ctype = event.ctype
        val layout = event.layout
        // The adapter is read once into a local variable, so this method uses the same adapter
        // instance throughout.
        val documentAdapter = documentAdapter
        val viewModel = documentAdapter.currentViewModel

        // Only a focused SpannableEditorViewModel is handled, and nothing happens when both ctype
        // and layout already match.
        if (viewModel is SpannableEditorViewModel) {
            if (viewModel.ctype == ctype && viewModel.layout == layout) {
                return
            } else {
                // The change runs only after the document has scrolled to the current position, so
                // the converted row is on screen when its type changes.
                documentView.afterScrollToPosition(
                    documentAdapter.currentPosition,
                    documentAdapter.currentViewModel is SpannableEditorViewModel
                ) {
                    onClickToolbarTextTypeDone(viewModel, ctype, layout)
                }
            }
        }
    }

    private fun onClickToolbarTextTypeDone(
        viewModel: SEBaseViewModel<*>,
        ctype: String,
        layout: String
    ) {
        // The current position is read when this runs, after the scroll, and passed to
        // OnClickToolbarTextTypeLambda together with this handler.
        OnClickToolbarTextTypeLambda(viewModel, ctype, layout, this).invoke(documentAdapter.currentPosition)
    }

    @Subscribe(targetEvent = SEToolbarShowRichTextEvent::class)
    open fun onReceivedSEToolbarShowRichTextEvent(event: SEToolbarShowRichTextEvent) {
        // When some view model already has focus, this only shows the keyboard.
        if (documentAdapter.currentViewModel != null) {
            focusAction.showKeyboard()
            return
        }

        // focus 된 viewModel 이 없다면, last 에 위치한 viewModel 에 focus 주도록 함.
        val fixedFooterSize = customSpecs.documentRules.fixedFooterSize
        // Uses the same last-body-position rule as onClickSpeechEvent, but the requests here leave
        // the change-focus flag at its default, and the fallback target uses adapter position -3.
        val lastPosition = documentAdapter.itemCount - fixedFooterSize - 1
        if (documentAdapter.getViewModel(lastPosition) is SEEditorTextViewModel) {
            eventBus.post(
                SERequestFocusForEditTextEvent(
                    lastPosition,
                    -1
                )
            )
        } else {
            eventBus.post(
                EditTextTarget(
                    adapterPosition = -3
                )
            )
        }
    }

    @Subscribe(targetEvent = ViewLiterals::class)
    @Throws(SEComponentConfigurationException::class)
    open fun onRepresentativeSearchPlacesMapEvent(event: ViewLiterals) {

        // Collects EXIF locations in the same way as onClickLocationEvent, but the picker here
        // allows one place and turns nearby search off.
        val exifLatLngs = if (editorConfigs.useGeolocationInfo) {
            extractAllExifImages(documentAdapter).mapNotNull { it.location }
                .map { LatLng(it.latitude, it.longitude) }
        } else {
            emptyList()
        }
        val param = SEPlacePickerResultContract.createParam(
            editorKey = editorKey,
            potentialLocations = exifLatLngs,
            attachableCount = 1,
            useNearbySearch = false
        )

        focusAction.hideKeyboard()
        representativePlaceLauncher.launch(param)
    }


    @Subscribe(targetEvent = TextHolder::class)
    open fun onShowHashTagToolbar(event: TextHolder) {
        // The previous lookup is cancelled before any check, so even blank text or the
        // speech-toolbar case stops a pending result.
        hashTagJob?.cancel()

        // No hashtag toolbar appears while the speech toolbar is the main toolbar.
        if (fragment.toolbarViewModel.readOnlyUiState.value.mainToolbarKind is ToolbarViewModel.UiState.MainToolbarKind.Speech) {
            return
        }

        if (event.text.isBlank()) {
            fragment.toolbarViewModel.handleEvent(
                ToolbarEvent.ToggleHashTagToolbar(tags = null)
            )
            return
        }

        // The lookup runs on the IO dispatcher, and the toolbar is updated on this scope's
        // dispatcher once it returns.
        hashTagJob = fragment.editorLifecycleOwner.lifecycleScope.launch {
            runCatching {
                withContext(SeDispatchers.ioDispatcher) {
                    onShowHashTagBody(event)
                }
            }.onFailure {
                // runCatching also catches CancellationException, so ensureActive rethrows it when
                // this job has been cancelled; a cancelled lookup therefore neither hides the
                // toolbar nor logs an error.
                currentCoroutineContext().ensureActive()
                fragment.toolbarViewModel.handleEvent(
                    ToolbarEvent.ToggleHashTagToolbar(tags = null)
                )

                SEOneLogger.errorThrowable(
                    "onShowHashTagToolbar",
                    it,
                    true
                )
            }.getOrNull()?.let {
                // getOrNull yields null after a failure, so the toolbar is shown with tags only
                // when the lookup succeeded.
                fragment.toolbarViewModel.handleEvent(
                    ToolbarEvent.ToggleHashTagToolbar(tags = it)
                )
            }
        }
    }

    private suspend fun onShowHashTagBody(event: TextHolder): List<String> {
        return onShowHashTagToolbarCoroutine(event)
    }

    /**
     * 맞춤법 검사 선택 시 발생
     */
    @Subscribe(
        cancelPreviousAction = true,
        targetEvent = ToolbarListEvent::class,
        throttleOn = 300,
        throttleType = Subscribe.ThrottleType.FIRST
    )
    /**
     * The document is stored under the SPELLCHECK target before the spell checker opens; any
     * failure is logged and shown as a server-error toast, unless the coroutine was cancelled.
     */
    open suspend fun onClickGrammarEvent(event: ToolbarListEvent) {

        runCatching {
            val document = documentAdapter.repository
            documentRequestRepository.setRequest(document, SEDocumentRequest.Target.SPELLCHECK)

            val param = SpellCheckerResultContract.create(
                editorKey,
                documentAdapter.currentPosition,
                documentAdapter.repository.getTitleViewModel()?.representativeLocationName,
            )

            focusAction.hideKeyboard()
            spellCheckerLauncher.launch(param)
        }.onFailure {
            currentCoroutineContext().ensureActive()
            SEOneLogger.errorThrowable(
                "SEToolbarItemClickEventHandler.onClickGrammarEvent",
                it,
                true
            )
            // 서버 오류로 인해 사용할 수 없는 기능입니다.
            fragment.showFragmentToastRes(R.string.se_popup_message_error_server)
        }
    }

    /**
     * 템플릿 선택 시 발생
     */
    @Subscribe(
        cancelPreviousAction = true,
        targetEvent = ToolbarLinkEvent::class,
        throttleOn = 300,
        throttleType = Subscribe.ThrottleType.FIRST
    )
    /**
     * The document is stored under the TEMPLATE target, and the template screen is told whether
     * the document already has any title or body content.
     */
    open suspend fun onClickTemplateEvent(event: ToolbarLinkEvent) {
        runCatching {
            val document = documentAdapter.repository
            documentRequestRepository.setRequest(document, SEDocumentRequest.Target.TEMPLATE)

            var hasTitleContent = false
            var hasBodyContent = false
            // The content check runs on the main dispatcher and returns its two answers through
            // BooleanRefs that onClickTemplateEventContentsCoroutine fills in.
            withContext(SeDispatchers.mainDispatcher) {
                val bodyRef = Ref.BooleanRef()
                val titleRef = Ref.BooleanRef()
                onClickTemplateEventContentsCoroutine(bodyRef, titleRef)
                hasBodyContent = bodyRef.element
                hasTitleContent = titleRef.element
            }

            focusAction.hideKeyboard()

            val param = TemplateResultContract.Param(
                editorKey,
                hasTitleContent || hasBodyContent
            )

            templateLauncher.launch(param)
        }.onFailure {
            // A cancellation is rethrown here, so only a real failure is logged and shown as a
            // server-error toast.
            currentCoroutineContext().ensureActive()
            SEOneLogger.errorThrowable(
                "SEToolbarItemClickEventHandler.onClickTemplateEvent",
                it,
                true
            )

            // 서버 오류로 인해 사용할 수 없는 기능입니다.
            fragment.showFragmentToastRes(R.string.se_popup_message_error_server)
        }
    }

    /**
     * Runs in the editor lifecycle scope started by materialLauncher and hands the result to
     * materialLauncherCoroutine.
     */
    private suspend fun materialSelected(result: MaterialBrowserResultContract.Result) {
        materialLauncherCoroutine(result)
    }

    /**
     * Runs in the editor lifecycle scope started by spellCheckerLauncher and hands the result to
     * runSpellCheckerResult.
     */
    private suspend fun spellCheckSelected(contract: SpellCheckerResultContract.Result) {
        runSpellCheckerResult(contract)
    }
}
