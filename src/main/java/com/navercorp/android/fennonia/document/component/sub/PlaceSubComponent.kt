/*
 * Holds a place with an optional address, booking URL, name, id, search type and phone number,
 * plus a required position. It also carries a saved flag that is kept out of the JSON form.
 * getCtype returns "place".
 */
package com.navercorp.android.fennonia.document.component.sub

import androidx.databinding.ObservableBoolean
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.annotation.NeverDeserialized
import com.navercorp.android.fennonia.document.annotation.NeverSerialized
import com.navercorp.android.fennonia.document.component.base.SubComponent

class PlaceSubComponent : SubComponent() {

    @ComponentField(name = "address", required = false)
    var address: String? = null

    @ComponentField(name = "bookingUrl", required = false)
    var bookingUrl: String? = null

    @ComponentField(name = "name", required = false)
    var name: String? = null

    @ComponentField(name = "placeId", required = false)
    var placeId: String? = null

    @ComponentField(name = "searchType", required = false)
    var searchType: String? = null

    @ComponentField(name = "tel", required = false)
    var tel: String? = null

    /**
     * Starts as a new PositionSubComponent, so both coordinates are 0.0 until set.
     */
    @ComponentField(name = "latlng", required = true)
    var latlng: PositionSubComponent = PositionSubComponent()

    /**
     * ObservableBoolean lets data-bound views react when the saved state changes. The two
     * annotations keep it out of both serialization and deserialization, and val keeps one
     * instance for observers to stay attached to.
     */
    @NeverSerialized
    @NeverDeserialized
    val _isSaved: ObservableBoolean = ObservableBoolean(false)

    companion object {
        const val CTYPE = "place"
    }

    final override fun getCtype(): String {
        return CTYPE
    }
}
