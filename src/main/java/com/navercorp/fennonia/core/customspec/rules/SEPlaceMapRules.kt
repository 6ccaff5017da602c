/*
 * Place map settings: a scale factor and a marker image config that is created lazily.
 */
package com.navercorp.fennonia.core.customspec.rules

import editor.placeholder.PlaceImageConfig

open class SEPlaceMapRules
{
    open val scale = 1.0f

    open val markerIconStore by lazy {
        PlaceImageConfig()
    }
}
