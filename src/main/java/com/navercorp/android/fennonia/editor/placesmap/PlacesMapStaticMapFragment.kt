/*
 * Shows the places picked so far as a static map image above a list of them, in a fragment that
 * consumes all touches. Once the view exists, it registers back handling and builds a map executor
 * whose provider follows the first result. It then sets up the list and requests the map after
 * layout. The executor reports back through onSearchStatus, which loads the image with Coil and
 * stores it as the view model's thumbnail, or through onError, which shows a toast. Shared state
 * lives in the activity-scoped view model, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import editor.binding.SePlacesMapStaticmapBinding
import editor.clickcode.ClickCodes
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.extfunc.getWindowWidth
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.placesmap.config.SEPlacePickerPickerThumbnail
import com.navercorp.android.fennonia.editor.placesmap.executor.SEStaticMapImageApiExecutor
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.network.apis.LocationApi
import com.navercorp.fennonia.logging.nlog.logScreenView
import kotlinx.coroutines.launch
import java.io.File

internal class PlacesMapStaticMapFragment : Fragment(),
    SearchResultAdapter.SearchResultListener,
    PlacesMapListener {

    private val viewModel: PlacesMapSearchViewModel by activityViewModels()

    private lateinit var placesListItemAdapter: SearchResultAdapter
    private lateinit var apiExecutor: SEStaticMapImageApiExecutor
    /**
     * The executor receives these marker values when it is built, so setMarkerIcons has to run
     * before createApiExecutor; reassigning them later does not reach an executor that already
     * exists.
     */
    private var defaultMarkerIconUrls: List<String> = emptyList()
    private var singleMarkerIconUrl: String = ""
    /**
     * This is null outside the view lifecycle, and getBinding then throws IllegalArgumentException
     * from requireNotNull.
     */
    private var binding: SePlacesMapStaticmapBinding? = null

    private fun getEditorKey() = viewModel.param.editorKey

    fun getBinding() = requireNotNull(binding)

    fun getStaticMapImageHeight() =
        resources.getDimensionPixelOffset(EditorResources.dimen.se_places_map_static_map_image_height)

    /**
     * This falls back to 0 when the fragment is detached, which makes the requested map width 0.
     */
    fun getScreenWidth() = activity?.getWindowWidth() ?: 0

    private fun setupRecyclerView() {
        activity?.let {
            val layoutManager = LinearLayoutManager(it).apply {
                orientation = RecyclerView.VERTICAL
            }
            getBinding().sePlacesMapPlacesList.layoutManager = layoutManager
            getBinding().sePlacesMapPlacesList.addItemDecoration(SearchDividerDecoration(it))
            placesListItemAdapter = SearchResultAdapter(this, viewModel.param.attachableCount, viewModel.placesMapSpec)
            getBinding().sePlacesMapPlacesList.adapter = placesListItemAdapter
        }
    }

    /**
     * When more results can be added, the fragment pops back to the search screen and clears
     * loading. It then restores a stashed provider, if any; otherwise it closes the whole search.
     */
    private fun handleBackNavigation() {
        val activity = activity as? PlacesMapSearchActivity ?: return
        
        if (viewModel.canAddMoreResults()) {
            parentFragmentManager.popBackStack()
            viewModel.setLoadingState(false)
            activity.getSearchFragment().setStaticMapShown(false)
            viewModel.currentProvider?.let { provider ->
                viewModel.currentProvider = null
                activity.getSearchFragment().changeSearchProvider(provider)
            }
        } else {
            activity.finishSearch()
        }
    }

    private fun initialize() {
        // The callback is bound to this fragment's lifecycle, so it is removed together with the
        // fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackNavigation()
        }

        // The executor and the adapter must exist before showStaticMap and updateAdapter use their
        // lateinit fields.
        createApiExecutor()
        setupRecyclerView()
        getBinding().root.post { showStaticMap() }
        updateAdapter()
        // Loading is set true here, and the posted showStaticMap sets it false once it runs.
        viewModel.setLoadingState(true)
    }

    /**
     * With no results the provider defaults to NAVER; otherwise the first result's provider
     * decides it for the whole map.
     */
    fun isNaverProvider() = viewModel.results.isEmpty() 
        || viewModel.results.first().placeSearchProvider == PlacesMapSearchActivity.PlaceSearchProvider.NAVER

    override fun onItemSelected(item: SESearchResultItem) {
        val context = activity ?: return
        // The place is deleted only when OK is pressed and the host is a PlacesMapSearchActivity.
        AlertDialog.Builder(context)
            .setMessage(CommonResources.string.se_alert_message_confirm_delete_location)
            .setPositiveButton(CommonResources.string.se_alert_btn_ok) { _: DialogInterface?, _: Int ->
                (context as? PlacesMapSearchActivity)?.let { activity ->
                    activity.deletePlace(item)
                    ClickCodes.sendClickLog("")
                }
            }
            .setNegativeButton(CommonResources.string.se_alert_btn_no) { _: DialogInterface?, _: Int -> }
            .create()
            .show()
    }

    fun refreshPlaces() {
        // The old image is cleared first, so a stale map is not shown while the new one loads.
        getBinding().sePlacesMapStaticmapImage.setImageDrawable(null)
        showStaticMap()
        placesListItemAdapter.setItems(viewModel.results)
    }

    fun createApiExecutor() {
        activity?.let {
            apiExecutor = SEStaticMapImageApiExecutor(
                if (isNaverProvider()) PlacesMapSearchActivity.PlaceSearchProvider.NAVER else PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE,
                this,
                defaultMarkerIconUrls,
                singleMarkerIconUrl,
                LocationApi(getEditorKey().config)
            )
        }
    }

    fun setMarkerIcons(defaultMakerIconUrls: List<String>, singleMarkerIconUrl: String) {
        this.defaultMarkerIconUrls = defaultMakerIconUrls
        this.singleMarkerIconUrl = singleMarkerIconUrl
    }

    fun updateAdapter() {
        placesListItemAdapter.setItems(viewModel.results)
    }

    /**
     * The size is scaled by the spec's scale. For example, a width of 1080 px, a height of 300 px
     * and a scale of 2.0 request a 2160 x 600 image. Loading is cleared right after the launch,
     * not when the request finishes.
     */
    fun showStaticMap() {
        if (viewModel.results.isEmpty()) {
            getBinding().sePlacesMapStaticmapImage.setImageDrawable(null)
            return
        }

        lifecycleScope.launch {
            val ratio = viewModel.placesMapSpec.scale
            val width = (getScreenWidth() * ratio).toInt()
            val height = (getStaticMapImageHeight() * ratio).toInt()
            apiExecutor.requestStaticMapUrl(viewModel.results, width, height)
        }
        viewModel.setLoadingState(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The map is rebuilt because the window width can change, for example on rotation.
        showStaticMap()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SePlacesMapStaticmapBinding.inflate(inflater, container, false)
        // Consume all touches so they don't reach the views underneath
        getBinding().root.setOnTouchListener { _, _ -> true }
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Called by the executor when the static map request fails.
     */
    override fun onError(result: Throwable) {
        showFragmentToastRes(CommonResources.string.se_popup_message_cannot_load_map_info)
    }

    override fun onResume() {
        super.onResume()
        logScreenView(SCREEN_NAME)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    override fun onMoreRequested() {
        ClickCodes.sendClickLog("")
        // Goes through the registered back callback, so handleBackNavigation decides whether to
        // return to search or to finish.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onSearchStatus(resultUrl: String, itemCount: Int) {
        val context = activity ?: return
        val target = getBinding().sePlacesMapStaticmapImage

        // A local path is wrapped in a File so that Coil loads it from disk instead of treating it
        // as a URL.
        val mapFileOrUrl = if (LocalFileMapper.instance.isNotUrl(resultUrl)) File(resultUrl) else resultUrl

        val request = ImageRequest.Builder(
            target.context
        ).data(mapFileOrUrl).target(target)
            .size(LimitedViewSizeResolver(4096, target))
            .apply { 
                // For files, the memory cache key is built from both the path and the modification
                // time, so a file rewritten at the same path can get a fresh entry.
                if (mapFileOrUrl is File) {
                    this.memoryCacheKey(buildCacheKey(mapFileOrUrl.path, mapFileOrUrl.lastModified()))
                }
            }
            .build()
        target.context.getImageLoader().enqueue(request)

        (context as? PlacesMapSearchActivity)?.let {
            val ratio = viewModel.placesMapSpec.scale
            // The thumbnail keeps the raw result string and the same scaled size that
            // showStaticMap requested.
            viewModel.thumbnail =
                SEPlacePickerPickerThumbnail(
                    resultUrl,
                    (getScreenWidth() * ratio).toInt(),
                    (getStaticMapImageHeight() * ratio).toInt()
                )
            viewModel.setLoadingState(true)
        }
    }

    companion object {
        const val SCREEN_NAME = "placesmap_staticmap"
    }
}
