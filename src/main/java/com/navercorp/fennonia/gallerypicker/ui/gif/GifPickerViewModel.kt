/*
 * Drives a GIF picker screen: on creation it counts the device's images and videos into three
 * buckets, and it pages the media of the chosen bucket with a camera tile at the top. All state
 * sits in one MutableStateFlow that the gallery, selection and UI flows read. Selection changes
 * run through a chain of validators before they are applied. One-shot results such as starting an
 * editor, toasts and selection failures leave through a buffered channel.
 */
package com.navercorp.fennonia.gallerypicker.ui.gif

import android.app.Application
import androidx.compose.runtime.Immutable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.loader.repository.GalleryRepository
import com.navercorp.fennonia.gallerypicker.ui.configs.model.GifGenerator
import com.navercorp.fennonia.gallerypicker.ui.model.GifCamera
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryEntry
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket.Companion.toDomain
import com.navercorp.fennonia.gallerypicker.ui.utils.ImageUtils
import com.navercorp.fennonia.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult
import com.navercorp.fennonia.gallerypicker.ui.validator.DimensionValidator
import com.navercorp.fennonia.gallerypicker.ui.validator.MediaFormatValidator
import com.navercorp.fennonia.gallerypicker.ui.validator.SelectionLimitValidator
import com.navercorp.fennonia.gallerypicker.ui.validator.ValidationFailureListener
import com.navercorp.fennonia.gallerypicker.ui.validator.ValidationResult
import gallery.config.GalleryPickerConfigurations
import gallery.config.ValidationConfig
import gallerypicker.ui.intent.GalleryAction
import gallerypicker.ui.intent.GalleryEvent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import holder.ValueHolder

