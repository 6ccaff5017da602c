/*
 * Draws the sticker panel inside KeyboardAwareLayout as a full-width column with a fixed height
 * and background taken from resources, holding only a divider at its top. While the panel is in
 * composition, it also takes over the system back press.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarQuoteEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.utils.KeyboardAwareLayout

/**
 * The default viewModel() gives the ToolbarViewModel of the current ViewModelStoreOwner, so its
 * event bus is the one that other users of that owner also see.
 */
@Composable
fun StickerToolbar(
    viewModel: ToolbarViewModel = viewModel()
) {
    KeyboardAwareLayout {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.se_toolbar_sticker_height))
                .background(colorResource(R.color.se_sticker_main_background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Divider(
                color = colorResource(R.color.se_toolbar_divider_color),
            )
        }
    }

    // This handler is enabled by default, so while the panel is shown, back no longer gets its
    // usual handling and instead posts a ToolbarQuoteEvent.
    BackHandler {
        viewModel.eventBus.post(ToolbarQuoteEvent())
    }
}
