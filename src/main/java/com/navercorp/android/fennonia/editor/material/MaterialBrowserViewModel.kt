/*
 * Runs a material browser screen. UI events enter through dispatch, which starts a handler in
 * viewModelScope for each one. Handlers send click logs, change the single view state through the
 * reducer, and push one-off effects through a buffered channel exposed as events. The query text,
 * per-material filter selections and the banner-dismissed flag live outside the view state and are
 * passed into every search action. Choosing a news or photo item runs a network call on the IO
 * dispatcher behind a loading dialog, then returns the enriched item or shows an error toast.
 */
package com.navercorp.android.fennonia.editor.material

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.R as CommonRes
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.material.model.BrowserEffect
import com.navercorp.android.fennonia.editor.material.model.MaterialLabeled
import com.navercorp.android.fennonia.editor.material.model.FilterState
import com.navercorp.android.fennonia.editor.material.model.MaterialBrowserReducer
import com.navercorp.android.fennonia.editor.material.model.MaterialBrowserViewState
import com.navercorp.android.fennonia.editor.material.model.MaterialEvent
import com.navercorp.android.fennonia.network.apis.MaterialSearchApi
import com.navercorp.android.fennonia.network.model.material.MaterialItem
import com.navercorp.android.fennonia.network.model.material.MaterialNews
import com.navercorp.android.fennonia.network.model.material.MaterialNewsDetailList
import com.navercorp.android.fennonia.network.model.material.MaterialPhoto
import com.navercorp.android.fennonia.network.model.material.MaterialPhotoResult
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The single-thread dispatcher is handed to the ViewModel constructor as a closeable, so it is
 * closed when the ViewModel is cleared. It also serialises every reduce step.
 */
