/*
 * Holds a no-source media event and decodes its two integer codes into a media direction and a
 * media type.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitMediaDirection
import com.linecorp.planetkit.PlanetKitMediaType

@Keep
data class PlanetKitMediaNoSrcEvent(
    private val nMediaDirection: Int,
    private val nMediaType: Int,
) : NativeEventParam() {
    /**
     * Both conversions run once, when the event is constructed.
     */
    val mediaDirection = PlanetKitMediaDirection.fromNRepresentation(nMediaDirection)
    val mediaType = PlanetKitMediaType.fromNRepresentation(nMediaType)
}
