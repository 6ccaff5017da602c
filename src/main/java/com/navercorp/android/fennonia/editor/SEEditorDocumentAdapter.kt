/*
 * Drives a RecyclerView over an editor document whose components and view models live in a
 * repository, and keeps a second repository as the saved snapshot that isModified compares
 * against. Public edit methods run new components through the validator chain, change the
 * repository, then call the matching notify method. The registered data observer turns each
 * notification into a hint refresh, a list-changed event and, unless suppressed, a typed
 * SEDataChangedEvent on the editor's event bus. Three flags shape that path: applyingChange
 * silences the next change event, collaborating skips validation and events, and hideItems reports
 * zero items while a new theme is applied. The init block must register the observer before
 * building the repository, and take the snapshot after it.
 */
package com.navercorp.android.fennonia.editor

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorApi
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorOption
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.showToastResSafe
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.ui.afterScrollToPosition
import com.navercorp.android.fennonia.commons.util.AudioInfo3
import com.navercorp.android.fennonia.commons.util.FileInfo2
import com.navercorp.android.fennonia.commons.util.ImageInfo
import com.navercorp.android.fennonia.commons.util.VideoInfo2
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import app.document.component.TextComponent
import com.navercorp.android.fennonia.document.component.base.TransientComponent
import com.navercorp.android.fennonia.document.utils.filterExcludedCtypes
import com.navercorp.android.fennonia.editor.accordion.AccordionEditorSpec
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveRepository
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarApplyThemeEvent
import com.navercorp.android.fennonia.editor.publish.TagInfo
import com.navercorp.android.fennonia.editor.validator.AddComponentFailureCode
import com.navercorp.android.fennonia.editor.validator.ExcludedComponentValidator
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel
import com.navercorp.android.fennonia.editor.viewmodel.factory.SEEditorViewModelFactory
import com.navercorp.android.fennonia.editor.viewmodel.type.ContextViewModel
import com.navercorp.android.smarteditor.editor.xcamwarning.ImageXcamWarningChecker
import com.navercorp.fennonia.core.SEDocumentAdapter
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import componentspec.LayoutComponent
import componentspec.TrackedComponent
import com.navercorp.android.fennonia.editor.event.document.SEViewModelListChangedEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.editor.validation.Validator2
import kotlin.math.max
import com.navercorp.android.fennonia.commons.R as CommonR

/**
 * Adapter bound to one editorKey: the event bus, custom specs, configs and rules are all looked up
 * from registries with that key. The listener is the only receiver of rejected-add reports and is
 * dropped by release.
 */
