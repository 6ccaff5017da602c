/*
 * An initialization error for the places map component, whose companion holds a message saying
 * NAVER search is not public and GOOGLE should be used.
 */
package com.navercorp.android.fennonia.editor.placesmap.model

import com.navercorp.fennonia.core.exceptions.SEInitializationException

class SEPlacesMapComponentInitializationException(msg: String) : SEInitializationException(msg) {
    companion object {
        const val NAVER_NOT_SUPPORTED =
            "PlaceSearchProvider.NAVER is currently not supported publicly. Please use PlaceSearchProvider.GOOGLE."
    }
}