@Stable
internal class MaterialBrowserViewModel(
    param: MaterialBrowserResultContract.Param,
    private val dispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("material-browser-view-model-worker"),
) : ViewModel(dispatcher) {

    private var copyrightBannerDismissed: Boolean = false

    /**
     * Created on the first news or photo request, using the editor key's config.
     */
    val materialSearchApi: MaterialSearchApi by lazy {
        MaterialSearchApi(environment = param.editorKey.config)
    }

    val pagingConfig = PagingConfig(pageSize = 20, initialLoadSize = 20)

    /**
     * receiveAsFlow delivers each effect to only one collector, and effects sent while nobody
     * collects wait in the buffer.
     */
    private val eventChannel = Channel<BrowserEffect>(Channel.BUFFERED)
    private val eventFlow = eventChannel.receiveAsFlow()
    val events: Flow<BrowserEffect> = eventFlow

    val materials: List<Material> = param.materialTabs

    /**
     * Only Photo and Travel have filter states. For other materials the lookup yields null, so
     * searches get no filter and toggles are ignored.
     */
    private val filterStates: MutableMap<Material, FilterState> = mutableMapOf(
        Material.Photo to FilterState.forMaterial(Material.Photo),
        Material.Travel to FilterState.forMaterial(Material.Travel),
    )

    /**
     * first() throws if materialTabs is empty, so at least one tab is required.
     */
    private val defaultMaterial = materials.first()
    /**
     * The banner starts visible only when the first tab is Photo.
     */
    private val initialState = MaterialBrowserViewState(
        currentMaterial = defaultMaterial,
        filterState = filterStates[defaultMaterial],
        showCopyrightBanner = defaultMaterial == Material.Photo,
    )
    private val _state = MutableStateFlow(initialState)
    val state: StateFlow<MaterialBrowserViewState> = _state.asStateFlow()

    private val queryState = MutableStateFlow("")
    /**
     * A null query means the field was cleared. It is logged as a deletion and stored as an empty
     * string.
     */
    fun onQueryChanged(query: String?) = viewModelScope.launch {
        if (query == null) {
            ClickCodes.sendClickLog("rlm.searchdel")
        }

        queryState.value = query?:""
    }

    fun onSearch() = viewModelScope.launch {
        ClickCodes.sendClickLog("rlm.search")

        val material = state.value.currentMaterial
        // Whitespace is trimmed, so a query of "  cat " searches for "cat".
        val query = queryState.value.trim()
        reduce(
            MaterialBrowserReducer.Action.OnSearchRequested(
                material,
                query,
                filterStates[material],
                copyrightBannerDismissed,
            )
        )

        // A trimmed query that exactly equals one of logCommands also emits SearchCustomQuery. The
        // normal search still runs.
        if (logCommands.contains(query)) {
            sendEvent(BrowserEffect.SearchCustomQuery(query))
        }
        sendEvent(BrowserEffect.HideKeyboard)
    }

    fun onSelectItem(item: MaterialItem) = viewModelScope.launch {
        val clickCode = MaterialMappingKt.toMaterial(item)
        ClickCodes.sendClickLog(clickCode.nClickSelect)

        // News and photo items need a network round trip before they can be returned. Any other
        // item is returned unchanged.
        when (item) {
            is MaterialNews -> {
                // Both helpers catch failures, so the dialog is turned off again unless the
                // coroutine is cancelled.
                reduce(MaterialBrowserReducer.Action.LoadingDialog(true))
                getMaterialNewsDetails(item)
                reduce(MaterialBrowserReducer.Action.LoadingDialog(false))
            }

            is MaterialPhoto -> {
                reduce(MaterialBrowserReducer.Action.LoadingDialog(true))
                uploadMaterialPhotoToPhotoInfra(item)
                reduce(MaterialBrowserReducer.Action.LoadingDialog(false))
            }

            else -> {
                sendEvent(BrowserEffect.ReturnResult(MaterialBrowserResultContract.Result.Item(item)))
            }
        }
    }

    /**
     * index must be a valid position in materials, or this throws.
     */
    fun onSelectTab(index: Int) = viewModelScope.launch {
        val material = materials[index]
        val query = queryState.value.trim()

        ClickCodes.sendClickLog(material.nClickTab)

        reduce(
            MaterialBrowserReducer.Action.OnSearchRequested(
                material,
                query,
                filterStates[material],
                copyrightBannerDismissed,
            )
        )
        sendEvent(BrowserEffect.HideKeyboard)
    }

    fun onToggleFilterUpdated(material: Material, filter: MaterialLabeled) = viewModelScope.launch {
        val filterState = filterStates[material] ?: return@launch
        // Returns with no change when hasOtherEnabled reports false for this filter.
        if (!filterState.hasOtherEnabled(filter)) return@launch

        // The map is updated before reducing, so later searches for this material use the toggled
        // state.
        filterStates[material] = filterState.toggle(filter)

        reduce(
            MaterialBrowserReducer.Action.OnFilterUpdated(
                filterStates[material]
            )
        )
    }

    /**
     * Optimistic update: if another action wrote state between the read and compareAndSet, the
     * loop reduces again from the newer state. For example, when A and B both read S and B commits
     * first, A retries on B's result, so neither is lost. The reducer may therefore run more than
     * once per action.
     */
    private suspend fun reduce(action: MaterialBrowserReducer.Action): MaterialBrowserViewState = withContext(
        dispatcher
    ) {
        var new: MaterialBrowserViewState
        do {
            val current = _state.value
            new = MaterialBrowserReducer.reduce(current, action)
        } while (!_state.compareAndSet(current, new))

        new
    }

    /**
     * Launched separately, so callers do not wait for buffer space.
     */
    private fun sendEvent(effect: BrowserEffect) = viewModelScope.launch {
        eventChannel.send(effect)
    }

    private suspend fun uploadMaterialPhotoToPhotoInfra(
        photo: MaterialPhoto
    ): Result<MaterialPhotoResult> = withContext(SeDispatchers.ioDispatcher) {
        val uploadPhotoResult = try {
            // A missing image URL throws IllegalStateException, which becomes a failure and shows
            // the attach-error toast.
            val imageUrl = checkNotNull(photo.urls?.img) { "image is null" }
            Result.success(
                MaterialPhotoResult(
                    photo,
                    materialSearchApi.requestPhotoUploadToPhotoInfra(imageUrl)
                )
            )
        } catch (e: Throwable) {
            // A cancelled coroutine rethrows here instead of reporting a failure
            currentCoroutineContext().ensureActive()
            Result.failure(e)
        }

        // Exactly one of the two branches runs: a Photo result carrying the upload response, or
        // the toast.
        if (uploadPhotoResult.isSuccess) {
            sendEvent(BrowserEffect.ReturnResult(MaterialBrowserResultContract.Result.Photo(uploadPhotoResult.getOrThrow())))
        }

        if (uploadPhotoResult.isFailure) {
            sendEvent(
                BrowserEffect.Toast(
                    message = CommonRes.string.se_popup_message_unknown_material_attach_error,
                    isDefaultView = true,
                )
            )
        }

        uploadPhotoResult
    }

    private suspend fun getMaterialNewsDetails(
        news: MaterialNews,
    ): Result<MaterialNews> = withContext(SeDispatchers.ioDispatcher) {
        val newsResult = try {
            var media = news
            // subId and dataId are passed as oid and aid.
            val newsDetail: MaterialNewsDetailList = materialSearchApi.requestMaterialNewsDetail(
                oid = news.subId,
                aid = news.dataId
            )
            // Only the first detail item is used. An empty list still succeeds and returns the
            // original news unchanged.
            if (newsDetail.items.isNotEmpty()) {
                val item = newsDetail.items.first()
                val image = item.images?.firstOrNull()
                val content = item.subcontent
                // Each missing image field keeps the news value, but a missing image URL falls
                // back to imageOriginLink rather than the old imageUrl. subcontent is always
                // replaced, even with null.
                media = media.copy(
                    imageWidth = image?.width ?: media.imageWidth,
                    imageHeight = image?.height ?: media.imageHeight,
                    imageUrl = image?.url ?: media.imageOriginLink,
                    subcontent = content,
                )
            }

            Result.success(media)
        } catch (e: Throwable) {
            // A cancelled coroutine rethrows here instead of reporting a failure
            currentCoroutineContext().ensureActive()
            Result.failure(e)
        }

        // A successful lookup returns the enriched news as an Item result. A failure shows the
        // same attach-error toast as photos.
        if (newsResult.isSuccess) {
            sendEvent(BrowserEffect.ReturnResult(MaterialBrowserResultContract.Result.Item(newsResult.getOrThrow())))
        }

        if (newsResult.isFailure) {
            sendEvent(
                BrowserEffect.Toast(
                    message = CommonRes.string.se_popup_message_unknown_material_attach_error,
                    isDefaultView = true,
                )
            )
        }

        newsResult
    }

    /**
     * Each branch starts its own coroutine or effect, so events dispatched in quick succession may
     * finish in a different order.
     */
    fun dispatch(event: MaterialEvent) {
        when (event) {
            is MaterialEvent.SelectTab -> onSelectTab(event.index)
            is MaterialEvent.DialogEvent.OpenCopyrightTerms -> sendEvent(BrowserEffect.OpenCopyrightTerms(event.url))
            is MaterialEvent.DialogEvent.Close -> onCloseCopyrightBanner()
            is MaterialEvent.ToggleFilter -> onToggleFilterUpdated(event.material, event.filter)
            is MaterialEvent.SelectItem -> onSelectItem(event.materialItem)
            is MaterialEvent.Cancel -> sendEvent(BrowserEffect.CloseMaterialBrowser)
            is MaterialEvent.HideDialog -> onHideDialog()
            is MaterialEvent.SearchEvent.OnChanged -> onQueryChanged(event.query)
            is MaterialEvent.SearchEvent.Search -> onSearch()
        }
    }

    private fun onCloseCopyrightBanner() = viewModelScope.launch {
        // Set before reducing so any search that starts afterwards carries the dismissal.
        copyrightBannerDismissed = true
        reduce(MaterialBrowserReducer.Action.CopyrightBannerClosed)
    }

    /**
     * Clears the loading dialog directly without waiting for a pending request.
     */
    private fun onHideDialog() = viewModelScope.launch {
        reduce(MaterialBrowserReducer.Action.LoadingDialog(false))
    }

    companion object {
        const val logFileOnCommand = "fennonia_log_file_on"
        const val logFileOffCommand = "fennonia_log_file_off"
        const val verboseCommand = "fennonia --v"

        /**
         * Matched against the trimmed query with exact, case-sensitive equality.
         */
        val logCommands = setOf(
            logFileOnCommand,
            logFileOffCommand,
            verboseCommand,
        )
    }
}
