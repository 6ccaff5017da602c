/*
 * Pairs a selectable count with a string resource for the overflow message.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs

import androidx.annotation.StringRes

data class MediaSelectionRules(
    val selectableCount: Int,
    @StringRes val overflowMessage: Int
)
