package com.navercorp.android.fennonia.editor.placesmap

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

/**
 * The picker's search screen: it keeps the provider the next search goes to and hides while the static map of
 * the chosen places stands over it.
 */
class PlacesMapSearchFragment : Fragment() {

    private val viewModel: PlacesMapSearchViewModel by activityViewModels()
    fun setStaticMapShown(shown: Boolean) {
        view?.isVisible = !shown
    }

    fun changeSearchProvider(provider: PlacesMapSearchActivity.PlaceSearchProvider) {
        viewModel.selectedProvider = provider
    }
}
