/*
 * Keeps the state of an image strip editor: it loads images and a layout from saved state or from
 * the opened document, exposes them as flows for the UI, and turns add, remove, drag and layout
 * actions into new image lists. The raw image data lives in _image, and each change is passed to
 * updateWebtoonItems, which rebuilds the items that drive the page indicator, applyEnabled and
 * containerRatio. One-shot UI actions go out on the buffered events channel. Several actions
 * return early while lastLayout is null, so they only take effect once initValues has emitted a
 * layout.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.parseColorOrDefault
import com.navercorp.android.fennonia.commons.localpersistence.SELocalLruPersistence
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.WebtoonRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEWebtoonRules
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Sends null for the Vertical layout. Otherwise it sends the containerRatio of the first
 * SEWebtoonImage, or null if there is none. A null layout takes the image path. For example,
 * Horizontal with items [other, image with ratio r] sends r, because filterIsInstance skips
 * non-image items.
 */
internal suspend fun ProducerScope<String?>.updateContainerRatio(layout: SEWebtoonLayout?, items: List<SEWebtoonItem>) {
    if (layout == SEWebtoonLayout.Vertical) {
        send(null)
        return
    }
    send(items.filterIsInstance<SEWebtoonImage>().firstOrNull()?.containerRatio)
}

class WebtoonEditorViewModel(
    private val editorContext: WebtoonEditorContract.Param,
    private val persistence: SELocalLruPersistence<SEWebtoonSavedState>,
) : ViewModel(), WebtoonDragModel {

    // region : PRIVATE-FIELD ---------------------------------------------------------------------

    internal val editorKey: EditorKey get() = editorContext.editorKey

    /**
     * Set by initValues from editorContext. A null value marks a new document, which tryApply
     * reports as Apply's first argument and which always makes checkContentsChanged return true.
     */
    internal var document: WebtoonComponent? = null

    // Layout that the opened document was created with
    private var currentLayout: SEWebtoonLayout? = null

    /**
     * Cancelled and replaced on each initValues call, so only the latest load keeps emitting.
     */
    internal var initJob: Job? = null

    /**
     * receiveAsFlow hands each action to a single collector exactly once. With BUFFERED capacity,
     * a send suspends only once the buffer is full.
     */
    internal val _events = Channel<WebtoonEditorAction>(Channel.BUFFERED)
    val events: Flow<WebtoonEditorAction> = _events.receiveAsFlow()

    /**
     * Replays the last two layouts, and lastLayout reads the newest of them. Because of
     * DROP_OLDEST, emit never suspends. Until initValues emits, the replay cache is empty and
     * lastLayout is null.
     */
    private val _layout = MutableSharedFlow<SEWebtoonLayout>(
        replay = 2,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val layout: SharedFlow<SEWebtoonLayout> = _layout.asSharedFlow()
    val layoutLiveData: LiveData<SEWebtoonLayout> = layout.asLiveData()

    internal val _image = MutableStateFlow<List<SEWebtoonImageData>>(emptyList())

    internal val _items = MutableStateFlow<List<SEWebtoonItem>>(emptyList())
    val items: StateFlow<List<SEWebtoonItem>> = _items.asStateFlow()

    // Ratio of the first image; null for the vertical layout
    val containerRatio: StateFlow<String?> = channelFlow<String?> {
        // Both collectors send into the same producer, so whichever one sent last decides the
        // value. With WhileSubscribed, they run only while containerRatio is collected, and the
        // value starts as null.
        launch { collectContainerRatioLayouts(this@channelFlow) }
        launch { collectContainerRatioItems(this@channelFlow) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private val _guide = MutableStateFlow<SEWebtoonGuidePosition?>(null)

    /**
     * Shared from _guide with an initial null while collectors are present. A null guide means no
     * drop hint is shown.
     */
    override val guide: StateFlow<SEWebtoonGuidePosition?> =
        _guide.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Adapter position of the item being dragged, or null when no drag is active.
     */
    private val _dragPosition = MutableStateFlow<Int?>(null)
    val dragPosition: StateFlow<Int?> = _dragPosition.asStateFlow()

    /**
     * Starts at page 1 of 0. combine emits only after all four flows have a value, and _layout has
     * none until initValues emits. Each change then sets totalPage to the number of SEWebtoonImage
     * items and recomputes currentPage through calculateGuidePosition.
     */
    private val _pageIndicator = MutableStateFlow(WebtoonPageIndicator(1, 0, true)).also {

        viewModelScope.launch {
            combine(
                _layout,
                _items,
                _guide,
                _dragPosition,
            ) { _, items, guide, _ ->
                it.value = it.value.copy(
                    currentPage = calculateGuidePosition(guide),
                    totalPage = items.count { item -> item is SEWebtoonImage },
                )
            }.collect()
        }

        // Every layout emission resets the page to 1, including a repeat of the same layout,
        // because a SharedFlow does not skip equal values.
        viewModelScope.launch {
            _layout.collect { _ ->
                it.value = it.value.copy(currentPage = 1)
            }
        }
    }
    val pageIndicator: StateFlow<WebtoonPageIndicator> = _pageIndicator.asStateFlow()

    /**
     * Resolved on first use. It throws SEComponentConfigurationException when the editor's custom
     * specs have no webtoon rules, so the first read of reverse or backgroundColor can throw.
     */
    private val webtoonRules: WebtoonRules by lazy {
        SEEditorRegistry.getCustomSpecs(editorKey).webtoonRules
            ?: throw SEComponentConfigurationException("webtoon")
    }

    internal val reverse: Boolean by lazy {
        webtoonRules.direction == SEWebtoonRules.Direction.RTL
    }

    /**
     * Fixed at first read. initValues assigns document before reading this value, so the
     * document's color is preferred over the rules' default.
     */
    internal val backgroundColor: Int by lazy {
        document?.backgroundColor.parseColorOrDefault(webtoonRules.backgroundColor)
    }

    /**
     * True only with at least two SEWebtoonImage items. Eagerly keeps the value current without
     * collectors, which matters because onApplyClick reads it directly.
     */
    val applyEnabled: StateFlow<Boolean> = _items.map { images ->
        images.filterIsInstance<SEWebtoonImage>().size > 1
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // endregion ----------------------------------------------------------------------------------

    // region : CONSTRUCTOR -----------------------------------------------------------------------

    init {
        initValues()
        viewModelScope.launch { observeLayoutAndImages() }
    }

    // endregion ----------------------------------------------------------------------------------

    // region : PRIVATE METHOD --------------------------------------------------------------------

    val lastLayout: SEWebtoonLayout? get() = layout.replayCache.lastOrNull()

    /**
     * Snapshot of dragPosition, with no suspension.
     */
    override val currentDragPosition: Int? get() = dragPosition.value

    /**
     * Page for a guide placed after the item at guide.position. For example, with position 3 and
     * dragged 5: 5 normally, 4 when reversed. With dragged 1: 4 normally, 3 when reversed.
     */
    fun calculateAfterPosition(
        guide: SEWebtoonGuidePosition,
        draggedPosition: Int,
        isReverse: Boolean,
    ): Int = if (draggedPosition > guide.position) {
        guide.position + 1 + if (isReverse) 0 else 1
    } else {
        guide.position + 1 + if (isReverse) -1 else 0
    }

    /**
     * Page for a guide placed before the item at guide.position. For example, with position 3 and
     * dragged 5: 4 normally, 5 when reversed. With dragged 1: 3 normally, 4 when reversed.
     */
    fun calculateBeforePosition(
        guide: SEWebtoonGuidePosition,
        draggedPosition: Int,
        isReverse: Boolean,
    ): Int = if (draggedPosition > guide.position) {
        guide.position + if (isReverse) 2 else 1
    } else {
        guide.position + if (isReverse) 1 else 0
    }

    /**
     * Reversal applies only when the rules are RTL and the latest layout is Horizontal. Without
     * both a guide and a drag position, it returns the current page, so the indicator keeps its
     * value.
     */
    internal fun calculateGuidePosition(
        guide: SEWebtoonGuidePosition?,
    ): Int {
        val draggedPosition = currentDragPosition
        val isReverse = reverse && lastLayout == SEWebtoonLayout.Horizontal
        return if (guide != null && draggedPosition != null) {
            if (guide.before) {
                calculateBeforePosition(guide, draggedPosition, isReverse)
            } else {
                calculateAfterPosition(guide, draggedPosition, isReverse)
            }
        } else {
            pageIndicator.value.currentPage
        }
    }

    /**
     * Sends MinImageCountError before logging the click code, both on the main immediate
     * dispatcher.
     */
    private suspend fun disallowApply(): Unit = withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
        _events.send(
            WebtoonEditorAction.MinImageCountError,
        )
        ClickCodes.sendClickLog("rlw.doneno")
    }

    /**
     * Returns true when the layout differs from the document's layout, or when the id lists differ
     * in content or order. For a new document, documentIds is null and can never equal a list, so
     * the result is true.
     */
    private suspend fun checkContentsChanged(): Boolean = withContext(SeDispatchers.ioDispatcher) {
        if (lastLayout != currentLayout) {
            return@withContext true
        }
        val imageIds = _image.value.map { it.id }
        val documentIds = document?.images?.map { it.id }
        imageIds != documentIds
    }

    internal suspend fun convertToImageData(images: List<Media>): List<SEWebtoonImageData> =
        withContext(SeDispatchers.ioDispatcher) {
            convertMediaToImageData(images)
        }

    internal suspend fun updateWebtoonItems(images: List<SEWebtoonImageData>, layout: SEWebtoonLayout) {
        withContext(SeDispatchers.ioDispatcher) {
            emitWebtoonItems(layout, images)
        }
    }

    /**
     * Does nothing if the first item is not an SEWebtoonImage. Unchanged contents close the editor
     * instead of applying. The image count is checked again on the built component, and anything
     * under two images sends the error.
     */
    private suspend fun tryApply(): Unit = withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
        val firstImage = items.value.firstOrNull() as? SEWebtoonImage ?: return@withContext

        if (!checkContentsChanged()) {
            _events.send(WebtoonEditorAction.Close)
            return@withContext
        }

        val webtoonComponent = withContext(SeDispatchers.ioDispatcher) {
            buildWebtoonComponent(this@WebtoonEditorViewModel, firstImage)
        }

        if (webtoonComponent.images.size > 1) {
            _events.send(WebtoonEditorAction.Apply(document == null, webtoonComponent))
        } else {
            disallowApply()
        }
    }

    // endregion ----------------------------------------------------------------------------------

    // region : PUBLIC METHOD ---------------------------------------------------------------------

    fun addImages(newImages: List<Media>): Job = viewModelScope.launch {

        val removed = convertToImageData(newImages)

        // Without an emitted layout, it returns before _image changes, so the converted images are
        // not kept.
        val layout = lastLayout ?: return@launch

        val newList = mutableListOf<SEWebtoonImageData>().also {
            it += _image.value
            it += removed
        }
        _image.value = newList

        updateWebtoonItems(newList, layout)
    }

    /**
     * The saved layout wins over the document's, but currentLayout always takes the document's
     * layout, so a restored layout that differs counts as a change. Only a layout string equal to
     * "vertical" in any case gives Vertical; anything else, or a null document, gives Horizontal.
     */
    fun initValues() {
        initJob?.cancel()
        initJob = viewModelScope.launch {

            val savedState = persistence.load()

            val currentDoc = editorContext.webtoonComponent.also { document = it }

            val defaultLayout = if (currentDoc?.layout?.equals("vertical", ignoreCase = true) == true) {
                SEWebtoonLayout.Vertical
            } else {
                SEWebtoonLayout.Horizontal
            }

            _layout.emit(savedState?.layout ?: defaultLayout)

            currentLayout = defaultLayout

            withContext(SeDispatchers.ioDispatcher) {
                // Saved images take priority. Otherwise each document image is converted using
                // backgroundColor, which reads document, so document must already be assigned.
                val images = savedState?.images
                    ?: currentDoc?.images.orEmpty().map {
                        SEWebtoonImageData(it.getImagePath(null, true), Size(it.width, it.height), backgroundColor, it.id)
                    }
                _image.emit(images)
            }
        }.also {

            // Also runs when the job is cancelled by a later initValues call. It rebuilds items
            // from the current _image only if a layout is known.
            it.invokeOnCompletion {

                viewModelScope.launch {
                    updateWebtoonItems(_image.value, lastLayout ?: return@launch)
                }
            }
        }
    }

    /**
     * Persists the image data and the newest layout; the layout may be null before initialization
     * finishes.
     */
    fun onSaveState() {
        viewModelScope.launch {

            persistence.save(
                SEWebtoonSavedState(
                    images = _image.value,
                    layout = lastLayout,
                ),
            )
        }
    }

    fun onFinish() {
        viewModelScope.launch {

            persistence.delete()
        }
    }

    /**
     * Ignored while a guide is shown. The page is capped at totalPage but has no lower bound, and
     * it is emitted only on change. For example, page 6 with 4 pages becomes 4.
     */
    fun updatePage(page: Int) = viewModelScope.launch {
        val guide = guide.value
        if (guide != null) return@launch
        val memo = pageIndicator.value
        val nextPage = page.coerceAtMost(memo.totalPage)
        if (nextPage != memo.currentPage) {
            _pageIndicator.emit(memo.copy(currentPage = nextPage))
        }

    }

    override fun showGuide(position: Int, before: Boolean) = viewModelScope.launch {
        _guide.emit(SEWebtoonGuidePosition(position, before))
    }

    override fun clearGuide() = viewModelScope.launch {
        _guide.emit(null)
    }

    fun onLayoutClick(layout: SEWebtoonLayout) = viewModelScope.launch {

        _layout.emit(layout)
    }

    fun onAddClick() = viewModelScope.launch {

        _events.send(WebtoonEditorAction.AddImage)
    }

    fun onCloseClick() = viewModelScope.launch {

        _events.send(WebtoonEditorAction.Close)
    }

    /**
     * Works on a copy and does nothing if no entry has the target's id. Every entry with that id
     * is removed, and items are rebuilt before _image is emitted.
     */
    fun onRemoveImageClick(target: SEWebtoonImage) = viewModelScope.launch {

        val newList = withContext(SeDispatchers.ioDispatcher) {
            _image.value.toMutableList()
                .takeIf { it.any { local -> local.id == target.imageData.id } }
                ?.apply {

                    removeAll { it.id == target.imageData.id }

                    lastLayout?.let { layout -> updateWebtoonItems(this, layout) }
                }
        }

        newList?.let {

            _image.emit(it)
        }
    }

    /**
     * Records the drag start, then rebuilds items from the unchanged image list.
     */
    override fun onStartDragging(adapterPosition: Int) = viewModelScope.launch {
        val layout = lastLayout ?: return@launch

        _dragPosition.emit(adapterPosition)
        updateWebtoonItems(_image.value, layout)

    }

    /**
     * Clears the guide and drag position first. A missing drop, a missing drag or an unchanged
     * position only rebuilds items.
     */
    override fun onEndDragging(dropPosition: Int?) = viewModelScope.launch {

        val layout = lastLayout ?: return@launch
        clearGuide()
        val draggedPosition = currentDragPosition
        _dragPosition.emit(null)

        if (dropPosition == null || draggedPosition == null || draggedPosition == dropPosition) {
            updateWebtoonItems(_image.value, layout)
            return@launch
        }

        val newList = withContext(SeDispatchers.ioDispatcher) {

            val guide = guide.value
            val isReverse = reverse && lastLayout == SEWebtoonLayout.Horizontal

            // _dragPosition is already null here, so this returns pageIndicator's currentPage,
            // which is the page computed while dragging.
            val guidePosition = calculateGuidePosition(guide = guide)

            val currentImages = _image.value.toMutableList()

            currentImages.apply {

                val moved = removeAt(draggedPosition)

                // If dropPosition - 1 equals guidePosition, the item returns to draggedPosition.
                // Otherwise, with guidePosition 2: a forward drag from 5 inserts at 3 and from 1
                // at 2; a reversed drag inserts at 2 and 1 respectively.
                add(
                    /* index = */
                    draggedPosition.takeIf { (dropPosition - 1) == guidePosition } ?: if (isReverse.not()) {
                        if (draggedPosition > guidePosition) {
                            guidePosition + 1
                        } else guidePosition
                    } else {
                        if (draggedPosition > guidePosition) {
                            (guidePosition + 1) - 1
                        } else guidePosition - 1
                    },
                    /* element = */
                    moved
                )
            }
        }

        _image.emit(newList)
    }

    /**
     * Sends the minimum-count error instead of applying while fewer than two images exist.
     */
    fun onApplyClick() = viewModelScope.launch {
        if (applyEnabled.value) {
            tryApply()
        } else {
            disallowApply()
        }
    }

    // endregion ----------------------------------------------------------------------------------

    data class SEWebtoonGuidePosition(
        val position: Int,
        val before: Boolean,
    )

    /**
     * The layout is nullable because onSaveState can run before any layout has been emitted.
     */
    data class SEWebtoonSavedState(
        val images: List<SEWebtoonImageData>,
        val layout: SEWebtoonLayout?,
    )

}
