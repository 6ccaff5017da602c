/*
 * Renders the overflow toolbar as a popup: a three-column grid of toolbar items inside a 270 dp
 * wide panel with rounded corners and a border. Each item draws its own cell. When clicked, a cell
 * posts its item, wrapped in ToolbarItemHolder, to the view model's event bus. Next to the grid,
 * the composable runs the more-toolbar accessibility announcement and claims the system back press
 * to hide the popup.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent.ToggleMoreToolbar
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle
import com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.MoreToolbarAnnounceAccessibility
import app.sticker2.ToolbarItemHolder
import holder.ValueHolder

@Composable
internal fun PopupMoreToolbar(
    items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
    viewModel: ToolbarViewModel = viewModel()
) {

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        val style = toolbarStyle.topToolbar.moreToolbar

        // The 300 dp max height caps the panel, so extra rows scroll instead of growing it. Clip
        // comes before background so the fill follows the rounded corners, and the border reuses
        // the 8 dp radius so the outline matches.
        LazyVerticalGrid(
            modifier = Modifier
                .padding(end = 30.dp, bottom = 20.dp)
                .heightIn(max = 300.dp)
                .width(270.dp)
                .clip(
                    shape = RoundedCornerShape(8.dp)
                )
                .background(style.backgroundColor)
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.se_toolbar_popup_border),
                    shape = RoundedCornerShape(8.dp)
                )
                .align(Alignment.Center),
            columns = GridCells.Fixed(count = 3),
            contentPadding = style.padding,
            verticalArrangement = Arrangement.spacedBy(
                space = style.verticalDivider
            ),
            horizontalArrangement = Arrangement.spacedBy(
                space = style.horizontalDivider
            )
        ) {
            // Each item in the holder's current value becomes one cell, filled left to right in
            // rows of three; for example, seven items give three rows with a single cell in the
            // last.
            items(items.value) { item ->
                val onClick = remember(item, viewModel) {
                    {
                        viewModel.eventBus.post(ToolbarItemHolder(item))
                    }
                }
                // The callback is remembered per item and view model, so a cell gets the same
                // lambda across recompositions unless either changes.
                item.MoreToolbarContent(
                    onClick = onClick
                )
            }
        }
    }

    MoreToolbarAnnounceAccessibility()

    // While this popup is composed, the back press is consumed here and sends
    // ToggleMoreToolbar(false) instead of reaching the activity.
    BackHandler {
        viewModel.handleEvent(ToggleMoreToolbar(false))
    }
}
