/*
 * Shows the toolbar's primary items in a horizontal row and sends each item's click to the view
 * model's event bus. rememberPrimaryItems keeps only the items whose importance is PRIMARY and
 * wraps them in a new ValueHolder, which PrimaryItems then draws in list order. Each item draws
 * itself through MainToolbarContent, and its click posts a ToolbarItemHolder that wraps that item.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.sticker2.ToolbarItemHolder
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance
import holder.ValueHolder

@Composable
fun PrimaryItems(
    items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
    viewModel: ToolbarViewModel = viewModel(),
) {
    Row (
        modifier = Modifier
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.value.forEach { item ->
            val onClick = remember(item) {
                {
                    viewModel.eventBus.post(ToolbarItemHolder(item))
                }
            }
            item.MainToolbarContent(
                onClick = onClick
            )
        }
    }
}

@Composable
internal fun rememberPrimaryItems(
    items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
) =
    remember(items) { ValueHolder(items.value.filter { it.importance == ItemImportance.PRIMARY }) }
