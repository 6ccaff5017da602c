package com.navercorp.fennonia.gallerypicker.ui

import android.app.Application
import app.media2.Bucket
import androidx.compose.runtime.Immutable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.navercorp.fennonia.gallerypicker.loader.model.Format
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.loader.repository.GalleryRepository
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract.Param
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.feature.FeatureUsableRules
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.MediaSource
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket.Companion.toFolder
import com.navercorp.fennonia.gallerypicker.ui.model.SelectionAction
import com.navercorp.fennonia.gallerypicker.ui.model.TimeSeparator
import com.navercorp.fennonia.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult
import com.navercorp.fennonia.gallerypicker.ui.validator.DimensionValidator
import com.navercorp.fennonia.gallerypicker.ui.validator.ExtensionValidator
import com.navercorp.fennonia.gallerypicker.ui.validator.ImageSizeValidator
import com.navercorp.fennonia.gallerypicker.ui.validator.MediaFormatValidator
import com.navercorp.fennonia.gallerypicker.ui.validator.SelectionLimitValidator
import com.navercorp.fennonia.gallerypicker.ui.validator.ValidationFailureListener
import com.navercorp.fennonia.gallerypicker.ui.validator.ValidationResult
import com.navercorp.fennonia.gallerypicker.ui.validator.VideoSizeValidator
import gallery.config.GalleryPickerConfigurations
import gallery.config.ValidationConfig
import holder.ValueHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.ListState
import state.SetState
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * The gallery picker screen's state: the bucket or cluster shown, its paged media, the selection
 * (each item is checked against the picker's rules before it joins) and the items found to be
 * panoramas. The screen's actions come in through [dispatch]; what the activity must do (close
 * with the selection, start a feature, show a refusal) goes out through [events].
 */
