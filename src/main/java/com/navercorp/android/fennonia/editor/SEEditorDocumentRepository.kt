/*
 * Keeps an editor document's component list and a parallel list of view models at matching
 * indices, and guards edits with the document's monitor. set, add and removeComponentAt report
 * what they change to onComponentsChanged. When sync is on and no collaboration is active, that
 * method cancels uploads for removed components and queues uploads for inserted ones on an
 * IO-dispatcher scope. parseDocument builds a Document from JSON, runs the fixer chain and splits
 * text components by paragraph alignment. The toJson family refreshes view models on the main
 * dispatcher and reruns the fixers before serializing. handleXcamError prunes or simplifies image
 * components whose upload failed.
 */
package com.navercorp.android.fennonia.editor

import annotations.EditorCallbackMarker
import app.document.component.DocumentTitleComponent
import app.document.component.FileComponent
import app.document.component.ImageComponent
import app.document.component.ImageGroupComponent
import app.document.component.ImageStripComponent
import app.document.component.TextComponent
import app.document.component.VideoComponent
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ComponentMarker
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import com.navercorp.android.fennonia.document.component.base.XcamExceptionHolder
import com.navercorp.android.fennonia.document.component.base.plainGson
import com.navercorp.android.fennonia.document.utils.checkDocumentClass
import com.navercorp.android.fennonia.editor.documentfixer.MissingComponentsFixer
import com.navercorp.android.fennonia.editor.documentfixer.OembedSignFixer
import com.navercorp.android.fennonia.editor.documentfixer.ParagraphIdFixer
import com.navercorp.android.fennonia.editor.documentfixer.TableWidthFixer
import com.navercorp.android.fennonia.editor.utils.VideoMetaFiller
import com.navercorp.android.fennonia.editor.utils.isCollabEnabled
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.factory.SEEditorViewModelFactory
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.fennonia.core.SEDocumentRepository
import com.navercorp.fennonia.core.documentfixer.ComponentPairFixer
import com.navercorp.fennonia.core.documentfixer.DocumentFixer
import com.navercorp.fennonia.core.utils.ImageLayoutUtils
import com.navercorp.fennonia.core.view.groupimage.SEGroupImageView
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.uploader.SEUploadStrategy
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.TextNodeSubComponent
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The given components are loaded through replaceAll in init. syncEnabled decides whether
 * component changes lead to any upload work at all.
 */
