/*
 * Shows a horizontally scrolling row of toolbar items and animates the switch between item sets.
 * When a parent is given, the row also has a back button and a start-edge fade indicator. Tapping
 * an item posts a ToolbarItemHolder wrapping it to the view model's event bus.
 * rememberSecondaryItems narrows a holder's list to the SECONDARY items and keeps that result
 * until a different holder instance is passed in.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarItemBack
import app.sticker2.ToolbarItemHolder
import holder.ValueHolder

@Composable
private fun AnimatedHorizontalScrollSecondaryItems(
    items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
    parent: ToolbarViewModel.UiState.MainToolbarKind.Default?,
    content: @Composable AnimatedVisibilityScope.(ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>, ToolbarViewModel.UiState.MainToolbarKind.Default?) -> Unit,
) {
    // The items/parent pair is the animation target, so changing either one starts a transition. A
    // target with a null parent fades in. Otherwise the new content slides in from one full width
    // to the right while the old content fades out.
    AnimatedContent(
        targetState = items to parent,
        transitionSpec = {
            val isOpenSubItems = targetState.second == null
            if (isOpenSubItems) {
                fadeIn() togetherWith fadeOut()
            } else {
                slideInHorizontally { it } togetherWith fadeOut()
            }
        },
        label = "Default toolbar animation",
    ) { content(it.first, it.second) }
}

@Composable
internal fun HorizontalScrollSecondaryItems(
    items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
    parent: ToolbarViewModel.UiState.MainToolbarKind.Default?,
    backButtonNClickCode: String?,
    hasPrimaryItems: Boolean,
    viewModel: ToolbarViewModel = viewModel(),
) {
    // These lambda parameters shadow the outer items and parent, so each animated frame draws the
    // pair it was created for rather than the latest one.
    AnimatedHorizontalScrollSecondaryItems(items, parent) { items, parent ->
        val style = toolbarStyle
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The back button appears only when there is a parent. It gets the parent's items, its
            // displayType and the click code.
            parent?.let { MainToolbarItemBack(it.items, backButtonNClickCode, it.displayType) }

            Box(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                val lazyListState = rememberLazyListState()
                // A scaleX of -1 mirrors the fade image so it faces the start edge. It shows only
                // while the list can scroll backward.
                if (parent != null) ScrollableIndicator(lazyListState.canScrollBackward, Modifier.align(Alignment.CenterStart), -1f)

                // The start padding is 0 when the back button sits before the row and 13dp
                // otherwise. The end padding is always 13dp.
                LazyRow(
                    modifier = Modifier
                        .fillMaxSize(),
                    state = lazyListState,
                    contentPadding = PaddingValues(
                        start = (if (parent != null) 0 else 13).dp,
                        end = 13.dp,
                    ),
                    horizontalArrangement = Arrangement.spacedBy(style.mainToolbar.default.divider),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With a null key, items are tracked by position, so reordering the list
                    // reuses slots by index.
                    items(items = items.value, key = null) { item ->
                        val onClick = remember(item) { { viewModel.eventBus.post(ToolbarItemHolder(item)) } }
                        item.MainToolbarContent(onClick = onClick)
                    }
                }

                // The end-edge fade is drawn only when hasPrimaryItems is true. It stays visible
                // while more content lies forward.
                if (hasPrimaryItems) ScrollableIndicator(lazyListState.canScrollForward, Modifier.align(Alignment.CenterEnd))
            }
        }
    }
}

@Composable
internal fun ScrollableIndicator(visible: Boolean, modifier: Modifier = Modifier, scaleX: Float = 1f) {
    AnimatedVisibility(
        modifier = modifier.fillMaxHeight(),
        visible = visible,
    ) {
        // The 12dp fade image is flipped horizontally about its centre by the graphicsLayer scale
        // when scaleX is negative.
        Image(
            painter = painterResource(R.drawable.se_toolbar_dimd),
            contentDescription = null,
            modifier = Modifier
                .width(12.dp)
                .graphicsLayer { this.scaleX = scaleX }
        )
    }
}

@Composable
internal fun rememberSecondaryItems(items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>): ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>> {
    // The filter runs again only when a different holder instance arrives, not when that holder's
    // value changes. It keeps the original order. For example, five items with two SECONDARY give
    // a new holder with those two, and an empty list gives an empty one.
    return remember(items) {
        ValueHolder(items.value.filter { it.importance == ItemImportance.SECONDARY })
    }
}
