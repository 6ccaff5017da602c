/*
 * Click handler that logs a close event, then sends a Close action built with no selection.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.logging.nlog.logClick

class CloseClick(
    private val onAction: (GalleryAction) -> Unit,
) : () -> Unit {

    override fun invoke() {
        logClick("rli.close")
        onAction(GalleryAction.Close())
    }
}