class SEEditorDocumentRepository(
    viewModelFactory: SEEditorViewModelFactory,
    components: List<Component>,
    private val editorKey: EditorKey,
    private val syncEnabled: Boolean
) : SEDocumentRepository(viewModelFactory) {

    /**
     * Specs and rules are read from the registry once, by editorKey, when the repository is
     * constructed.
     */
    private val customSpecs = SEEditorRegistry.getCustomSpecs(editorKey)
    private val rules = customSpecs.documentRules

    /**
     * The uploader is looked up only on first use, which is inside the upload coroutine launched
     * by onComponentsChanged.
     */
    private val uploader by lazy {
        SEEditorRegistry.getUploader(editorKey)
    }

    /**
     * This single budget is shared by all spannable view models; getAvailableMaximumTextLength
     * subtracts the other view models' lengths from it.
     */
    private val maxTextLength = rules.documentMaxTextLength

    /**
     * The fixers run in list order, both after parsing and before each serialization.
     * OembedSignFixer takes part only when componentRules is non-null, because listOfNotNull drops
     * the null entry.
     */
    private val fixers = DocumentFixer.Composite(
        listOfNotNull(
            MissingComponentsFixer(
                rules.topFixedComponents,
                rules.bottomFixedComponents,
            ),
            TableWidthFixer(),
            ParagraphIdFixer(),
            if (customSpecs.componentRules != null) OembedSignFixer(editorKey) else null,
            ComponentPairFixer(),
        )
    )

    /**
     * The title is kept here so that title view models created later receive it in
     * createViewModel.
     */
    private var title: String? = null
    /**
     * When this is true, set and removeComponentAt may replace or delete ComponentMarker
     * components.
     */
    private var undeletableAllowed = false
    private var collaborating = false

    /**
     * Upload jobs are launched on this scope, so they run off the thread that made the edit.
     */
    private val coroutineScope by lazy {
        CoroutineScope(SeDispatchers.ioDispatcher)
    }

    /**
     * This stays false while init runs replaceAll, so any onComponentsChanged call made during the
     * initial load starts no upload work.
     */
    private var initialized = false

    init {
        replaceAll(components)
        initialized = true
    }

    @EditorTarget
    fun hasTitle(): Boolean {
        return getTitleViewModel() != null
    }

    /**
     * Each new view model is decorated after the base class creates it. A title view model gets
     * the cached title, and a spannable view model gets a lambda that works out its remaining text
     * budget each time it is called.
     */
    override fun createViewModel(
        component: Component,
        align: String?
    ): SEBaseViewModel<*> {
        return super.createViewModel(component, align).apply {
            if (this is SEEditorDocumentTitleViewModel) applyTitle(this)
            if (this is SpannableEditorViewModel) remainedLengthInDocument =
                getAvailableMaximumTextLength(this)
        }
    }

    override fun onComponentsChanged(
        inserted: List<Component>,
        removed: List<Component>
    ) {
        // A collaborator's components are uploaded (or cancelled) on the collaborator's side.
        if (!syncEnabled || collaborating) return
        // Copies are taken because the coroutine runs later, while the caller may still change the
        // lists it passed in.
        if (initialized && (removed.isNotEmpty() || inserted.isNotEmpty())) {
            val removedCopy = removed.toList()
            val insertedCopy = inserted.toList()
            coroutineScope.launch {
                try {
                    if (removedCopy.isNotEmpty()) {
                        // Cancellation comes first, so a component that is both removed and
                        // reinserted ends up queued again.
                        uploader.cancelComponents(removedCopy)
                    }
                    if (insertedCopy.isEmpty()) return@launch
                    // Videos and all other components are queued separately, each group with its
                    // own strategy. A group that comes out empty is still passed to
                    // enqueueComponents.
                    val videos = insertedCopy.filter { it is VideoComponent }
                    val others = insertedCopy - videos.toSet()
                    val shouldUploadVideoInstantly = rules.shouldUploadInstantly(false)
                    uploader.enqueueComponents(
                        videos,
                        if (shouldUploadVideoInstantly) SEUploadStrategy.INSTANTLY else SEUploadStrategy.LAZILY,
                        true,
                    )
                    uploader.enqueueComponents(
                        others,
                        if (rules.shouldUploadInstantly()) SEUploadStrategy.EAGERLY else SEUploadStrategy.LAZILY,
                        true,
                    )
                } catch (e: Throwable) {
                    // Cancellation is rethrown; other failures are dropped
                    currentCoroutineContext().ensureActive()
                }
            }
        }
    }

    @EditorCallbackMarker
    fun refreshViewModels() {
        getViewModels().forEach { it.onCreated() }
    }

    /**
     * The replacement goes through when undeletable components are allowed, when the slot does not
     * hold a ComponentMarker, or when the new component has the same ctype as the old one. An
     * out-of-range position gives null, which passes this check and is left to safeSet. A blocked
     * replacement is logged and returns 0, which replace treats as failure.
     */
    fun set(
        position: Int,
        component: Component,
        applyPreviousAlignment: Boolean = true
    ): Int =
        synchronized(document) {
            val original = document.components.getOrNull(position)
            if (undeletableAllowed || original !is ComponentMarker || original.ctype == component.ctype) {
                document.safeSet(position, component) { insertedComponents ->
                    if (insertedComponents.isEmpty()) return@safeSet
                    // The old component is read from the view model before its slot is
                    // overwritten, so it can be reported as removed.
                    val removedComponent = getViewModels()[position].component
                    // The first new view model takes the old slot and the rest go in after it. For
                    // example, position 3 with three inserted components replaces index 3 and adds
                    // indices 4 and 5.
                    insertedComponents.map { component ->
                        createViewModel(component, if (applyPreviousAlignment) getPreviousAlign(position) else null)
                    }.forEachIndexed { i, viewModel ->
                        if (i == 0) getViewModels()[position] = viewModel
                        else getViewModels().add(i + position, viewModel)
                    }
                    onComponentsChanged(insertedComponents, listOf(removedComponent))
                }
            } else {
                SEOneLogger.error(
                    "SEEditorDocumentRepository.set",
                    "trying to replace undeletable component: ${original.ctype}",
                    true,
                )
                0
            }
        }

    fun setCollaborating(collaborating: Boolean) {
        this.collaborating = collaborating
    }

    /** The component at [position] becomes the first of [components]; the rest go in after it. */
    fun replace(position: Int, components: List<Component>, applyPreviousAlignment: Boolean = true): Int {
        // components must not be empty, because first() throws on an empty list. For example,
        // position 2 with [A, B, C] sets A at 2; if that returns 1, B and C are added from index
        // 3, and the two counts are summed.
        val count = set(position, components.first(), applyPreviousAlignment)
        if (count == 0) return 0
        return count + addAll(position + count, components.drop(1), applyPreviousAlignment)
    }

    @EditorTarget
    fun swapComponents(i: Int, j: Int) {
        // Both lists are swapped under the same lock so their indices stay matched. No change is
        // reported, because the set of components is the same.
        synchronized(document) {
            Collections.swap(document.components, i, j)
            Collections.swap(getViewModels(), i, j)
        }
    }

    fun add(
        position: Int,
        component: Component,
        alignment: String?,
    ): Int =
        synchronized(document) {
            // Unlike set, add has no undeletable check, and the caller supplies the alignment
            // directly.
            document.safeAddAll(position, listOf(component)) { insertedComponents ->
                insertedComponents.map {
                    createViewModel(it, alignment)
                }.forEachIndexed { i, viewModel ->
                    getViewModels().add(i + position, viewModel)
                }
                onComponentsChanged(insertedComponents, listOf())
            }
        }

    fun insertComponent(
        pos: Int = getViewModels().size,
        component: Component
    ): Int {
        // By default the component is appended. Its alignment is taken from the position just
        // before pos.
        return add(
            position = pos,
            component = component,
            alignment = getPreviousAlign(pos - 1)
        )
    }

    /**
     * Returns the destroyed view model. Returns null when the index is out of range or the
     * component is a protected ComponentMarker.
     */
    fun removeComponentAt(index: Int): SEBaseViewModel<*>? = synchronized(document) {
        val removed = document.components.getOrNull(index) ?: return null
        if (undeletableAllowed || removed !is ComponentMarker) {
            // The component and its view model are removed at the same index, so the two lists
            // stay matched.
            val removedComponent = document.components.removeAt(index)
            onComponentsChanged(listOf(), listOf(removedComponent))
            return@synchronized getViewModels().removeAt(index).apply {
                onDestroy()
            }
        }
        SEOneLogger.error(
            "SEEditorDocumentRepository.remove",
            "trying to delete undeletable component: ${removed.ctype}",
            true,
        )
        return@synchronized null
    }

    /**
     * The destination index counts positions after the removal. For example, from=1 and to=3 on
     * [a,b,c,d,e] removes b to give [a,c,d,e], then inserts it at 3 to give [a,c,d,b,e].
     */
    fun move(from: Int, to: Int) {
        // Moves the item at targetPos to index to
        fun <T> move(to: Int, targetPos: Int): (MutableList<T>) -> Unit {
            return { it.add(to, it.removeAt(targetPos)) }
        }
        synchronized(document) {
            move<Component>(to, from)(document.components)
            // forceDiff is set on the moved component. The move itself reports no change, because
            // no component is added or removed.
            document.components[to].forceDiff = true
            move<SEBaseViewModel<*>>(to, from)(getViewModels())
        }
    }

    /**
     * Gives one string per paragraph by joining its text-node values in order. Non-text nodes add
     * nothing, and a null ctypeClasses is passed through to getAllParagraphs unchanged.
     */
    fun getAllText(ctypeClasses: List<Class<out ParagraphContainer>>?): List<String> {
        return document.getAllParagraphs(ctypeClasses).map { paragraph ->
            paragraph.nodes.joinToString("") {
                (it as? TextNodeSubComponent)?.value ?: ""
            }
        }
    }

    fun isUndeletableAllowed(): Boolean = undeletableAllowed

    fun setUndeletableAllowed(allowed: Boolean) {
        undeletableAllowed = allowed
    }

    public override suspend fun parseDocument(json: JsonObject): Document = withContext(SeDispatchers.ioDispatcher) {
        checkDocumentClass(Document::class.java)
        val document = plainGson.fromJson(json, Document::class.java)
        // Fixers run before wrapping paragraphs are expanded, which is skipped when collaboration
        // is enabled. Text is then split by alignment.
        fixers.run(document)
        // Alignment splitting comes last, so it works on the fixed and possibly expanded component
        // list.
        if (!isCollabEnabled(editorKey)) Document.expandWrappingParagraphsIn(document)
        splitTextByAlignment(document.components)
        return@withContext document
    }

    //<editor-fold desc="Start of check functions">
    fun hasPendingModel(): Boolean {
        // Iterating over a copy keeps the check from reading the live list while it changes. Any
        // focusable view model counts as pending.
        return getViewModels().toList().any { it.isFocusable }
    }

    fun getTitle(): String? = title

    fun getTitleViewModel(): SEEditorDocumentTitleViewModel? {
        return getViewModels().filterIsInstance<SEEditorDocumentTitleViewModel>().firstOrNull()
    }

    fun indexOfTitle(): Int = getViewModels().indexOfFirst {
        it is SEEditorDocumentTitleViewModel
    }

    fun getTitleString(): String? = getTitleViewModel()?.titleString

    /**
     * The title is stored for view models created later and is also pushed at once into the
     * current title view model, if there is one.
     */
    fun setTitle(title: String?) {
        this.title = title
        getTitleViewModel()?.let { applyTitle(it) }
    }
    //</editor-fold>

    //<editor-fold desc="Start of text functions">
    fun getTextLength(): Int =
        getViewModels().filterIsInstance<SpannableEditorViewModel>().sumOf { it.getRemainedLength() }

    /**
     * The lambda recomputes on each call. For example, with maxTextLength 1000 and two other
     * spannable view models reporting 300 and 200, it returns 500. It can go negative when the
     * others already exceed the budget.
     */
    fun getAvailableMaximumTextLength(textViewModel: SpannableEditorViewModel): (() -> Int) = {
        val editorViewModels =
            getViewModels().filterIsInstance<SpannableEditorViewModel>()
        maxTextLength - editorViewModels.filter { it != textViewModel }
            .sumOf { it.getRemainedLength() }
    }

    /**
     * The result is 0 when the document has no file components.
     */
    fun getTotalFileSize(): Long {
        return document.components.filterIsInstance<FileComponent>().sumOf { it.fileSize }
    }
    //</editor-fold>

    private fun applyTitle(viewModel: SEEditorDocumentTitleViewModel) {
        // The title is written into thumbnailField.
        viewModel.thumbnailField.set(title)
    }

    //<editor-fold desc="Start of toJson functions">
    @JvmOverloads
    @Throws(InterruptedException::class)
    fun toJson(fillEmptyVideoMeta: Boolean = true): JsonElement {
        // runBlocking holds the calling thread until serialization finishes, and that includes the
        // hop to the main dispatcher inside toJsonSuspend.
        return runBlocking {
            toJsonSuspend(fillEmptyVideoMeta)
        }
    }

    @EditorTarget
    fun toJsonWithHiddenFields(): JsonElement = runBlocking {
        toJsonWithHiddenFieldsSuspend()
    }

    suspend fun toJsonWithHiddenFieldsSuspend(): JsonElement {
        // View models are refreshed on the main thread first, so their state is written back
        // before the document is read.
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            refreshViewModels()
        }
        return document.toJsonWithHiddenFields()
    }

    @JvmOverloads
    suspend fun toJsonWithReplaceComponents(
        replacedComponents: List<Component>,
        fillEmptyVideoMeta: Boolean = true
    ): JsonElement {
        // The document's components are swapped out only for this serialization. The finally block
        // puts the original list back, even on failure or cancellation.
        val prevComponents = document.components
        document.components = ArrayList(replacedComponents)
        try {
            return toJsonSuspend(fillEmptyVideoMeta)
        } finally {
            document.components = prevComponents
        }
    }

    suspend fun toJsonSuspend(fillEmptyVideoMeta: Boolean = true): JsonElement {
        // The version is set to the normalized supported version before every export.
        document.version = Document.normalizeVersion(Document.getSupportVersion().value)
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            refreshViewModels()
            // Video metadata that is still empty is filled in, with the configured empty-title
            // filler passed along. The fixers then run again, so the exported JSON meets the same
            // rules as parsed input.
            if (fillEmptyVideoMeta) VideoMetaFiller.fillEmptyVideoMeta(components, getViewModels(), getEmptyTitleFiller())
            fixers.run(document)
        }
        return document.toJson()
    }
    //</editor-fold>

    private fun getEmptyTitleFiller(): String? {
        return customSpecs.videoRules.emptyTitleFiller
    }

    /**
     * The end index is clamped between index+1 and the list size. For example, with size 5, index
     * 3 and count 10, the slice is 3..4; with count 0 it still holds one element. An index outside
     * the list gives null.
     */
    fun sliceViewModels(index: Int, count: Int): List<SEBaseViewModel<*>>? {
        return if (getViewModels().indices.contains(index)) {
            getViewModels().slice(index..<(index + count).coerceIn(index + 1, getViewModels().size))
        } else {
            null
        }
    }

    /**
     * Runs on the main dispatcher because removals and replacements also update getViewModels(). The
     * nested removeComponentAt and set calls take the same document monitor again, which works
     * because JVM monitors are reentrant.
     */
    suspend fun handleXcamError() {
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            synchronized(document) {
                // The loop walks a copy, because resetting a component can remove or replace
                // entries in the live list.
                for (component in components.toList()) {
                    if (component is XcamExceptionHolder && component.imageXcamException != null) {
                        // Each failure is swallowed on its own, so one bad component does not stop
                        // the rest from being reset.
                        runCatching {
                            component.resetComponent()
                        }
                    }
                }
            }
        }
    }

    /**
     * A title loses its background, a single image is removed, and groups and strips keep only
     * their successful images. Any other holder is left as it is.
     */
    private fun Component.resetComponent() {
        when (this) {
            is DocumentTitleComponent -> {
                background = null
            }

            is ImageComponent -> {
                removeComponentAt(components.indexOf(this))
            }

            is ImageGroupComponent -> {
                removeFailedImages(this)
            }

            is ImageStripComponent -> {
                removeFailedImagesInList(this)
            }

            else -> {
                logPass()
            }
        }
    }


    /**
     * XCAM 업로드 실패한 이미지를 포함하지 않도록 이미지를 다시 삽입합니다.
     *
     * @param component 이미지 컴포넌트
     */
    fun removeFailedImages(component: ImageGroupComponent) {
        // removeTargetArray holds the images whose imageXcamException is null, that is, the ones
        // to keep.
        val removeTargetArray = component.images.filter { it.imageXcamException == null }
        // 업로드 성공한 이미지가 없을 경우
        if (removeTargetArray.isEmpty()) {
            removeComponentAt(components.indexOf(component))
        }
        // 업로드 성공한 이미지가 1장일 경우
        else if (removeTargetArray.size == 1) {
            val targetComponentIndex = components.indexOf(component)
            val image = removeTargetArray.first()
            // The surviving image replaces the whole group, so it drops its width percentage and
            // takes the group's alignment.
            image.widthPercentage = null
            image.align = component.align
            set(targetComponentIndex, image, false)
        }
        // 업로드 성공한 이미지가 2장 이상일 경우
        else {
            // Widths are rearranged on the kept images before they are assigned back to the group.
            arrangeCollageImages(component, removeTargetArray)
            component.images = removeTargetArray
        }
    }

    /**
     * 콜라주 레이아웃인 경우에만 이미지를 다시 배치합니다.
     */
    fun arrangeCollageImages(component: ImageGroupComponent, images: List<ImageComponent>) {
        // Only the layout value "collage" leads to width adjustment; any other layout leaves the
        // widths untouched.
        if (component.layout != "collage") return
        SEGroupImageView.adjustWidthPercentages(images)
    }

    /**
     * XCAM 업로드 실패한 이미지를 포함하지 않도록 이미지를 다시 삽입합니다.
     *
     * @param component 이미지 컴포넌트
     */
    fun removeFailedImagesInList(component: ImageStripComponent) {
        // This follows the same three cases as removeFailedImages, with the list held in an
        // ImageStripComponent.
        val removeTargetArray = component.images.filter { it.imageXcamException == null }
        // 업로드 성공한 이미지가 없을 경우
        if (removeTargetArray.isEmpty()) {
            val targetComponentIndex = components.indexOf(component)
            removeComponentAt(targetComponentIndex)
        }
        // 업로드 성공한 이미지가 1장일 경우
        else if (removeTargetArray.size == 1) {
            val targetComponentIndex = components.indexOf(component)
            val image = removeTargetArray.first()
            image.widthPercentage = null
            image.align = component.align
            set(targetComponentIndex, image, false)
        }
        // 업로드 성공한 이미지가 2장 이상일 경우
        else {
            // Once the failed images are dropped, widths are redistributed across the images that
            // remain in the strip.
            component.images = removeTargetArray.toMutableList()
            ImageLayoutUtils.distributeImageWidths(component)
        }
    }

    /**
     * 전달받은 문서에서 텍스트 정렬이 다른 TextComponent를 분리합니다.
     */
    private fun splitTextByAlignment(components: MutableList<Component>) {
        // The walk goes from the end backwards. Inserting after idx and then removing idx never
        // shifts the indices still to be visited.
        var idx = components.size - 1
        while(idx >= 0) {
            val component = components[idx]
            if (component is TextComponent) {
                val splittedParagraph = mutableListOf<MutableList<ParagraphSubComponent>>()
                // Each paragraph joins the current group if its align equals the previous
                // paragraph's align, where two null aligns count as equal. Otherwise it starts a
                // new group. For example, aligns [left, left, center] give the groups [[p0, p1],
                // [p2]].
                component.value.mapIndexed { i, it ->
                    if (i == 0) {
                        splittedParagraph.add(mutableListOf(it))
                    } else {
                        val curAlign = it.style?.align
                        val prevAlign = component.value[i-1].style?.align
                        if (curAlign == prevAlign) {
                            splittedParagraph.last().add(it)
                        } else {
                            splittedParagraph.add(mutableListOf(it))
                        }
                    }
                }
                // A component whose paragraphs all share one alignment stays as it is. A component
                // with no paragraphs yields zero groups, so it is removed and nothing replaces it.
                if (splittedParagraph.size == 1) {
                    idx--
                    continue
                }
                val targetIndex = idx + 1
                val newTextComponents = splittedParagraph.map {
                    // Each group becomes a fresh text component from the factory, and only its
                    // value is copied over from the original.
                    val newTextComponent = Component.Factory.createComponent("text") as TextComponent
                    newTextComponent.value = it.toList()
                    newTextComponent
                }
                // The new components are inserted just after the original, and then the original
                // is removed, so they take its place in order.
                components.addAll(targetIndex, newTextComponents)
                components.removeAt(idx)
            }
            idx--
        }
    }

}