internal class GifPickerViewModel(
    application: Application,
    private val galleryPickerConfigurations: GalleryPickerConfigurations,
    private val validationConfig: ValidationConfig,
    private val validationFailureListener: ValidationFailureListener? = null,
) : AndroidViewModel(application) {
    /**
     * Only filterMedia and fetchLoadState are called on it: the first for paging, the second for
     * bucket counts.
     */
    private val galleryRepository = GalleryRepository(
        context = application,
        appId = "gif_picker",
        serviceUrl = "gif_picker",
        configurations = GalleryLoaderConfigurations(),
    )

    /**
     * With a buffered channel, send suspends only when the buffer is full; receiveAsFlow hands
     * each event to exactly one collector and never replays it to a later one.
     */
    private val eventChannel = Channel<GalleryEvent>(Channel.BUFFERED)

    val events: Flow<GalleryEvent> = eventChannel.receiveAsFlow()

    /**
     * Starts with an empty selection, no bucket chosen and buckets in Loading; video GIFs are
     * enabled and image GIFs are not.
     */
    private val mutableUiState = MutableStateFlow(
        UiState(
            selectedItems = ValueHolder(emptyList<MediaItem>()),
            attachableCount = validationConfig.maxCount,
        ),
    )

    /**
     * Paging restarts only when currentBucket changes, not on selection updates; a null bucket
     * gives filterMedia a null filter. Items are upcast to GalleryEntry so the GifCamera header
     * can be inserted at the top, and flatMapLatest cancels the stream of the previous bucket.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val gallery: Flow<PagingData<GalleryEntry>> = mutableUiState
        .distinctUntilChangedBy { uiState -> uiState.currentBucket }
        .map { uiState -> uiState.currentBucket?.toDomain() }
        .flatMapLatest { filter ->
            galleryRepository.filterMedia(filter)
                .map { pagingData ->
                    pagingData.map(MediaItem.Companion::from)
                }.map { pagingData ->
                    pagingData.map { item -> item as GalleryEntry }
                }.map { pagingData ->
                    pagingData.insertHeaderItem(item = GifCamera.INSTANCE)
                }
        }
        .flatMapLatest { mediaPagingData ->
            flow {
                // The empty page clears the old bucket's items before the new data appears 100 ms
                // later; switching again within that window cancels the pending emit.
                emit(PagingData.empty())
                delay(100) // 미디어 페이징 지연시킴.
                emit(mediaPagingData)
            }
        }
        .cachedIn(viewModelScope)

    // 이미지 항목만 남긴 Paging Data
    val previewAbleMedia: Flow<PagingData<MediaItem>> = gallery
        .map { pagingData ->
            pagingData
                .filter { entry -> entry is MediaItem && entry.isImage }
                .map { entry -> entry as MediaItem }
        }

    /**
     * Read-only view of the same flow; writes go only through mutableUiState.
     */
    val uiState: StateFlow<UiState> = mutableUiState

    /**
     * Each updateSelection wraps the list in a new ValueHolder, so the ids are recomputed each
     * time; the value stays emptyList until the flow is first collected.
     */
    val selectedItemIds: StateFlow<List<Long>> = mutableUiState
        .distinctUntilChangedBy { uiState -> uiState.selectedItems }
        .map { uiState -> uiState.selectedItems.value.map { it.mediaId } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * The order sets which failure is reported, because validate stops at the first one: format,
     * dimension, selection limit, then any configured rules.
     */
    private val mediaSelectableValidators by lazy {
        listOf(
            MediaFormatValidator.INSTANCE,
            DimensionValidator.INSTANCE,
            SelectionLimitValidator.INSTANCE,
        ) + (
            // 설정에 추가된 validation rule
            galleryPickerConfigurations.additionalMediaSelectableValidationRules
                ?.validationRules ?: emptyList()
            )
    }

    init {
        // Runs once per ViewModel; the bucket list stays Loading until it completes.
        loadMediaCount()
    }

    fun onAction(action: GalleryAction) {
        // Actions without a branch are ignored.
        when (action) {
            is GalleryAction.ToggleSelection -> toggleSelection(action.media)
            is GalleryAction.LoadByBucket -> loadBucket(action.bucket)
            is GalleryAction.Close -> sendEvent(GalleryEvent.Close)
            is GalleryAction.StartCameraGifEditor -> startCameraGif()
            is GalleryAction.StartVideoGifEditor -> startVideoGif(action.media)
            is GalleryAction.StartImagesGifEditor -> startImagesGif()
            is GalleryAction.ValidateSelectedItems -> validateSelectedItems()
            else -> {}
        }
    }

    private fun toggleSelection(media: MediaItem) = viewModelScope.launch {
        val items = uiState.value.selectedItems.value

        // 이전에 선택되었던 미디어를 제거하는 경우
        if (items.count { item -> item.mediaId == media.mediaId } > 0) {
            val newItems = items.filter { item -> item.mediaId != media.mediaId }
            updateSelection(newItems)
        } else {
            // The original media is appended, not the copy with its measured size that validate
            // builds.
            if (validate(media)) { // 미디어를 선택 항목에 추가하기 전에 validation check를 실행하는 코드
                val newItems = items + media
                updateSelection(newItems)
            }
        }
    }

    private fun validateSelectedItems() = viewModelScope.launch {
        val items = uiState.value.selectedItems.value
        // Drops items that MediaItem.isWellFormed rejects.
        val result = items.filter { MediaItem.isWellFormed(it) }

        // 선택된 미디어 목록에서 미디어가 제거된 경우에만 값을 update함
        if (result.size != uiState.value.selectedItems.value.size) {
            updateSelection(result)
        }
    }

    private fun updateSelection(newItems: List<MediaItem>) {
        // Derived flags: with 0 items images=false and video=true; with 1 both are false; with 2
        // or more images=true and video=false.
        mutableUiState.update { uiState ->
            uiState.copy(
                selectedItems = ValueHolder(newItems),
                gifFromImagesEnabled = newItems.size >= 2,
                gifFromVideoEnabled = newItems.isEmpty(),
            )
        }
    }

    /**
     * 미디어가 유효한지 검증한다.
     *
     * @return validation을 통과한 경우 true, 실패한 경우 false
     */
    private fun validate(item: MediaItem): Boolean {
        // An image with a width or height of 0 or less is measured from its uri first, so
        // DimensionValidator sees real pixels.
        val loadedImageItem = if (item.isImage && (item.widthPixels <= 0 || item.heightPixels <= 0)) {
            val size = ImageUtils.getImageSizeFromUri(getApplication(), item.uri)
            item.copy(
                widthPixels = size.x,
                heightPixels = size.y,
            )
        } else {
            item
        }

        // selectedCount is the count before this item is added; with 2 selected, the config
        // carries 2.
        val config = validationConfig.copy(selectedCount = uiState.value.selectedItems.value.size)
        // The sequence is lazy, so no validator after the first failure runs.
        val firstFailure = mediaSelectableValidators.asSequence()
            .map { it.validate(loadedImageItem, config) }
            .filterIsInstance<ValidationResult.ValidationFailure>()
            .firstOrNull()

        if (firstFailure == null) {
            return true
        }

        // Default failures reach the UI as an event; any other failure goes only to the listener,
        // and with no listener it is dropped silently.
        if (firstFailure is DefaultMediaSelectableValidationFailResult) {
            sendEvent(GalleryEvent.SelectionFailed(firstFailure))
        } else {
            validationFailureListener?.onFailure(firstFailure)
        }
        return false
    }

    fun startCameraGif() {
        // The camera path carries no media.
        sendEvent(
            GalleryEvent.StartGifEditor(
                kind = GifGenerator.FROM_CAMERA,
                selectedItems = emptyList(),
            ),
        )
    }

    fun startImagesGif() {
        // The gifFromImagesEnabled flag is not checked here; all selected items are converted in
        // their selection order.
        sendEvent(
            GalleryEvent.StartGifEditor(
                kind = GifGenerator.FROM_IMAGES,
                selectedItems = uiState.value.selectedItems.value.map { MediaItem.toMedia(it) },
            ),
        )
    }

    fun startVideoGif(media: MediaItem) {
        // A video GIF is allowed only while nothing is selected; otherwise the user gets a toast.
        if (uiState.value.gifFromVideoEnabled) {
            sendEvent(
                GalleryEvent.StartGifEditor(
                    kind = GifGenerator.FROM_VIDEO,
                    selectedItems = listOf(MediaItem.toMedia(media)),
                ),
            )
        } else {
            sendEvent(GalleryEvent.Toast(CommonResources.string.gp_popup_message_select_photo))
        }
    }

    fun loadBucket(bucket: PickerBucket.Master) {
        // Changing currentBucket is what makes gallery reload; setting a bucket equal to the
        // current one does not reload it.
        mutableUiState.update {
            it.copy(currentBucket = bucket)
        }
    }

    fun loadMediaCount() = viewModelScope.launch {
        // runCatching swallows any failure, so bucketsState then stays Loading.
        runCatching {
            val state = galleryRepository.fetchLoadState()
            // The "all" bucket count is the sum, e.g. 30 images + 5 videos gives 35.
            val allCount = state.image + state.video
            val buckets = listOf(
                PickerBucket.Master(
                    name = CommonResources.string.gp_text_gif_bucket_all,
                    count = allCount,
                    mediaType = MediaType.BOTH,
                ),
                PickerBucket.Master(
                    name = CommonResources.string.gp_text_gif_bucket_photo,
                    count = state.image,
                    mediaType = MediaType.IMAGE,
                ),
                PickerBucket.Master(
                    name = CommonResources.string.gp_common_videos,
                    count = state.video,
                    mediaType = MediaType.VIDEO,
                ),
            )

            mutableUiState.update {
                it.copy(
                    bucketsState = UiState.State.Success(
                        data = ValueHolder(buckets),
                    ),
                )
            }
        }
    }

    /**
     * Launching lets non-suspending callers send even when the buffer is full.
     */
    fun sendEvent(event: GalleryEvent) = viewModelScope.launch {
        eventChannel.send(event)
    }

    @Immutable
    data class UiState(
        val selectedItems: ValueHolder<List<MediaItem>>,
        val attachableCount: Int,
        val currentBucket: PickerBucket.Master? = null,
        val bucketsState: State = State.Loading,
        val gifFromImagesEnabled: Boolean = false,
        val gifFromVideoEnabled: Boolean = true,
    ) {
        @Immutable
        sealed interface State {
            /**
             * Held until loadMediaCount succeeds.
             */
            data object Loading : State
            /**
             * Holds the three buckets in the order all, photos, videos.
             */
            data class Success(val data: ValueHolder<List<PickerBucket.Master>>) : State
        }
    }
}
