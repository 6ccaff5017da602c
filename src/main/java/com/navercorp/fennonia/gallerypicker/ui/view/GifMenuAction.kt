/*
 * Click handler that logs the tap, then passes the GIF picker feature to the supplied onItemClick
 * callback.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.logging.nlog.logClick

class GifMenuAction(
    private val onItemClick: (PickerFeature) -> Unit,
) : () -> Unit {
    override fun invoke() {
        logClick("rli.gif")
        onItemClick(PickerFeature.GifPickerFeature)
    }
}
