/*
 * Picks one of three click codes by group layout type (-1, 0 or 1) and forwards it to the shared
 * sendNClick; any other type sends nothing.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.nclick

import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick

internal fun sendNClick(
    layoutType: Int,
    individualCode: String,
    collageCode: String,
    slideCode: String,
) {
    // -1: individual images, 0: collage, 1: slide
    when (layoutType) {
        -1 -> sendNClick(individualCode)
        0 -> sendNClick(collageCode)
        1 -> sendNClick(slideCode)
    }
}