class GalleryPickerViewModel(
    application: Application,
    val param: Param,
    private val config: GalleryPickerConfigurations,
    private val featureUsableRules: FeatureUsableRules,
    private val mediaSelectableRules: ValidationConfig,
    private val additionalValidator: ValidationFailureListener?,
) : AndroidViewModel(application) {

    internal val repository = GalleryRepository(
        context = application,
        appId = PAGING_SCREEN,
        serviceUrl = PAGING_ACTION,
        configurations = param.galleryLoaderConfigurations,
    )

    /**
     * Buffered, so the view model never waits for the screen; each event reaches one collector.
     */
    private val eventChannel = Channel<SelectionAction>(Channel.BUFFERED)

    internal val events: Flow<SelectionAction> = eventChannel.receiveAsFlow()

    /**
     * The media type the picker's loader shows.
     */
    val mediaType: MediaType
        get() = param.galleryLoaderConfigurations.mediaTypeValue

    /**
     * More than one item may be picked (a limit of one replaces the selection instead).
     */
    val isMultiSelection: Boolean
        get() = mediaSelectableRules.attachableCount != 1

    private val galleryTabs: GalleryTabs = GalleryTabs.DefaultGalleryTabs()

    private val magicBuckets = MutableStateFlow<List<PickerBucket.Master>>(emptyList())

    private val folderBuckets = MutableStateFlow<List<PickerBucket.Folder>>(emptyList())

    private val mutableUiState = MutableStateFlow(
        UiState(
            cameraOption = ValueHolder(param.cameraOptions),
            gifPickerEnabled = param.gifPickerEnabled,
            buckets = UiState.LoadedState(
                externals = MutableStateFlow(param.externalPickers),
                clusters = MutableStateFlow(param.clusters),
                magicBuckets = magicBuckets,
                buckets = folderBuckets,
            ),
        )
    )

    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * The selected items' ids in the order they were picked: a grid cell shows its place here as
     * its number.
     */
    val itemIds: StateFlow<List<Long>> =
        SelectedMediaIdsFlow(uiState).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Whether anything is selected: the GIF picker's video cell hides its create button then. */
    val hasSelectedItems: LiveData<Boolean> = itemIds.map { it.isNotEmpty() }.asLiveData()

    /**
     * Ids of the items found to be panoramas: their grid cells show the 360 badge.
     */
    val panoramicItemIds: StateFlow<Set<Long>> =
        GalleryPickerViewModelSpecialInlinedMap2(uiState).stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /**
     * The cluster the list is grouped by, if one is chosen; read again for each page of the list.
     */
    val imageCluster: Cluster?
        get() = uiState.value.cluster

    /**
     * Ids of the images already examined for a panorama, so each file is read once.
     */
    private val examinedIds = HashSet<Long>()

    /**
     * The media of the chosen bucket (all media when a cluster is chosen) as picker items, with
     * camera files still being written left out. Paged again only when the bucket or cluster
     * changes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val mediaItems: Flow<PagingData<MediaItem>> =
        GalleryPickerViewModelSpecialInlinedMap3(
            mutableUiState.distinctUntilChangedBy { it.bucketSnapshot to it.cluster }
        ).flatMapLatest { bucket -> MappedFlow(repository.filterMedia(bucket), this) }
            .cachedIn(viewModelScope)

    /**
     * The grid's rows: the items, headed by the day they were taken on when the time cluster is
     * chosen.
     */
    val galleryFlow: Flow<PagingData<MediaSource>> = mediaItems
        .map { items ->
            if (imageCluster == Cluster.TIME) {
                items.insertSeparators { before: MediaSource?, after: MediaSource? ->
                    timeSeparator(before as MediaItem?, after as MediaItem?)
                }
            } else {
                items.map { it as MediaSource }
            }
        }

    /**
     * The pager's pages: the same items without headers.
     */
    val medias: Flow<PagingData<MediaItem>> = mediaItems

    /**
     * Refusals run in this order and stop at the first: malformed file, missing size, image
     * extension, image size, video size, selection limit, then the host's own rules.
     */
    private val mediaSelectableValidators by lazy {
        listOf(
            MediaFormatValidator.INSTANCE,
            DimensionValidator.INSTANCE,
            ExtensionValidator.INSTANCE,
            ImageSizeValidator.INSTANCE,
            VideoSizeValidator.INSTANCE,
            SelectionLimitValidator.INSTANCE,
        ) + (config.additionalMediaSelectableValidationRules?.validationRules ?: emptyList())
    }

    fun dispatch(action: GalleryAction) {
        when (action) {
            is GalleryAction.ToggleSelection -> toggleSelection(action.media)
            is GalleryAction.LoadByBucket -> mutableUiState.update {
                it.copy(bucketSnapshot = action.bucket, cluster = null)
            }
            is GalleryAction.LoadByCluster -> mutableUiState.update {
                it.copy(bucketSnapshot = null, cluster = action.cluster)
            }
            is GalleryAction.SavePanoramicMediaFormat -> updateSelectionWithDefaults(action.media, action.format)
            is GalleryAction.ValidateSelectedItems -> validateSelectedItems()
            is GalleryAction.StartGalleryPickerFeature -> sendEvent(
                SelectionAction.StartGalleryPickerFeature(
                    action.feature,
                    uiState.value.selectedItemsState.value.map(MediaItem::toMedia),
                )
            )
            is GalleryAction.Close -> sendEvent(SelectionAction.Close(action.media?.map(MediaItem::toMedia)))
            is GalleryAction.CloseXCamWarningBanner -> mutableUiState.update { it.copy(xCamWarningClosed = true) }
        }
    }

    /**
     * The picker's external pickers and clusters as rules, as the bucket list
     * ([com.navercorp.fennonia.gallerypicker.ui.bucket.BucketListFragment]) reads them.
     */
    val rules: GalleryPickerRules
        get() = GalleryPickerRules(externalPickers = param.externalPickers, clusters = param.clusters)

    /**
     * The whole-library buckets of the bucket list (all media, images, videos), counted and given
     * thumbnails from the albums each time they load.
     */
    val masterBuckets: List<Bucket> = Bucket.createBuckets(application, param.galleryLoaderConfigurations)

    /** The device's albums, set each time they load. */
    val bucketList = MutableLiveData<List<Bucket>>()

    /** The bucket last chosen in the bucket list. */
    val currentBucket = MutableLiveData<Bucket?>()

    init {
        loadBuckets()
    }

    /**
     * Reads the device's albums again: the whole-library tabs for the loader's media type (all,
     * images and videos for mixed media), counted and given a thumbnail from the albums, then one
     * entry per album.
     */
    fun loadBuckets() {
        viewModelScope.launch {
            val albums = repository.fetchAlbums()
            magicBuckets.value = galleryTabs.buildTabs(mediaType, albums)
            folderBuckets.value = albums.map { it.toFolder() }
            Bucket.updateBuckets(masterBuckets, albums)
            bucketList.value = albums
        }
    }

    /** Shows [bucket]'s media: a whole-library bucket by its media type, an album by its id. */
    fun loadBy(bucket: Bucket) {
        currentBucket.value = bucket
        val masterBucket = bucket.getBucket()
        dispatch(
            GalleryAction.LoadByBucket(
                if (masterBucket == null) bucket.toFolder()
                else PickerBucket.Master(masterBucket.displayName, bucket.getThumbnail()?.toString(), bucket.totalCount(), bucket.getType())
            )
        )
    }

    fun loadWith(cluster: Cluster) {
        dispatch(GalleryAction.LoadByCluster(cluster))
    }

    /**
     * A camera target is made in the picker's camera folder before the camera writes it; until
     * then it holds no data and is not shown.
     */
    fun isUnprocessedCameraMedia(media: Media): Boolean {
        if (media.size > 0) return false
        return media.path?.contains(cameraFolder) == true
    }

    private val cameraFolder = File.separator + param.takenMediaRelativePath + File.separator

    /**
     * Images are read once each for a panorama mark, off the main thread, when the host takes VR
     * images.
     */
    fun examineVrFormat(item: MediaItem) {
        if (!param.isVRImageSupported || !item.isImage) return
        if (!synchronized(examinedIds) { examinedIds.add(item.mediaId) }) return
        viewModelScope.launch(Dispatchers.IO) {
            ExamineVrFormatTask(item, this@GalleryPickerViewModel).invoke(this)
        }
    }

    /**
     * Records the format chosen or found for [item]: a panorama joins the panoramic ids, any other
     * format leaves them.
     */
    fun updateSelectionWithDefaults(item: MediaItem, format: Format?) {
        mutableUiState.update { state ->
            val ids = state.panoramicItemsState.value
            val newIds = if (format == Format.PANORAMIC) ids + item.mediaId else ids - item.mediaId
            if (newIds == ids) state else state.copy(panoramicItemsState = SetState(newIds))
        }
    }

    private fun toggleSelection(media: MediaItem) {
        val items = uiState.value.selectedItemsState.value
        if (items.any { it.mediaId == media.mediaId }) {
            updateSelection(items.filter { it.mediaId != media.mediaId })
        } else if (validate(media)) {
            // With a limit of one, the new item replaces the selection.
            updateSelection(if (mediaSelectableRules.attachableCount == 1) listOf(media) else items + media)
        }
    }

    /**
     * Items whose file has gone or been emptied since they were picked leave the selection.
     */
    private fun validateSelectedItems() {
        val items = uiState.value.selectedItemsState.value
        val valid = items.filter(MediaItem::isWellFormed)
        if (valid.size != items.size) updateSelection(valid)
    }

    /**
     * The bottom buttons follow the selection: each shows while the host's feature rules accept
     * the selected items.
     */
    private fun updateSelection(items: List<MediaItem>) {
        val rules = config.galleryPickerFeatureValidationRules
        mutableUiState.update {
            it.copy(
                selectedItemsState = ListState(items),
                groupImageEnabled = rules.groupImageFeatureValidator.validate(items, featureUsableRules),
                videoEditorEnabled = rules.videoEditorFeatureValidator.validate(items, featureUsableRules),
                imageEditorEnabled = rules.imageEditorFeatureValidator.validate(items, featureUsableRules),
            )
        }
    }

    /**
     * True when [item] may join the selection. A picker refusal goes to the screen as an event;
     * a refusal by the host's rules goes to the host's listener.
     */
    private fun validate(item: MediaItem): Boolean {
        val rules = mediaSelectableRules.copy(selectedCount = uiState.value.selectedItemsState.value.size)
        val failure = mediaSelectableValidators.asSequence()
            .map { it.validate(item, rules) }
            .filterIsInstance<ValidationResult.ValidationFailure>()
            .firstOrNull() ?: return true
        if (failure is DefaultMediaSelectableValidationFailResult) {
            sendEvent(SelectionAction.SelectionFailed(failure))
        } else {
            additionalValidator?.onFailure(failure)
        }
        return false
    }

    private fun sendEvent(event: SelectionAction) {
        viewModelScope.launch { eventChannel.send(event) }
    }

    /**
     * A header goes before the first item and between two items taken on different days.
     */
    private fun timeSeparator(before: MediaItem?, after: MediaItem?): TimeSeparator? {
        if (after == null) return null
        val column = param.galleryLoaderConfigurations.timeColumnConfigsValue.columnName
        val afterDay = dayOf(after.captureDate.getTimeByColumn(column))
        if (before != null && dayOf(before.captureDate.getTimeByColumn(column)) == afterDay) return null
        return TimeSeparator(Date(afterDay))
    }

    private fun dayOf(time: Long): Long = Calendar.getInstance().run {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    @Immutable
    data class UiState(
        val bucketSnapshot: PickerBucket? = null,
        val cluster: Cluster? = null,
        val selectedItemsState: ListState<List<MediaItem>> = ListState(emptyList()),
        val panoramicItemsState: SetState<Set<Long>> = SetState(emptySet()),
        val cameraOption: ValueHolder<Set<CameraOption>> = ValueHolder(emptySet()),
        val gifPickerEnabled: Boolean = false,
        val buckets: LoadedState = LoadedState(),
        val xCamWarningClosed: Boolean = false,
        val groupImageEnabled: Boolean = false,
        val videoEditorEnabled: Boolean = false,
        val imageEditorEnabled: Boolean = false,
    ) {
        /**
         * The bucket list's sections: external pickers, clusters, whole-library entries and
         * folders.
         */
        class LoadedState(
            val externals: StateFlow<Set<ExternalPicker>> = MutableStateFlow(emptySet()),
            val clusters: StateFlow<Set<Cluster>> = MutableStateFlow(emptySet()),
            val magicBuckets: StateFlow<List<PickerBucket.Master>> = MutableStateFlow(emptyList()),
            val buckets: StateFlow<List<PickerBucket.Folder>> = MutableStateFlow(emptyList()),
        )
    }

    private companion object {
        /** The trace names the picker's page loads are logged under. */
        const val PAGING_SCREEN = "gallery_picker"
        const val PAGING_ACTION = "media"
    }
}
