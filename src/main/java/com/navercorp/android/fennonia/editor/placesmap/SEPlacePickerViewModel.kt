/*
 * Holds the picker's editable state, built from the launch configuration, so it can outlive the
 * screen's views. It keeps the initial items as a fixed reference and works on a mutable copy of
 * them. The change and emptiness checks compare against that fixed list. The provider checks
 * require every item to share the provider of the first item. Factory passes the configuration to
 * the constructor.
 */
package com.navercorp.android.fennonia.editor.placesmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity.PlaceSearchProvider
import com.navercorp.android.fennonia.editor.placesmap.config.SEPlacePickerConfiguration
import com.navercorp.android.fennonia.editor.placesmap.config.SEPlacePickerPickerThumbnail
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

class SEPlacePickerViewModel(val configs: SEPlacePickerConfiguration) : ViewModel() {
    /**
     * Null when the picker opens with no initial items.
     */
    var initialSearchProvider = configs.initialItems.firstOrNull()?.placeSearchProvider
    var currentSearchProvider: PlaceSearchProvider? = null
    /**
     * Kept apart from placeItems, which is a separate copy, so edits to the working list never
     * alter this reference list.
     */
    private val oldPlaceItems = configs.initialItems
    var placeItems = configs.initialItems.toMutableList()
    var thumbnail: SEPlacePickerPickerThumbnail? = configs.thumbnail

    fun canSwitchProvider(placeSearchProvider: PlaceSearchProvider): Boolean {
        // An empty list accepts any provider; otherwise the provider must match the first item,
        // which gives the same answer as isValidProvider.
        return placeItems.isEmpty() || placeItems.first().placeSearchProvider == placeSearchProvider
    }

    fun getCanAddMoreItems(): Boolean {
        // For example, with attachableCount 5 and five items held, this returns false.
        return placeItems.size < configs.attachableCount
    }

    fun isOldPlacesEmpty(): Boolean {
        return oldPlaceItems.isEmpty()
    }

    fun isPlacesChanged(): Boolean {
        // List equality compares elements pairwise in order using SESearchResultItem's equals, so
        // reordering the same places also counts as a change.
        return placeItems != oldPlaceItems
    }

    fun isValidProvider(placeSearchProvider: PlaceSearchProvider): Boolean {
        val first: SESearchResultItem? = placeItems.firstOrNull()
        return first == null || first.placeSearchProvider == placeSearchProvider
    }

    class Factory(
        private val configs: SEPlacePickerConfiguration,
    ) : ViewModelProvider.Factory {
        /**
         * Creates a new instance of the given `Class`.
         * <p>
         *
         * @param modelClass a `Class` whose instance is requested
         * @return a newly created ViewModel
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and this view model is always built; because the cast is
            // unchecked, a request for another class is not caught here.
            return SEPlacePickerViewModel(configs) as T
        }
    }
}
