/*
 * View model for the webtoon editor screen: it reads the starting component from the input,
 * publishes its layout and image list, and turns every change to the images or the layout into a
 * rebuilt item list. Drag callbacks record the dragged adapter position, show a drop guide and
 * reorder the images on drop. A page indicator is recomputed from the layout, items and guide, and
 * scroll updates can also move it. Apply, close, add and toast requests leave through a buffered
 * channel. The image and layout combine starts only after the initial load finishes.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.extfunc.parseColorOrDefault
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.SEWebtoonRules
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class SEWebtoonViewModel(
    private val input: SEWebtoonContract.Input
) : ViewModel(), WebtoonDragModel {
    internal var initialComponent: WebtoonComponent? = null
    private var initialLayout: SEWebtoonLayout? = null
    /**
     * Reads the replay cache, so it is null until the init coroutine emits the first layout.
     */
    val lastLayout: SEWebtoonLayout?
        get() = layout.replayCache.lastOrNull()
    /**
     * Holds the adapter position of the item being dragged, or null when no drag is active;
     * onEndDragging resets it.
     */
    var draggingAdapterPosition: Int? = null
        private set
    override val currentDragPosition: Int?
        get() = draggingAdapterPosition

    /**
     * Throws if the registry holds no webtoon rules for this editor key.
     */
    private val webtoonRules by lazy { SEEditorRegistry.getCustomSpecs(editorKey).webtoonRules!! }
    internal val reverse by lazy { webtoonRules.direction == SEWebtoonRules.Direction.RTL }
    /**
     * Lazy, so the value is fixed at first read; if initialComponent is still null then, the
     * rules' color is used.
     */
    internal val backgroundColor by lazy {
        initialComponent?.backgroundColor.parseColorOrDefault(webtoonRules.backgroundColor)
    }

    internal val eventsChannel = Channel<SEWebtoonEvent>(Channel.BUFFERED)
    /**
     * As a channel-backed flow, each event reaches only one collector.
     */
    val eventsFlow = eventsChannel.receiveAsFlow()

    /**
     * With one replay slot, one extra slot and DROP_OLDEST, emit never suspends.
     */
    internal val _layout = MutableSharedFlow<SEWebtoonLayout>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val layout = _layout.asSharedFlow()
    val layoutLiveData = layout.asLiveData()

    internal val addedImages = MutableStateFlow<List<SEWebtoonImageData>>(emptyList())
    internal val _webtoonItems = MutableStateFlow<List<SEWebtoonItem>>(emptyList())
    val webtoonItems = _webtoonItems.asStateFlow()

    data class SEWebtoonGuidePosition(val position: Int, val before: Boolean)
    internal val _guidePosition = MutableStateFlow<WebtoonEditorViewModel.SEWebtoonGuidePosition?>(null)
    val guidePosition = _guidePosition.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(0),
        null
    )
    override val guide
        get() = guidePosition

    private val _pageIndicator = MutableStateFlow(SEWebtoonPageIndicator(1, 0, true))
    /**
     * The layout value is ignored but still triggers a recount; totalPage counts only
     * SEWebtoonImage items, so four images give four pages.
     */
    val pageIndicator = _pageIndicator.asStateFlow().also {
        viewModelScope.launch {
            combine(
                _layout,
                _webtoonItems,
                _guidePosition
            ) { _, items, guidePosition ->
                _pageIndicator.emit(
                    _pageIndicator.value.copy(
                        currentPage = findCurrentPage(guidePosition),
                        totalPage = items.count { item -> item is SEWebtoonImage }
                    )
                )
            }.collect()
        }
    }

    /**
     * Starts eagerly, so applyEnabled.value is current when onApplyClick reads it.
     */
    val applyEnabled = SpecialMapFlow(_webtoonItems, this)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    internal val editorKey: EditorKey
        get() = input.editorKey

    init {
        viewModelScope.launch {
            val webtoonComponent = input.webtoonComponent
            initialComponent = webtoonComponent
            // Any layout other than "vertical", in any letter case, including a null component,
            // falls back to Horizontal.
            val layout = when {
                "vertical".equals(webtoonComponent?.layout, ignoreCase = true) -> SEWebtoonLayout.Vertical
                else -> SEWebtoonLayout.Horizontal
            }
            _layout.emit(layout)
            initialLayout = layout

            withContext(Dispatchers.Default) {
                emitWebtoonImages(webtoonComponent)
            }
        }.invokeOnCompletion {
            // Once the initial component is loaded, rebuild the items whenever the images or the layout change
            viewModelScope.launch {
                combine(addedImages, _layout) { images, layout -> images to layout }
                    .collect { (images, layout) -> updateWebtoonItems(images, layout) }
            }
        }
    }

    private suspend fun apply() = withContext(Dispatchers.Main.immediate) {
        // With no image in first place, nothing is sent and the screen stays open.
        val selectedImage = webtoonItems.value.firstOrNull() as? SEWebtoonImage ?: return@withContext
        val event = when {
            // Unchanged contents only close the screen instead of emitting a component.
            !checkContentsChanged() -> SEWebtoonEvent.Close
            else -> {
                val webtoonComponent = withContext(Dispatchers.Default) {
                    buildWebtoonComponent(selectedImage)
                }
                SEWebtoonEvent.Apply(
                    isNewComponent = initialComponent == null,
                    component = webtoonComponent
                )
            }
        }
        eventsChannel.send(event)
    }

    private suspend fun checkContentsChanged(): Boolean = withContext(Dispatchers.Default) {
        when {
            lastLayout != initialLayout -> true
            // Image order counts: the same ids in a new order mark a change. With no initial
            // component the right side is null, so this is always true.
            addedImages.value.map { it.componentId } != initialComponent?.images?.map { it.id } -> true
            else -> false
        }
    }

    internal suspend fun List<Media>.convertToImageData(): List<SEWebtoonImageData> =
        withContext(Dispatchers.Default) {
            ConvertToImageDataLambda(this@convertToImageData, this@SEWebtoonViewModel)()
        }

    private suspend fun disallowApply() = withContext(Dispatchers.Main.immediate) {
        val event = SEWebtoonEvent.Toast(R.string.se_webtoon_minimum_image_count)
        eventsChannel.send(event)
    }

    /**
     * With no guide or no drag, the current page is kept. Otherwise the page is derived from the
     * guide slot and whether the dragged item sits before or after it.
     */
    internal fun findCurrentPage(guidePosition: WebtoonEditorViewModel.SEWebtoonGuidePosition?): Int {
        val draggingPosition = draggingAdapterPosition
        val horizontalRtl = reverse && lastLayout == SEWebtoonLayout.Horizontal
        return when {
            guidePosition == null || draggingPosition == null -> pageIndicator.value.currentPage
            guidePosition.before -> findCurrentPageForBefore(guidePosition, draggingPosition, horizontalRtl)
            else -> findCurrentPageForAfter(guidePosition, draggingPosition, horizontalRtl)
        }
    }

    /**
     * Guide after position 3: dragging from 1 gives 3+1+0=4 (3 when RTL horizontal), and dragging
     * from 5 gives 3+1+1=5 (4 when RTL).
     */
    private fun findCurrentPageForAfter(
        guidePosition: WebtoonEditorViewModel.SEWebtoonGuidePosition,
        draggingPosition: Int,
        horizontalRtl: Boolean
    ) = guidePosition.position + 1 + when {
        draggingPosition <= guidePosition.position -> if (horizontalRtl) -1 else 0
        else -> if (horizontalRtl) 0 else 1
    }

    /**
     * Guide before position 3: dragging from 1 gives 3 (4 when RTL horizontal), and dragging from
     * 5 gives 4 (5 when RTL).
     */
    private fun findCurrentPageForBefore(
        guidePosition: WebtoonEditorViewModel.SEWebtoonGuidePosition,
        draggingPosition: Int,
        horizontalRtl: Boolean
    ) = guidePosition.position + when {
        draggingPosition <= guidePosition.position -> if (horizontalRtl) 1 else 0
        else -> if (horizontalRtl) 2 else 1
    }

    internal suspend fun updateWebtoonItems(
        images: List<SEWebtoonImageData>,
        layout: SEWebtoonLayout
    ) = withContext(Dispatchers.Default) {
        UpdateWebtoonItemsLambda(layout, images, this@SEWebtoonViewModel)()
    }

    /**
     * New images are converted off the main thread and appended after the existing ones.
     */
    fun addImages(items: List<Media>) = viewModelScope.launch {
        val newImages = items.convertToImageData()
        addedImages.emit(addedImages.value + newImages)
    }

    override fun clearGuide() = viewModelScope.launch {
        _guidePosition.emit(null)
    }

    fun onAddClick() = viewModelScope.launch {
        eventsChannel.send(SEWebtoonEvent.AddImage)
    }

    fun onApplyClick() = viewModelScope.launch {
        if (applyEnabled.value) {
            apply()
        } else {
            disallowApply()
        }
    }

    fun onCloseClick() = viewModelScope.launch {
        eventsChannel.send(SEWebtoonEvent.Close)
    }

    override fun onEndDragging(dropPosition: Int?) = viewModelScope.launch {
        // Drags are ignored until a layout has been emitted.
        val layout = lastLayout ?: return@launch
        clearGuide()
        val draggingPosition = draggingAdapterPosition.also { draggingAdapterPosition = null }
        when {
            // With no move, addedImages stays the same and the combine would not fire, so items
            // are rebuilt directly to drop the drag state.
            dropPosition == null || draggingPosition == null || draggingPosition == dropPosition ->
                updateWebtoonItems(addedImages.value, layout)
            else -> addedImages.emit(
                withContext(Dispatchers.Default) {
                    // Positions are used as list indices, and an out-of-range one throws. Example:
                    // [A,B,C,D] dragged from 0 to 2 removes A, then inserts it at 2, giving
                    // [B,C,A,D].
                    addedImages.value.toMutableList().apply { add(dropPosition, removeAt(draggingPosition)) }
                }
            )
        }
    }

    fun onLayoutClick(layout: SEWebtoonLayout) = viewModelScope.launch {
        _layout.emit(layout)
    }

    fun onRemoveImageClick(target: SEWebtoonImage) = viewModelScope.launch {
        val newList = withContext(Dispatchers.Default) {
            val images = addedImages.value
            // List minus removes only the first equal entry. An image not in the list causes no
            // emission.
            if (target.imageData in images) images - target.imageData else null
        }
        newList?.let { addedImages.emit(it) }
    }

    override fun onStartDragging(adapterPosition: Int) = viewModelScope.launch {
        val layout = lastLayout ?: return@launch
        // The position is set before the rebuild so the new items can reflect the drag.
        draggingAdapterPosition = adapterPosition
        updateWebtoonItems(addedImages.value, layout)
    }

    override fun showGuide(position: Int, before: Boolean) = viewModelScope.launch {
        val newPosition = WebtoonEditorViewModel.SEWebtoonGuidePosition(position, before)
        _guidePosition.emit(newPosition)
    }

    /**
     * Scroll updates are ignored while a drop guide is shown, and the page is capped at totalPage,
     * so 8 with 5 pages becomes 5. The indicator is emitted only when the page actually changes.
     */
    suspend fun updatePage(page: Int) = withContext(Dispatchers.Main.immediate) {
        if (guidePosition.value != null) {
            return@withContext
        }
        var value = pageIndicator.value
        val previous = value.currentPage

        value = value.copy(currentPage = page.coerceAtMost(value.totalPage))
        if (value.currentPage != previous) {
            _pageIndicator.emit(value)
        }
    }
}
