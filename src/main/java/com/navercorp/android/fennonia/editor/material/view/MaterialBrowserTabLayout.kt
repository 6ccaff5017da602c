/*
 * Renders a horizontally scrolling row of tabs labelled from string resources, with a divider and
 * an underline on the selected tab. MaterialBrowserTabLayout reads the tab style from a
 * composition local and picks spacing and alignment from the window size class of the available
 * width. It then emits one Tab per item. Each Tab records its own measured size and passes it back
 * when clicked, so the row can work out a scroll offset that moves that tab toward the middle.
 * Selection is not stored here: the caller supplies selectedTabIndex and must change it in
 * response to onTabSelect.
 */
package com.navercorp.android.fennonia.editor.material.view

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import holder.ValueHolder
import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle
import com.navercorp.android.fennonia.editor.material.model.SEMaterialBrowserStyle
import kotlinx.coroutines.launch

/**
 * Items are string resource ids read by position. Each position is compared with selectedTabIndex,
 * so an index outside the list marks no tab as selected.
 */
@Composable
fun MaterialBrowserTabLayout(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    items: ValueHolder<List<Int>> = ValueHolder(emptyList()),
    onTabSelect: (tabIndex: Int) -> Unit = {},
) {
    val tabStyle = LocalMaterialBrowserStyle.current.tabStyle

    BoxWithConstraints {
        // The Compact class gives 10dp gaps with tabs packed to the start. Any other class gives
        // 20dp gaps, and the tabs are centred when they are narrower than the row.
        val wsc = rememberWindowSizeClass(maxWidth)
        // This is half the available width in pixels, truncated. For example, 360dp at density 3
        // is 1080px, giving 540.
        val halfScreenWidth = LocalDensity.current.run {
            maxWidth.toPx() / 2
        }.toInt()
        val arrangementSpace = if (wsc == WindowSizeClass.Compact) 10.dp else 20.dp
        // The gap is converted to pixels so it can be combined with the pixel sizes that tabs
        // report.
        val horizontalArrangementSpaceWidth = LocalDensity.current.run {
            arrangementSpace.toPx()
        }.toInt()
        val lazyListState = rememberLazyListState()
        // animateScrollToItem suspends, so the click handler needs this composition-bound scope to
        // launch it.
        val scope = rememberCoroutineScope()

        LazyRow(
            modifier = modifier,
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(
                arrangementSpace,
                if (wsc == WindowSizeClass.Compact) Alignment.Start else Alignment.CenterHorizontally
            ),
        ) {
            // Both the count and each label come from the same list, which is read during
            // composition.
            items(items.value.size) { tabIndex ->
                val displayName = items.value[tabIndex]

                Tab(
                    selected = tabIndex == selectedTabIndex,
                    displayName = displayName,
                    style = tabStyle,
                    onClick = { tabSize ->
                        onTabSelect(tabIndex)

                        // Scroll so that the clicked tab moves towards the middle of the row
                        scope.launch {
                            // The offset is half the tab's width, plus two gaps, minus half the
                            // row width. For example, a 200px tab with 30px gaps on a 540px
                            // half-width gives 100 + 60 - 540 = -380.
                            lazyListState.animateScrollToItem(
                                tabIndex,
                                tabSize.width / 2 + (horizontalArrangementSpaceWidth * 2) - halfScreenWidth
                            )
                        }
                    }
                )
            }
        }
        // The divider is placed in the same box as the row and is given no alignment, so it takes
        // the box's default top-start position.
        Divider(
            color = tabStyle.dividerColor,
        )
    }
}

/**
 * The preview shows five identical placeholder labels with the second one selected, at a fixed
 * 50dp height.
 */
@Preview(device = Devices.PHONE)
@Composable
private fun MaterialBrowserTabLayoutPreview() {
    MaterialBrowserTabLayout(
        selectedTabIndex = 1,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        items = ValueHolder(
            listOf(
                android.R.string.untitled,
                android.R.string.untitled,
                android.R.string.untitled,
                android.R.string.untitled,
                android.R.string.untitled,
            )
        ),
    )
}

/**
 * This has the same content as the phone preview, shown at tablet width so the non-compact spacing
 * and centring are visible.
 */
@Preview(device = Devices.TABLET)
@Composable
private fun MaterialBrowserTabLayoutTabletPreview() {
    MaterialBrowserTabLayout(
        selectedTabIndex = 1,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        items = ValueHolder(
            listOf(
                android.R.string.untitled,
                android.R.string.untitled,
                android.R.string.untitled,
                android.R.string.untitled,
                android.R.string.untitled,
            )
        ),
    )
}

@Composable
private fun Tab(
    selected: Boolean,
    @StringRes displayName: Int,
    style: SEMaterialBrowserStyle.TabStyle = SEMaterialBrowserStyle.TabStyle.DEFAULT,
    onClick: (IntSize) -> Unit = {},
) {
    // Until the first layout pass the size is IntSize.Zero, so a click that arrives earlier
    // reports zero width.
    var tabSize by remember { mutableStateOf(IntSize.Zero) }

    // The ripple is turned off. Because onSizeChanged comes after the click modifier, it reports
    // the size of the whole tab layout.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .rippleClickable(
                ripple = false,
                onClick = {
                    onClick(tabSize)
                },
            )
            .onSizeChanged { intSize ->
                tabSize = intSize
            }
    ) {
        val (name, indicator) = createRefs()

        // Only the text style changes between the selected and unselected states.
        ProvideSETextStyle(if (selected) style.selectedTextStyle else style.unSelectedTextStyle) {
            Text(
                text = stringResource(displayName),
                modifier = Modifier.constrainAs(name) {
                    // The label is linked to both the top and the bottom of the parent, which
                    // centres it vertically.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }.padding(horizontal = 6.dp)
            )
        }

        // The underline is composed only for the selected tab. Unselected tabs have no indicator
        // at all.
        if (selected) {
            Box(
                modifier = Modifier.constrainAs(indicator) {
                    start.linkTo(name.start)
                    end.linkTo(name.end)
                    bottom.linkTo(parent.bottom)
                    // The indicator stretches between the label's start and end. Because padding
                    // follows constrainAs, those bounds include the 6dp on each side.
                    width = Dimension.fillToConstraints
                }.height(3.dp).background(color = style.indicatorColor)
            )
        }
    }

}
