/*
 * Stores a latitude and longitude pair, each 0.0 by default, together with a local _positionSet
 * flag; getCtype returns "position".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.annotation.NeverDeserialized
import com.navercorp.android.fennonia.document.annotation.NeverSerialized
import com.navercorp.android.fennonia.document.component.base.SubComponent

class PositionSubComponent : SubComponent() {

    @ComponentField(name = "latitude", required = true)
    var latitude: Double = 0.0

    @ComponentField(name = "longitude", required = true)
    var longitude: Double = 0.0

    /**
     * Never written to or read from JSON, so its value is not carried in the document form; it
     * starts as true.
     */
    @NeverSerialized
    @NeverDeserialized
    var _positionSet: Boolean = true

    companion object {
        const val CTYPE = "position"
    }

    final override fun getCtype(): String {
        return CTYPE
    }
}
