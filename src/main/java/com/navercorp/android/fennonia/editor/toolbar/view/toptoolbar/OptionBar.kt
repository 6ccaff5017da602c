/*
 * Draws the top toolbar's option bar: a divider above a horizontally scrolling row of item
 * buttons, animated whenever the item list changes. AnimatedOptionBar runs AnimatedContent on the
 * pair of items and parentItems, and OptionBar fills each animated child with a row. A non-null
 * parentItems marks a sub-level, which gets a back button and a backward-scroll indicator. One
 * remembered LazyListState is shared by the incoming row, while the top level caches its scroll
 * index and offset so it can restore them unless resetScrollState is true.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent.ToggleOptionBar
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.ScrollableIndicator
import com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.item.OptionBarItemBack
import app.sticker2.ToolbarItemHolder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import holder.ValueHolder

@Composable
private fun AnimatedOptionBar(
    items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
    parentItems: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>?,
    content: @Composable AnimatedVisibilityScope.(
        items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
        parentItems: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>?
    ) -> Unit,
) {
    // The pair is the target state, so a new transition starts when either list holder differs
    // from the previous pair by equals.
    AnimatedContent(
        targetState = items to parentItems,
        transitionSpec = {
            if (targetState.second == null) {
                // A null parentItems means the top level is coming back, so it only cross-fades.
                fadeIn() togetherWith fadeOut()
            } else {
                // Passing the full width as the initial x offset makes the sub-level start one
                // width to the right and slide left into place; at a 360 px width it starts at x =
                // 360.
                slideInHorizontally { it } togetherWith fadeOut()
            }
        },
        label = "OptionBar animation"
    ) {
        // During a transition this runs for both the outgoing and the incoming child, each with
        // its own pair.
        content(it.first, it.second)
    }
}

@Composable
fun OptionBar(
    items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
    parentItems: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>?,
    backButtonNClickCode: String?,
    resetScrollState: Boolean = true,
    viewModel: ToolbarViewModel = viewModel(),
) {
    val style = toolbarStyle.topToolbar.optionBar

    Column(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.se_toolbar_optionbar_container_height))
            .background(style.backgroundColor),
    ) {
        Divider(color = colorResource(id = R.color.se_toolbar_divider_color))

        // Hoisted outside AnimatedOptionBar and bound to the incoming content; outgoing content
        // switches to its own copy during a transition.
        val lazyListState = rememberLazyListState()
        // These lambda parameters shadow the outer ones, so each child draws the lists it was
        // created for, not the newest ones.
        AnimatedOptionBar(items, parentItems) { items, parentItems ->
            val isExiting = transition.targetState == EnterExitState.PostExit
            // Keyed on isExiting, this snapshots the shared position once the child starts
            // leaving, so the outgoing row stays where it was while the shared state is reset for
            // the incoming row.
            val exitingListState = remember(isExiting) {
                LazyListState(lazyListState.firstVisibleItemIndex, lazyListState.firstVisibleItemScrollOffset)
            }
            val rowListState = if (isExiting) exitingListState else lazyListState
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Back button
                if (parentItems != null) {
                    // Shown only on sub-levels; it receives the parent list and the optional click
                    // code.
                    OptionBarItemBack(parentItems, backButtonNClickCode)
                }

                Box(modifier = Modifier.fillMaxWidth()) {
                    if (parentItems != null) {
                        // Follows rowListState, so a leaving row's indicator reflects its frozen
                        // copy rather than the shared state.
                        ScrollableIndicator(
                            rowListState.canScrollBackward,
                            Modifier.align(Alignment.CenterStart),
                            -1f,
                        )
                    }

                    // Item List
                    LazyRow(
                        modifier = Modifier.fillMaxSize(),
                        state = rowListState,
                        contentPadding = PaddingValues(
                            start = if (parentItems != null) 0.dp else 13.dp,
                            end = 13.dp,
                        ),
                        horizontalArrangement = Arrangement.spacedBy(style.divider),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A click posts the item, wrapped in a ToolbarItemHolder, to the view
                        // model's event bus.
                        items(items.value) { item ->
                            item.OptionBarContent {
                                viewModel.eventBus.post(ToolbarItemHolder(item))
                            }
                        }
                    }
                    // Restarts when this child's items change and resets the shared state, not
                    // rowListState, to the first item.
                    LaunchedEffect(items) {
                        lazyListState.scrollToItem(0)
                    }
                }
            }
        }

        // Null until the first index is collected. A null index falls back to 0 below, the same as
        // a reset.
        var cachedScrollIndex by remember { mutableStateOf<Int?>(null) }
        var cachedScrollOffset by remember { mutableIntStateOf(0) }

        // Sub-levels start at the beginning; the top level restores its cached position and keeps tracking it
        LaunchedEffect(items) {
            if (parentItems != null) {
                lazyListState.scrollToItem(0)
                return@LaunchedEffect
            }
            // With resetScrollState true, takeUnless yields null for both values, so the row goes
            // to (0, 0). With it false and a cached index 4, offset 20, it goes to (4, 20).
            lazyListState.scrollToItem(
                cachedScrollIndex.takeUnless { resetScrollState } ?: 0,
                cachedScrollOffset.takeUnless { resetScrollState } ?: 0,
            )
            // Both collectors live in this effect's scope and are cancelled when items changes.
            // distinctUntilChanged skips repeated values before they are written to the cache.
            launch {
                snapshotFlow { lazyListState.firstVisibleItemIndex }
                    .distinctUntilChanged()
                    .collectLatest { cachedScrollIndex = it }
            }
            launch {
                snapshotFlow { lazyListState.firstVisibleItemScrollOffset }
                    .distinctUntilChanged()
                    .collectLatest { cachedScrollOffset = it }
            }
        }
    }

    // Active while OptionBar is composed; system back closes the option bar through the view model
    // instead of leaving the screen.
    BackHandler {
        viewModel.handleEvent(ToggleOptionBar(false))
    }
}
