/*
 * Builds the main editor toolbar as a fixed-height strip with a divider on top. Below the divider
 * is a row with primary items at the trailing edge and secondary items filling the rest. The
 * secondary items are shown either as a horizontal scroller or as a width-fitted flex row,
 * depending on the display type. In the flex case a custom measure policy places as many secondary
 * items as fit and appends a more button. It sends the items that did not fit to ToolbarViewModel
 * through SetMoreToolbarItems and decides whether the more button shows a tooltip, which
 * MainToolbarItemMore reads from composition state.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.newfeature.tooltip.SEToolbarItemTooltip
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent.SetMoreToolbarItems
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarItemMore
import display.DisplayType
import holder.ValueHolder
import app.sticker2.ToolbarItemHolder

@Composable
fun DefaultToolbar(
    items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
    parent: ToolbarViewModel.UiState.MainToolbarKind.Default?,
    backButtonNClickCode: String?,
    displayType: DisplayType,
    moreToolbarShown: Boolean
) {
    // The single toolbar item height dimension sets the height of the whole toolbar column.
    val toolbarItemBorderHeight = dimensionResource(R.dimen.se_toolbar_item_height)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(toolbarItemBorderHeight)
            .background(
                color = toolbarStyle.mainToolbar.default.backgroundColor,
            ),
    ) {
        Divider(color = colorResource(R.color.se_toolbar_divider_color))

        // RTL 배치: 주요 아이템이 오른쪽 끝에, 보조 아이템이 그 왼쪽에 놓인다
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val primaryItems = rememberPrimaryItems(items)
                val secondaryItems = rememberSecondaryItems(items)

                if (primaryItems.value.isNotEmpty()) {
                    // Each child switches back to left-to-right, so only the order of siblings in
                    // the row is mirrored, not the content inside them.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        PrimaryItems(primaryItems)
                    }
                }

                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // Display types other than Horizontal and Flex render no secondary items.
                    when (displayType) {
                        is DisplayType.Horizontal -> {
                            // The last argument tells the scroller whether primary items take up
                            // part of the row.
                            HorizontalScrollSecondaryItems(
                                secondaryItems,
                                parent,
                                backButtonNClickCode,
                                primaryItems.value.isNotEmpty()
                            )
                        }

                        is DisplayType.Flex -> {
                            // maxItem from the display type caps how many secondary items can
                            // appear before the more button.
                            FlexSecondaryItems(items = secondaryItems, maxItemCount = displayType.maxItem, moreToolbarShown = moreToolbarShown)
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}

@Composable
private fun FlexSecondaryItems(
    items: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
    maxItemCount: Int,
    moreToolbarShown: Boolean,
    viewModel: ToolbarViewModel = viewModel()
) {
    val arrangement = Arrangement.spacedBy(toolbarStyle.mainToolbar.default.divider)

    // Keyed on the items holder, so a new holder resets the tooltip to null until the next measure
    // pass sets it.
    var tooltipState by remember(items) { mutableStateOf<SEToolbarItemTooltip?>(null) }

    // Returns the configured tooltip only when an overflowed item's class is exactly the rule's
    // toolbarItem class; an empty list or a missing rule gives null.
    fun resolveTooltip(items: List<SEToolbarBaseItem<ToolbarEvent>>): SEToolbarItemTooltip? {
        val tooltipItem = viewModel.toolbarItemRules.toolbarTooltip
        return if (items.isNotEmpty() && items.any { it::class.java == tooltipItem?.toolbarItem }) {
            tooltipItem
        } else {
            null
        }
    }

    // Rebuilt when the items, spacing, item cap or view model change, so the overflow split is
    // recomputed for the new inputs.
    val measurePolicy = remember(items, arrangement, maxItemCount, viewModel) {
        MeasurePolicy { measurables, outerConstraints ->
            val placeables = mutableListOf<Placeable>()
            var usedWidth = 0
            val spacing = arrangement.spacing.roundToPx()
            // 마지막 measurable 은 더보기 버튼
            val morePlaceable = measurables.last().measure(Constraints(maxWidth = outerConstraints.maxWidth))
            // Index of the more button; item measurables occupy indices 0 until lastIndex.
            val lastIndex = measurables.size - 1

            // 현재 아이템과 (뒤에 아이템이 남으면) 더보기 버튼까지 한 줄에 들어가는지 확인
            fun canPlace(placeable: Placeable, index: Int): Boolean {
                // Indices 0 to maxItemCount-1 may be placed, so the item at maxItemCount and every
                // later one overflow.
                if (index == maxItemCount) {
                    return false
                }
                // The final item needs no room for the more button because, if it fits, nothing
                // overflows and the button is not placed.
                val moreWidth = if (index == lastIndex - 1) 0 else morePlaceable.width + spacing
                // Example: maxWidth 300, spacing 8, items 60 wide and a more button 40 wide.
                // Indices 0 to 2 each need usedWidth+8+60+48 and fit, leaving usedWidth at 204. A
                // non-final index 3 would need 320 and overflows, while as the final item it needs
                // only 272 and fits.
                return usedWidth + spacing + placeable.width + moreWidth <= outerConstraints.maxWidth
            }

            for (index in 0 until lastIndex) {
                val placeable = measurables[index].measure(Constraints(maxWidth = outerConstraints.maxWidth))
                if (!canPlace(placeable, index)) {
                    // Placement stops at the first failure, so the overflow is every item from the
                    // current index onward, taken from the end of the list.
                    val overflowItems = items.value.takeLast(items.value.size - placeables.size)
                    tooltipState = resolveTooltip(overflowItems)
                    // This runs during measurement, so each relayout resends the current overflow
                    // list to the view model.
                    viewModel.handleEvent(SetMoreToolbarItems(overflowItems))
                    break
                }
                // Spacing is added before each placed item, including the first, matching the sum
                // checked in canPlace.
                usedWidth += spacing
                placeables.add(placeable)
                usedWidth += placeable.width
            }

            // Fewer placed items than item measurables means something overflowed and the more
            // button is shown; otherwise the view model's more list is cleared.
            if (lastIndex > placeables.size) {
                placeables.add(morePlaceable)
            } else {
                viewModel.handleEvent(SetMoreToolbarItems(emptyList()))
            }

            // Each slot spans its width plus the gap after it, except the last slot, so items pack
            // from the start edge with equal gaps.
            val sizes = IntArray(placeables.size) { index ->
                placeables[index].width + (if (index < placeables.lastIndex) spacing else 0)
            }
            val positions = IntArray(placeables.size) { 0 }
            // Arrangement.Top acts as a start-aligned packer here: positions become running sums
            // of sizes, for example 0, 68, 136 for 68-wide slots.
            with(Arrangement.Top) {
                arrange(outerConstraints.maxWidth, sizes, positions)
            }

            // The layout takes the full incoming bounds and centres each child vertically.
            layout(outerConstraints.maxWidth, outerConstraints.maxHeight) {
                placeables.forEachIndexed { index, placeable ->
                    placeable.place(
                        x = positions[index],
                        y = (outerConstraints.maxHeight - placeable.height) / 2
                    )
                }
            }
        }
    }

    // Children are emitted in item order with the more button last, which the measure policy
    // relies on when it treats the final measurable as the button.
    Layout(
        content = {
            items.value.forEach { item ->
                val onClick: () -> Unit = remember(item) {
                    { viewModel.eventBus.post(ToolbarItemHolder(item)) }
                }
                // A click posts the item, wrapped in ToolbarItemHolder, to the view model's event
                // bus through a lambda remembered per item.
                item.MainToolbarContent(onClick)
            }

            MainToolbarItemMore(moreToolbarShown, tooltipState)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 13.dp),
        measurePolicy = measurePolicy,
    )
}
