/*
 * Shows paged clips as a lazy grid whose column count follows the window width class. An optional
 * header spans the full row and shows the total count. Each loaded clip becomes a card that
 * reports clicks through onItemClick. A footer row appears while the next page is loading. The
 * items adapter feeds LazyPagingItems into the grid by index.
 */
package com.navercorp.android.fennonia.editor.clip.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerFooter
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerHeader
import com.navercorp.android.fennonia.network.model.clip.Clip

@Composable
fun ClipItems(
    widthWindowSizeClass: WindowSizeClass,
    onItemClick: (Clip) -> Unit,
    clipItems: LazyPagingItems<Clip>,
    totalItemCount: Int,
) {
    // The header and footer spans reuse this count, so each one always fills exactly one whole
    // row; for example, Medium gives four columns and a four-cell span.
    val columnCount = when (widthWindowSizeClass) {
        WindowSizeClass.Compact -> 2
        WindowSizeClass.Medium -> 4
        WindowSizeClass.Expanded -> 5
    }
    val style = LocalClipStyle.current

    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // header
        if (clipItems.loadState.prepend is LoadState.NotLoading) {
            // Only a NotLoading prepend state adds the header, so it is left out while earlier
            // pages are loading or have failed.
            item(span = { GridItemSpan(columnCount) }) {
                PickerHeader(
                    style = style.headerStyle,
                    argument = totalItemCount,
                )
            }
        }

        // items
        items(
            clipItems,
        ) { value ->
            value?.let { clip ->
                ClipCard(clip, onItemClick)
            }
        }

        // footer
        if (clipItems.loadState.append is LoadState.Loading) {
            // Appears only while the append state is Loading and disappears on success or error.
            item(span = { GridItemSpan(columnCount) }) {
                PickerFooter(
                    style = style.footerStyle,
                )
            }
        }
    }
}

/**
 * Reading pagingItems[index] both returns the item and signals access to the paging library, which
 * can trigger loading more pages as the user scrolls.
 */
inline fun <T : Any> LazyGridScope.items(
    pagingItems: LazyPagingItems<T>,
    crossinline itemContent: @Composable LazyGridItemScope.(value: T?) -> Unit,
) {
    // Unloaded slots come through as null, and ClipItems draws nothing for them, which leaves an
    // empty cell.
    items(pagingItems.itemCount) { index ->
        itemContent(pagingItems[index])
    }
}
