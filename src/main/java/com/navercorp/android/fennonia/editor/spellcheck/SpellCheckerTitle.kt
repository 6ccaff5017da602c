package com.navercorp.android.fennonia.editor.spellcheck

import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.view.GnbTitle

/**
 * App-bar title for the spell checker screen; the text comes from the shared commons string
 * resources.
 */
@Composable
fun SpellCheckerTitle() {
    GnbTitle(text = CommonResources.string.se_spellchecker_title)
}
