/*
 * Shows the toolbar's extra items in a four-column grid inside a keyboard-aware container, with a
 * divider on top. The grid's height and vertical padding depend on how many items there are.
 * Tapping an item posts a wrapped copy of it to the view model's event bus. While the panel is in
 * composition, the back gesture closes it through the view model, and screen readers hear an
 * announcement when it opens and when it closes.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar

import holder.ValueHolder
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.sticker2.ToolbarItemHolder
import com.navercorp.android.fennonia.commons.R as CommonR
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent.ToggleMoreToolbar
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle
import com.navercorp.android.fennonia.editor.utils.KeyboardAwareLayout

@Composable
fun BottomMoreToolbar(
    items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
    model: ToolbarViewModel = viewModel(),
) {
    val theme = toolbarStyle.bottomToolbar.moreToolbar

    KeyboardAwareLayout {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(theme.backgroundColor),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Divider(color = colorResource(id = R.color.se_toolbar_divider_color))

            // With four columns, up to four items fit one row and get the short height. For
            // example, 3 items give 130.dp and 6 items give 222.dp.
            val height = if(items.value.size <= 4) 130.dp else 222.dp
            // Only more than eight items (beyond two full rows) tighten the padding. For example,
            // 8 items get 25.dp and 9 items get 15.dp.
            val verticalPadding = if(items.value.size > 8) 15.dp else 25.dp
            val horizontalPadding = 20.dp

            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(theme.backgroundColor),
                contentPadding = PaddingValues(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding
                ),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(theme.verticalDivider),
                horizontalArrangement = Arrangement.Start,
            ) {
                items(items.value) { item ->
                    val onClick = remember(item, model) {
                        { model.eventBus.post(ToolbarItemHolder(item)) }
                    }

                    item.MoreToolbarContent(onClick = onClick)

                }
            }
        }
    }
    // Called alongside the layout so the announcements follow this panel's time in composition.
    MoreToolbarAnnounceAccessibility()

    // Takes over back presses for as long as this panel is composed. It sends a close event
    // instead of letting the default back handling run.
    BackHandler(enabled = true) {
        model.handleEvent(ToggleMoreToolbar(false))
    }
}

@Composable
fun MoreToolbarAnnounceAccessibility() {
    val view = LocalView.current

    // The Unit key runs the effect once when the panel enters composition. The onDispose block
    // runs once when it leaves, giving one open and one close announcement.
    DisposableEffect(Unit) {
        view.announceForAccessibility(
            view.context.getString(CommonR.string.se_accessbility_btn_toolbar_more_open)
        )
        onDispose {
            view.announceForAccessibility(
                view.context.getString(CommonR.string.se_accessbility_btn_toolbar_more_close)
            )
        }
    }
}
