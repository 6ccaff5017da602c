package com.navercorp.fennonia.core.viewholder

import androidx.compose.ui.platform.ComposeView

/**
 * Callers must handle a holder that returns a null ComposeView.
 */
interface ComposeContainer {
    /**
     * The [ComposeView] of the ViewHolder, or null if it has none.
     */
    val composeView: ComposeView?
}