open class SEEditorDocumentAdapter(
    private val context: Context,
    private val scope: LifecycleCoroutineScope,
    private val factory: SEEditorViewModelFactory,
    val editorKey: EditorKey,
    @EditorOption private val syncEnabled: Boolean,
    private val initialTheme: String? = null,
    private var listener: AddComponentFailureListener? = null,
) : SEDocumentAdapter<SEEditorDocumentRepository>(factory, editorKey) {

    /**
     * Receives the distinct failure codes from one validation pass, the components that survived
     * it and how many were dropped.
     */
    interface AddComponentFailureListener {
        fun onAddComponentFailed(
            failureCodes: Set<AddComponentFailureCode>,
            components: List<Component>,
            rejectedCount: Int,
        )
    }

    /**
     * Initial-theme coroutine from initDocument; applyTheme and fromDocument cancel it so a
     * pending default theme cannot overwrite a later one.
     */
    private var themeJob: Job? = null
    /**
     * Set by fromDocument while the toolbar applies a different theme; getItemCount then reports
     * 0.
     */
    private var hideItems: Boolean = false
    /**
     * True only while a changeByCollab block runs; validation is skipped and no SEDataChangedEvent
     * is posted.
     */
    private var collaborating: Boolean = false
    /**
     * Stays true after a collaboration block until the posted reset runs, so rebinds triggered by
     * that block still get the Toggle payload.
     */
    var changedByCollab: Boolean = false
        private set
    /**
     * Pending reset of changedByCollab, kept so the next changeByCollab can remove it and the flag
     * stays true across back-to-back blocks.
     */
    private var collabResetRunnable: Runnable? = null
    private var autoSaveRepository: SEAutoSaveRepository? = null
    /**
     * The ContextViewModel that last received a hint layout; maybeShowHint resets it before
     * re-evaluating, so a hint never stays on a view model that moved away from the first editable
     * position.
     */
    private var hintViewModel: ContextViewModel? = null
    /**
     * One-shot flag: when true, the next observer callback skips posting SEDataChangedEvent;
     * onChanged, onItemRangeChanged and onItemRangeInserted clear it afterwards.
     */
    private var applyingChange: Boolean = false

    val eventBus: SEEventBus = EventBusRegistry.getEventBus(editorKey)
    private val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(editorKey)
    override val configs: EditorConfigs = SEEditorRegistry.getEditorConfigs(editorKey)
    override val rules: SEEditorDocumentRules = customSpecs.documentRules
    val documentRules: SEEditorDocumentRules get() = rules
    val attachmentLimits: AttachmentLimits = customSpecs.attachmentLimits
    /**
     * Number of fixed components kept at the top; the first editable position equals this value.
     */
    val fixedHeaderSize: Int = customSpecs.documentRules.fixedHeaderSize
    /**
     * Number of fixed components kept at the bottom; appends insert this many positions before the
     * end.
     */
    val fixedFooterSize: Int = customSpecs.documentRules.fixedFooterSize
    override val defaultViewType: Int = R.layout.se_component_unknown

    /**
     * ExcludedComponentValidator always runs first, then the rule-supplied validators in order;
     * lazy, so the rules are read on the first validation.
     */
    private val validators: List<Validator2> by lazy {
        listOf(ExcludedComponentValidator).plus(documentRules.addComponentValidators)
    }
    private val xcamWarningCheckers by lazy {
        SEEditorRegistry.getXcamWarningCheckers(editorKey)
    }
    /**
     * Copy of the components and theme taken after init, a theme change, reset or a document load;
     * isModified compares the live repository against it.
     */
    private val savedSnapshot = SEEditorDocumentRepository2(factory)
    override val accordionSpec: AccordionEditorSpec by lazy {
        AccordionEditorSpec(this)
    }
    /**
     * Filled by removeRange before it notifies, so the remove callback can report the removed view
     * models; cleared at the start of each removeRange.
     */
    private val removedViewModels: MutableList<SEBaseViewModel<*>> = ArrayList()

    /**
     * The observer is registered first, initDocument creates the repository, and the hint and
     * snapshot need that repository. applyingChange is cleared last so the first real edit posts
     * its event.
     */
    init {
        registerDataObserver()
        initDocument(context)
        maybeShowHint()
        saveSnapshot()
        applyingChange = false
    }

    /**
     * Can be negative once the text exceeds the maximum: a maximum of 1000 and a length of 1200
     * give -200.
     */
    val textLengthRemaining: Long get() = documentRules.documentMaxTextLength.toLong() - repository.getTextLength()
    val characterCount: Int get() = repository.getTextLength()
    val titleValue: String? get() = repository.getTitle()
    /**
     * String form of the title view model's imageField value; null when there is no title view
     * model or the field holds null.
     */
    val subtitleValue: String? get() = repository.getTitleViewModel()?.imageField?.get()?.toString()

    /**
     * Each count sums over view models implementing the matching info interface; a view model
     * implementing several interfaces contributes to each sum.
     */
    val audioCount: Int
        get() = viewModels.asSequence().filterIsInstance<AudioInfo3>().sumOf { it.audioCount }
    val fileCount: Int
        get() = viewModels.asSequence().filterIsInstance<FileInfo2>().sumOf { it.fileCount }
    val imageCount: Int
        get() = viewModels.asSequence().filterIsInstance<ImageInfo>().sumOf { it.imageCount }
    val videoCount: Int
        get() = viewModels.asSequence().filterIsInstance<VideoInfo2>().sumOf { it.videoCount }

    /**
     * The when picks the first matching branch, so a component that is both a LayoutComponent and
     * a TrackedComponent is only handled as a layout component.
     */
    fun markComponentsFromSpecs(components: List<Component>) {
        components.forEach { component ->
            when (component) {
                is LayoutComponent -> {
                    component.setLayout(customSpecs.layoutSpec.layout)
                    customSpecs.layoutSpec.register(component)
                }

                is TrackedComponent -> {
                    customSpecs.trackingSpec.register(component)
                }

                else -> Unit
            }
        }
    }

    /**
     * Removes repeatedly at range.first because each removal shifts later items down: 3..5 removes
     * at position 3 three times. Only non-null removals are collected, and the notified count is
     * that collected size. A copy is returned because removedViewModels is reused by the next
     * call.
     */
    fun removeRange(range: IntRange, onChangeApplied: (() -> Unit)? = null): List<SEBaseViewModel<*>> {
        removedViewModels.clear()
        repeat(range.count()) {
            repository.removeComponentAt(range.first)?.let { removedViewModels.add(it) }
        }
        notifyItemRangeRemoved(range.first, removedViewModels.size)
        onChangeApplied?.let { postDelayed(it) }
        return removedViewModels.toList()
    }

    /**
     * Cancels the initial-theme job first so it cannot apply its theme after this one.
     */
    override suspend fun applyTheme(theme: String) {
        themeJob?.cancel()
        super.applyTheme(theme)
    }

    /**
     * The finally block restores the collaboration flags even when the block throws;
     * changedByCollab is only reset later through the posted runnable.
     */
    fun changeByCollab(block: (SEEditorDocumentAdapter) -> Unit) {
        collabResetRunnable?.let { runnable ->
            recyclerView?.removeCallbacks(runnable)
        }
        collaborating = true
        repository.setCollaborating(true)
        changedByCollab = true
        try {
            block(this)
        } finally {
            collaborating = false
            repository.setCollaborating(false)
            collabResetRunnable = postDelayed { changedByCollab = false }
        }
    }

    /**
     * Returns the view model that had focus before clearing, or null when nothing was focused.
     */
    fun clearFocus(): SEBaseViewModel<*>? {
        val focused = currentViewModel
        setFocus(null)
        return focused
    }

    override fun bindViewHolder(
        position: Int,
        holder: BaseViewHolder<SEBaseViewModel<*>>,
        animate: Boolean,
        payloads: List<Any>,
    ): Boolean {
        // Changes made by a collaborator are bound with an extra payload marker
        val finalPayloads = if (changedByCollab && payloads.none { it is SEDocumentAdapter.Toggle }) {
            // Added only when no Toggle payload is already present, so a bind never carries two.
            payloads + SEDocumentAdapter.Toggle.getTrue()
        } else {
            payloads
        }
        return super.bindViewHolder(position, holder, animate, finalPayloads)
    }

    private fun saveSnapshot() {
        savedSnapshot.copyComponentsFrom(repository)
    }

    /**
     * After this, autosave is destroyed and rejected adds are no longer reported.
     */
    fun release() {
        autoSaveRepository?.destroy()
        listener = null
    }

    /**
     * Replaces starting at pos with the validated components; the validators receive pos, and the
     * whole call is skipped when every component is rejected.
     */
    @JvmOverloads
    fun replace(
        pos: Int,
        components: List<Component>,
        applyPreviousAlignment: Boolean = customSpecs.documentRules.followCurrentAlign,
        onChangeApplied: ((Int) -> Unit)? = null,
    ) {
        // An empty list returns before validation, so the listener hears nothing.
        if (components.isEmpty()) {
            return
        }
        validateAddComponents(components, pos) { validComponents ->
            val count = repository.replace(pos, validComponents, applyPreviousAlignment)
            // The repository's returned count decides how many items from pos are reported as
            // changed.
            notifyItemRangeChanged(pos, count)
            onChangeApplied?.let { postDelayed { it(count) } }
        }
    }

    /**
     * Walks forward recursively past items that are missing, not focusable, or inside a closed
     * accordion. With five items, focus at 1 and item 2 unfocusable but 3 focusable, the result is
     * 3. It returns -1 from the last item, from a negative position, or when no focusable item
     * follows.
     */
    fun findFocusByKeyToNext(position: Int = currentPosition): Int {
        if (position >= 0 && position < viewModels.lastIndex) {
            val next = position + 1
            val viewModel = getViewModel(next)
            return if (viewModel == null || !viewModel.isFocusable || accordionSpec.isClosed(viewModel)) {
                findFocusByKeyToNext(next)
            } else {
                next
            }
        }
        return -1
    }

    /**
     * applyingChange is not set, so the full refresh posts a CHANGE event; the snapshot is
     * retaken, so isModified reports false right after.
     */
    @EditorApi
    @SuppressLint("NotifyDataSetChanged")
    fun reset() {
        val initialComponents = documentRules.initialComponents
        markComponentsFromSpecs(initialComponents)
        repository.replaceAll(initialComponents)
        saveSnapshot()
        notifyDataSetChanged()
    }

    /**
     * Mirror of findFocusByKeyToNext going backwards; position 0 or a single-item list gives -1.
     */
    fun findFocusByKeyToPrevious(position: Int = currentPosition): Int {
        if (viewModels.size > 1 && position in 1..viewModels.lastIndex) {
            val previous = position - 1
            val viewModel = getViewModel(previous)
            return if (viewModel == null || !viewModel.isFocusable || accordionSpec.isClosed(viewModel)) {
                findFocusByKeyToPrevious(previous)
            } else {
                previous
            }
        }
        return -1
    }

    /**
     * Returns null when autosave was not created because the policy disables saving.
     */
    fun saveAutoSave(): Unit? = autoSaveRepository?.pendAutoSaveNow()

    /**
     * Returns -1 when no component has that id.
     */
    fun findPositionById(id: String): Int {
        return repository.components.indexOfFirst { it.id == id }
    }

    /**
     * Runs on the immediate main dispatcher. It mutates the given document by adding the fixed top
     * and bottom components, clears the image tag keyword, drops excluded ctypes and marks
     * xcam-warning targets. applyingChange is set so the full refresh posts no CHANGE event. The
     * result is whatever postDelayed returns for onChangeApplied, or null without a callback.
     */
    @SuppressLint("NotifyDataSetChanged")
    suspend fun fromDocument(document: Document, onChangeApplied: (() -> Unit)?): Runnable? =
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            themeJob?.cancel()
            applyingChange = true
            document.components.addAll(0, documentRules.topFixedViewComponents)
            document.components.addAll(documentRules.bottomFixedViewComponents)
            customSpecs.imageRules.imageTagSpec.keyword = null
            val components = filterExcludedCtypes(document.components, configs.getExcludedCtypes(editorKey))
            xcamWarningCheckers.filterIsInstance<ImageXcamWarningChecker>().firstOrNull()
                ?.applyXcamWarningTarget(components, false)
            // The lists differ only when filtering dropped something; the document then keeps the
            // filtered list and a toast tells the user.
            if (document.components != components) {
                document.components = components.toMutableList()
                context.showToastResSafe(CommonR.string.se_popup_message_unsupported_data_types)
            }
            if (repository.document.theme != document.theme) {
                // Items stay hidden while the toolbar applies the new theme
                hideItems = true
                eventBus.post(SEToolbarApplyThemeEvent(document.theme))
                // The 200 ms wait runs while getItemCount reports 0, before the document is
                // loaded.
                delay(200L)
            }
            repository.loadDocument(document)
            saveSnapshot()
            hideItems = false
            notifyDataSetChanged()
            onChangeApplied?.let { postDelayed(it) }
        }

    /**
     * The Runnable returned by fromDocument is discarded here.
     */
    @SuppressLint("NotifyDataSetChanged")
    override suspend fun fromJson(json: JsonObject, onChangeApplied: (() -> Unit)?) {
        val document = repository.parseDocument(json)
        fromDocument(document, onChangeApplied)
    }

    /**
     * With validate true, only the first surviving component is set, and a rejected component
     * leaves the document unchanged; with validate false the component goes in unchecked.
     */
    @JvmOverloads
    fun set(
        pos: Int,
        component: Component,
        validate: Boolean = true,
        applyPreviousAlignment: Boolean = true,
        payloads: Any? = null,
        onChangeApplied: ((Int) -> Unit)? = null,
    ) {
        if (validate) {
            validateAddComponents(listOf(component), pos) { validComponents ->
                setInternal(pos, validComponents.first(), applyPreviousAlignment, payloads, onChangeApplied)
            }
        } else {
            setInternal(pos, component, applyPreviousAlignment, payloads, onChangeApplied)
        }
    }

    /**
     * A null view model gives -1 without asking the repository.
     */
    fun getPosition(viewModel: SEBaseViewModel<*>?): Int {
        return if (viewModel != null) repository.indexOfViewModel(viewModel) else -1
    }

    @EditorApi
    fun getTexts(): List<String> {
        return repository.getAllText(null)
    }

    /**
     * Does nothing when the view model already has focus or is the accordion partner of the
     * focused one. The old view model loses focus only when its component id differs, and an
     * accordion view model being left is reported to the accordion spec.
     * autoSaveRepository.focusedPosition is written after currentViewModel changes, so it gets the
     * new position.
     */
    fun setFocus(viewModel: SEBaseViewModel<*>?, scroll: Boolean = false, smoothScroll: Boolean = false) {
        if (viewModel == currentViewModel) {
            return
        }
        if (viewModel != null && viewModel == accordionSpec.findPartner(currentViewModel)) {
            return
        }
        if (viewModel?.component?.id != currentViewModel?.component?.id) {
            currentViewModel?.setFocused(false)
        }
        (currentViewModel as? SEEditorAccordionViewModel)?.let { accordionSpec.onFocusLeft(it) }
        currentViewModel = viewModel
        autoSaveRepository?.focusedPosition = currentPosition
        currentViewModel?.setFocused(true)
        if (!scroll && !smoothScroll) {
            return
        }
        // When smoothScroll is set, the scrollToPosition call happens only after the smooth scroll
        // finishes, and only when scroll is also set.
        if (smoothScroll) {
            recyclerView?.afterScrollToPosition(currentPosition) {
                if (scroll) {
                    recyclerView?.scrollToPosition(currentPosition)
                }
            }
            return
        }
        recyclerView?.scrollToPosition(currentPosition)
    }

    @EditorApi
    fun getTexts(types: List<Class<out TextComponent>>): List<String> {
        return repository.getAllText(types)
    }

    /**
     * Layers and remote selections are captured before repository.set replaces the view model,
     * then reapplied to the new view model at pos. If set produces more than one item, the first
     * is reported changed and the rest inserted: a count of 3 changes pos and inserts 2 items at
     * pos + 1.
     */
    private fun setInternal(
        pos: Int,
        component: Component,
        applyPreviousAlignment: Boolean,
        payloads: Any?,
        onChangeApplied: ((Int) -> Unit)?,
    ) {
        // Keep the states of the view model being replaced when it shows the same component
        val previous = repository.getViewModels().getOrNull(pos)?.takeIf { it.component.id == component.id }
        val (styleStates, subItemStates) = previous?.getLayers()?.value to previous?.getRemoteSelections()?.value
        val count = repository.set(pos, component, applyPreviousAlignment)
        if (count > 0) {
            notifyItemChanged(pos, payloads)
        }
        if (count > 1) {
            notifyItemRangeInserted(pos + 1, count - 1)
        }
        val viewModel = repository.getViewModels()[pos]
        if (styleStates != null) {
            for ((key, state) in styleStates) {
                viewModel.updateLayer(key, state)
            }
        }
        if (subItemStates != null) {
            // Map keys are ignored; each list is applied by index, so a later entry overwrites an
            // earlier one at the same index.
            for ((_, states) in subItemStates) {
                states.forEachIndexed { index, state ->
                    viewModel.setRemoteTextSelections(index, state)
                }
            }
        }
        onChangeApplied?.let { postDelayed { it(count) } }
    }

    /**
     * Matches sticker view models by packCode and seq joined with a hyphen, for example pack p1
     * and seq 3 give p1-3, and marks each match as a failed image load.
     */
    fun setInvalidStickerCodes(codes: List<String>) {
        viewModels.asSequence().filterIsInstance<SEEditorStickerViewModel>().forEach { viewModel ->
            if (codes.contains(viewModel.component.packCode + "-" + viewModel.component.seq)) {
                viewModel.onImageLoadFailed(IllegalStateException("Invalid sticker"))
            }
        }
    }

    /**
     * The unchecked cast cannot fail because each element passed clazz.isInstance; the result is a
     * new ArrayList.
     */
    @Deprecated(message = "use inline version instead", replaceWith = ReplaceWith("this.getComponents<T>()"))
    fun <T : Component> getComponents(clazz: Class<T>): ArrayList<T> {
        return ArrayList<T>().apply {
            addAll(
                repository.components
                    .filter { clazz.isInstance(it) }
                    .map {
                        @Suppress("UNCHECKED_CAST")
                        it as T
                    }
            )
        }
    }

    /**
     * Has no effect when autosave is disabled.
     */
    fun setAutoSaveListener(listener: SEAutoSaveRepository.MetaDataProvider) {
        autoSaveRepository?.metaDataProvider = listener
    }

    inline fun <reified T : Component> getComponents(): List<T> {
        return repository.components.filterIsInstance<T>()
    }

    /**
     * Passing notifyChange false sets applyingChange so the title rebind posts no event. When
     * there is no title item nothing is notified, and the flag then silences the next change,
     * insert or full refresh instead.
     */
    fun setTitle(title: String?, notifyChange: Boolean) {
        repository.setTitle(title)
        if (!notifyChange) {
            applyingChange = true
        }
        val titlePosition = repository.indexOfTitle()
        if (titlePosition != -1) {
            notifyItemChanged(titlePosition)
        }
    }

    /** The document's representative location (its place name); the document title shows it. */
    var representativeLocation: String? = null
        private set

    /** [notifyDocumentChanged] as in [setTitle]. */
    fun setRepresentativeLocation(location: String?, notifyDocumentChanged: Boolean) {
        // The location is stored even without a title view model; the function returns before
        // touching applyingChange or notifying.
        representativeLocation = location
        val titleViewModel = repository.getTitleViewModel() ?: return
        titleViewModel.representativeLocationName = location
        if (!notifyDocumentChanged) {
            applyingChange = true
        }
        notifyItemChanged(repository.indexOfTitle())
    }

    /**
     * trimEmpty defaults to true and is passed straight to the repository.
     */
    @EditorApi
    @JvmOverloads
    @Throws(InterruptedException::class)
    fun toJson(trimEmpty: Boolean = true): JsonObject {
        return repository.toJson(trimEmpty).asJsonObject
    }

    /**
     * Blocks the calling thread with runBlocking until the suspend serialization finishes.
     */
    @EditorApi
    @Throws(InterruptedException::class)
    fun toJsonWithHiddenFields(): JsonObject {
        return runBlocking { loadJsonWithHiddenFields() }
    }

    suspend fun loadJsonWithHiddenFields(): JsonObject {
        return repository.toJsonWithHiddenFieldsSuspend().asJsonObject
    }

    /**
     * While collaborating, every component passes without validation or a toast. Each validator
     * sees only the survivors of the previous one, and its failure code is collected. With 5
     * components, the first validator dropping 1 and the second dropping 2, the listener gets the
     * distinct codes, 2 components and a rejected count of 3. onValidated runs only when something
     * survived.
     */
    fun validateAddComponents(
        components: List<Component>,
        position: Int? = null,
        onValidated: (List<Component>) -> Unit,
    ) {
        if (collaborating) {
            onValidated(components)
            return
        }
        // Each validator only sees the components the previous ones let through
        var validComponents = components
        val results = validators.map { validator ->
            val result = validator.validate(validComponents, this, position)
            validComponents = result.components
            result.validator
        }
        results.filter { it != AddComponentFailureCode.NoFailure.INSTANCE }
            .takeIf { it.isNotEmpty() }
            ?.toSet()
            ?.let { failureCodes ->
                listener?.onAddComponentFailed(failureCodes, validComponents, components.size - validComponents.size)
            }
        // Each checker that finds a warned type shows the toast, so several checkers can show it
        // more than once.
        xcamWarningCheckers.forEach { checker ->
            if (checker.containsWarnedType(validComponents)) {
                context.showToastResSafe(CommonR.string.se_popup_message_xcam_warning)
            }
        }
        validComponents.takeIf { it.isNotEmpty() }?.let { onValidated(it) }
    }

    /**
     * Uses isInstance, so subclasses of type are counted too.
     */
    fun countComponents(type: Class<out Component>): Int {
        return repository.components.count { type.isInstance(it) }
    }

    override fun getItemCount(): Int {
        if (hideItems) {
            return 0
        }
        return super.getItemCount()
    }

    /**
     * Only types that are also in TagInfo.overflowTypes are scanned. Tags are parsed from the
     * string form of the collected text list, stripped of # and trimmed. With maxLength 3, #abcd
     * becomes abcd and is listed as over-length.
     */
    @EditorApi
    fun getTags(
        maxLength: Int,
        types: Set<Class<out ParagraphContainer>> = TagInfo.overflowTypes,
    ): TagInfo {
        val supportedTypes = types.intersect(TagInfo.overflowTypes)
        val tags = TagInfo.getTags(repository.getAllText(supportedTypes.toList()).toString())
            .map { it.replace("#", "").trim() }
        val overLengthTags = tags.filter { it.length > maxLength }
        return TagInfo(tags, overLengthTags)
    }

    /**
     * Adds one validated component at pos with an explicit alignment; validators get no position,
     * and only one inserted item at pos is notified.
     */
    @JvmOverloads
    fun add(
        pos: Int,
        component: Component,
        alignment: String?,
        onChangeApplied: ((Int) -> Unit)? = null,
    ) {
        validateAddComponents(listOf(component)) { validComponents ->
            val count = repository.add(pos, validComponents.first(), alignment)
            notifyItemInserted(pos)
            onChangeApplied?.let { postDelayed { it(count) } }
        }
    }

    /**
     * Same as the alignment overload, but lets the repository decide whether to follow the
     * previous alignment.
     */
    @JvmOverloads
    fun add(
        pos: Int,
        component: Component,
        applyPreviousAlignment: Boolean = customSpecs.documentRules.followCurrentAlign,
        onChangeApplied: ((Int) -> Unit)? = null,
    ) {
        validateAddComponents(listOf(component)) { validComponents ->
            val count = repository.addAll(pos, listOf(validComponents.first()), applyPreviousAlignment)
            notifyItemInserted(pos)
            onChangeApplied?.let { postDelayed { it(count) } }
        }
    }

    @JvmOverloads
    fun add(component: Component, onChangeApplied: ((Int) -> Unit)? = null) {
        // Appends before the fixed footer: 10 components with a footer of 2 give position 8, and
        // max keeps the position at 0 when the footer exceeds the size.
        add(max(0, repository.components.size - fixedFooterSize), component, onChangeApplied = onChangeApplied)
    }

    fun isDocumentEmpty(): Boolean {
        return !repository.hasPendingModel()
    }

    /**
     * Every callback first refreshes the hint and posts SEViewModelListChangedEvent, then posts a
     * typed SEDataChangedEvent unless applyingChange or collaborating is set. A null view model
     * slice is posted as an empty list.
     */
    private fun registerDataObserver() {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                onDataChanged()
                if (!applyingChange && !collaborating) {
                    SEOneLogger.debug("DocumentAdapter", "full change happened")
                    eventBus.post(SEDataChangedEvent(SEDataChangedEvent.Type.CHANGE))
                }
                applyingChange = false
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                onDataChanged()
                if (!applyingChange && !collaborating) {
                    eventBus.post(
                        SEDataChangedEvent(
                            SEDataChangedEvent.Type.CHANGE,
                            repository.sliceViewModels(positionStart, itemCount) ?: emptyList(),
                        )
                    )
                }
                applyingChange = false
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                onDataChanged()
                if (!applyingChange && !collaborating) {
                    eventBus.post(
                        SEDataChangedEvent(
                            SEDataChangedEvent.Type.INSERT,
                            repository.sliceViewModels(positionStart, itemCount) ?: emptyList(),
                        )
                    )
                }
                applyingChange = false
            }

            override fun onItemRangeMoved(
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                onDataChanged()
                // notifyItemChanged re-enters onItemRangeChanged synchronously for the moved item;
                // that callback clears applyingChange, so the MOVE event below is posted unless
                // collaborating.
                repository.getViewModel(toPosition)?.let { viewModel ->
                    notifyItemChanged(toPosition)
                    if (!applyingChange && !collaborating) {
                        eventBus.post(
                            SEDataChangedEvent(
                                SEDataChangedEvent.Type.MOVE,
                                listOf(viewModel)
                            )
                        )
                        applyingChange = false
                    }
                }
            }

            // Reports the view models that removeRange collected, not positions.
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                onDataChanged()
                if (!applyingChange && !collaborating) {
                    eventBus.post(
                        SEDataChangedEvent(
                            SEDataChangedEvent.Type.REMOVE,
                            removedViewModels.toList(),
                        )
                    )
                    applyingChange = false
                }
            }

            private fun onDataChanged() {
                maybeShowHint()
                eventBus.post(SEViewModelListChangedEvent())
            }
        })
    }

    /**
     * Builds the repository from the initial components while applyingChange is set. The theme
     * comparison runs inside runBlocking on the constructing thread. Autosave is created only when
     * the policy enables saving. A theme mismatch launches themeJob in the lifecycle scope.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initDocument(context: Context) {
        applyingChange = true
        val initialComponents = documentRules.initialComponents
        markComponentsFromSpecs(initialComponents)
        var themeUpToDate = true
        repository = SEEditorDocumentRepository(factory, initialComponents, editorKey, syncEnabled).apply {
            locale = customSpecs.documentRules.language
            runBlocking {
                themeUpToDate = theme2 == (initialTheme ?: customSpecs.documentRules.getDefaultTheme())
            }
        }
        if (configs.autoSaveAndRestorePolicy.isSaveEnabled) {
            autoSaveRepository = SEAutoSaveRepository(context, editorKey, repository)
        }
        if (themeUpToDate) {
            return
        }
        // Falls back from the constructor theme to the rule default and then to the current theme,
        // and stops if neither theme nor meta changed. Otherwise it retakes the snapshot so the
        // theme switch does not count as a user modification. ensureActive rethrows when the job
        // was cancelled; other errors are swallowed while it is still active.
        themeJob = scope.launch {
            try {
                val previousTheme = repository.theme2
                val previousThemeMeta = themeMeta
                repository.theme2 = initialTheme ?: customSpecs.documentRules.getDefaultTheme() ?: repository.theme2
                themeMeta = documentRules.getCustomThemeMeta(repository.theme2)
                if (repository.theme2 == previousTheme && previousThemeMeta == themeMeta) {
                    return@launch
                }
                applyingChange = true
                saveSnapshot()
                eventBus.post(SEToolbarApplyThemeEvent(repository.theme2))
            } catch (e: Throwable) {
                coroutineContext.ensureActive()
            }
        }
    }

    /** The theme the screen kept from before it was recreated, if any. */
    fun readCachedTheme(): String? = initialTheme

    /**
     * Any difference in theme or component count means modified. Otherwise components are paired
     * in order and must match in id, class and equality; their hidden-field JSON must also match
     * unless either one is a TransientComponent. The first mismatch returns true.
     */
    fun isModified(): Boolean {
        repository.refreshViewModels()
        if (repository.theme2 == savedSnapshot.theme2 && repository.components.size == savedSnapshot.components.size) {
            for ((current, saved) in repository.components.asSequence()
                .zip(savedSnapshot.components.asSequence())) {
                if (current.id == saved.id && current.javaClass == saved.javaClass && current == saved &&
                    (current is TransientComponent || saved is TransientComponent ||
                            current.toJsonWithHiddenFields() == saved.toJsonWithHiddenFields())
                ) {
                    continue
                }
                return true
            }
            return false
        }
        return true
    }

    /**
     * Checks the first editable position. Its ContextViewModel shows the hint only when it is the
     * sole editable item: header 1, footer 1 and 3 items give 3 - 1 - 1 = 1, which equals the
     * header size. itemCount is 0 while hideItems is set.
     */
    private fun maybeShowHint() {
        val viewModel = getViewModel(fixedHeaderSize)
        hintViewModel?.updateLayout(context, false, false)
        val contextViewModel = viewModel as? ContextViewModel
        if (contextViewModel != null) {
            contextViewModel.updateLayout(context, itemCount - 1 - fixedFooterSize == fixedHeaderSize, false)
            hintViewModel = contextViewModel
        }
        accordionSpec.updateHint(hintViewModel) { hintModel, isVisible ->
            hintModel.updateLayout(context, isVisible, isVisible)
        }
    }

    /**
     * Appends before the fixed footer and returns that position, even when validation rejects
     * every component.
     */
    @JvmOverloads
    fun addAll(
        components: List<Component>,
        applyPreviousAlignment: Boolean = customSpecs.documentRules.followCurrentAlign,
        onChangeApplied: ((Int) -> Unit)? = null,
    ): Int {
        val pos = max(0, repository.components.size - fixedFooterSize)
        addAll(pos, components, applyPreviousAlignment, onChangeApplied)
        return pos
    }

    /**
     * to is a position counted before the item is taken out, so moving down shifts it by one: from
     * 2 to 5 moves to 4. The repository, RecyclerView and accordion spec all get the same adjusted
     * target.
     */
    @JvmOverloads
    fun move(from: Int, to: Int, onChangeApplied: (() -> Unit)? = null) {
        var target = to
        if (from < target) {
            target--
        }
        repository.move(from, target)
        notifyItemMoved(from, target)
        accordionSpec.onItemMoved(from, target)
        onChangeApplied?.let { postDelayed(it) }
    }

    /**
     * Validators get no position; the count returned by the repository is notified as inserted at
     * pos.
     */
    @JvmOverloads
    fun addAll(
        pos: Int,
        components: List<Component>,
        applyPreviousAlignment: Boolean = customSpecs.documentRules.followCurrentAlign,
        onChangeApplied: ((Int) -> Unit)? = null,
    ) {
        validateAddComponents(components) { validComponents ->
            val count = repository.addAll(pos, validComponents, applyPreviousAlignment)
            notifyItemRangeInserted(pos, count)
            onChangeApplied?.let { postDelayed { it(count) } }
        }
    }

    /** The view model the document view is dragging; null once the drag ends. */
    var draggingViewModel: SEBaseViewModel<*>? = null
        private set

    /**
     * Called with null when the drag ends.
     */
    fun updateDraggingItem(viewModel: SEBaseViewModel<*>?) {
        draggingViewModel = viewModel
    }

    /** The component shown full screen (back then posts NoneEvent); null when none is. */
    var fullScreenComponent: SEBaseViewModel<*>? = null

    /**
     * Schedules an autosave after delayMillis, 500 ms by default; returns null when autosave is
     * disabled.
     */
    fun pendAutoSave(delayMillis: Long = 500L): Unit? = autoSaveRepository?.pendAutoSave(delayMillis)

    /**
     * The same text, including null, is passed to every view model.
     */
    fun setHighlightText(text: String?) {
        repository.getViewModels().forEach { it.setHighlightText(text, false) }
    }

    /**
     * single() throws when nothing was removed at pos, because the returned list is then empty.
     */
    @JvmOverloads
    fun remove(pos: Int, onChangeApplied: (() -> Unit)? = null): SEBaseViewModel<*> {
        return removeRange(IntRange(pos, pos), onChangeApplied).single()
    }
}
