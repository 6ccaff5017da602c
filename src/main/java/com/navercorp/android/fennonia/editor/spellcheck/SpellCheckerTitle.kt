package com.navercorp.android.fennonia.editor.spellcheck

import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.view.Gnb
import com.navercorp.android.fennonia.commons.compose.view.GnbButton

/**
 * App bar of the spell checker screen: its title (from the shared commons string resources) between the cancel and
 * done buttons.
 */
@Composable
fun SpellCheckerTitle(onCancel: () -> Unit, onDone: () -> Unit) {
    Gnb(
        style = LocalGnbStyle.current,
        titleText = CommonResources.string.se_spellchecker_title,
        cancelButton = { GnbButton(text = CommonResources.string.se_common_cancel, onClick = onCancel) },
        doneButton = { GnbButton(text = CommonResources.string.se_btn_gnb_complete, onClick = onDone) },
    )
}
