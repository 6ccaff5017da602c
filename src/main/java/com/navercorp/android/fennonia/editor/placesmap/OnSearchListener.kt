/*
 * Callbacks through which a place search reports its outcomes. These are result pages, with
 * firstPage flagging the first, autocomplete suggestions, errors with a toast flag, current
 * coordinates, an address looked up from coordinates, and a provider setter.
 */
package com.navercorp.android.fennonia.editor.placesmap

import com.navercorp.android.fennonia.editor.placesmap.model.SEAutoCompleteResultItem
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

interface OnSearchListener {
    fun onSearchComplete(results: List<SESearchResultItem>, firstPage: Boolean)
    fun onSearchAutoComplete(results: List<SEAutoCompleteResultItem>)
    fun onSearchError(result: Throwable, showToast: Boolean)
    fun onSearchCurrentCoordinate(latitude: Double, longitude: Double)
    fun onSearchAddressFromCoordinate(address: String)
    fun setProvider(placeSearchProvider: PlacesMapSearchActivity.PlaceSearchProvider)
}
