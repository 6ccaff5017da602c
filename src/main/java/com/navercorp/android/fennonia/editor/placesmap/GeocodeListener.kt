/*
 * Callback for a place-details lookup, delivering either one result item or its error.
 */
package com.navercorp.android.fennonia.editor.placesmap

import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

internal interface GeocodeListener {
    fun onPlaceDetailsReceived(result: SESearchResultItem)
    fun onErrorReceivingPlaceDetails(throwable: Throwable)
}
