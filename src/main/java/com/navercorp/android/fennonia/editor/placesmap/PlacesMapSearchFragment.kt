/*
 * Builds its screen in code, a single-line search box above a result list, with no layout file.
 * The search key runs search, which creates one SEQuerySearchApiExecutor on first use and reuses
 * it; the executor reports back through the PlacesMapView callbacks (showResults, showError,
 * setSearchProvider). The provider, query, loading flag and chosen places live in the
 * activity-scoped view model, while the executor and the EditText reference last only as long as
 * the view.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.placesmap.executor.SEQuerySearchApiExecutor
import com.navercorp.android.fennonia.editor.placesmap.model.PlaceSearchKeyword
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlinx.coroutines.launch

/**
 * The picker's search screen: a query searches the selected provider's places around the first potential
 * location, and a tapped result joins the chosen places, which the static map then shows. It keeps the provider
 * the next search goes to and hides while the static map of the chosen places stands over it.
 */
class PlacesMapSearchFragment : Fragment(), PlacesMapView, SearchResultItemAdapter.SearchResultItemViewListener {

    /**
     * Scoped to the activity, so the provider, the last query and the chosen places outlive this
     * fragment's view.
     */
    private val viewModel: PlacesMapSearchViewModel by activityViewModels()
    private val resultAdapter = SearchResultItemAdapter(this)
    /**
     * Null until the first search; it is then reused for every later search until onDestroyView
     * destroys it.
     */
    private var searchExecutor: SEQuerySearchApiExecutor? = null
    private var queryView: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val query = EditText(context).apply {
            id = R.id.search_places_search_bar
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            // The lambda returns true only for the search action, which consumes it; any other
            // action is left to the default handling.
            setOnEditorActionListener { view, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(view.text.toString()) }
            }
        }
        queryView = query
        val results = RecyclerView(context).apply {
            id = R.id.search_places_result_list
            layoutManager = LinearLayoutManager(context)
            adapter = resultAdapter
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(query, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(results, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        // The executor is destroyed and cleared, so a recreated view builds a new one on its next
        // search.
        searchExecutor?.destroy()
        searchExecutor = null
        queryView = null
        super.onDestroyView()
    }

    fun setStaticMapShown(shown: Boolean) {
        // Before onCreateView or after onDestroyView the view is null, so the call does nothing.
        view?.isVisible = !shown
    }

    fun changeSearchProvider(provider: PlacesMapSearchActivity.PlaceSearchProvider) {
        viewModel.selectedProvider = provider
        // Before the first search there is no executor; the provider stored here is passed to it
        // when search creates it.
        searchExecutor?.setSearchProvider(provider)
    }

    private fun search(query: String) {
        // With no provider selected the query is dropped, and neither the stored query nor the
        // loading state changes.
        val provider = viewModel.selectedProvider ?: return
        val executor = searchExecutor ?: SEQuerySearchApiExecutor(
            this,
            provider,
            LocationApi(viewModel.param.editorKey.config),
            null
        ).also { searchExecutor = it }
        // With no potential location, the search is centred on latitude 0.0 and longitude 0.0.
        val center = viewModel.param.potentialLocations.firstOrNull()
        viewModel.searchQuery.value = query
        viewModel.setLoadingState(true)
        // The search runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            executor.startSearchLocation(query, center?.latitude ?: 0.0, center?.longitude ?: 0.0)
        }
    }

    override fun showCategories(categories: List<PlaceSearchKeyword>) {}

    override fun showQuery(query: String) {
        queryView?.setText(query)
    }

    /** A new query's results replace the list; a next page's are added to it. */
    override fun showResults(results: List<SESearchResultItem>, showMapImage: Boolean) {
        // With 10 rows shown, a next page of 5 gives 15 rows, while a new query returning 5 gives
        // 5 rows.
        resultAdapter.items = if (showMapImage) results else resultAdapter.items + results
        resultAdapter.notifyDataSetChanged()
        viewModel.setLoadingState(false)
    }

    override fun showError(throwable: Throwable, retryable: Boolean) {
        // Loading is cleared first, and every error shows the same toast whether or not it is
        // retryable.
        viewModel.setLoadingState(false)
        showFragmentToastRes(CommonResources.string.se_popup_message_cannot_load_map_info)
    }

    override fun moveMapCenter(latitude: Double, longitude: Double) {}

    override fun setSearchProvider(provider: PlacesMapSearchActivity.PlaceSearchProvider) {
        changeSearchProvider(provider)
    }

    override fun onClickReload() {
        // Repeats the last stored query with whichever provider is selected at the moment.
        search(viewModel.searchQuery.value)
    }

    /** A place of the chosen places' provider joins them while there is room, and the static map shows them. */
    override fun onClickItem(item: SESearchResultItem) {
        // If either check fails, the tap is ignored and the static map is not shown.
        if (!viewModel.canAddMoreResults() || !viewModel.matchesFirstResultProvider(item.placeSearchProvider)) return
        viewModel.results.add(item)
        viewModel.currentProvider = item.placeSearchProvider
        (activity as? PlacesMapSearchActivity)?.showStaticMap()
    }
}
