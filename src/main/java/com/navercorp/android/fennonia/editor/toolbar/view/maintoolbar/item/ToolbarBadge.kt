/*
 * Draws the small red dot used as a new-feature badge on toolbar items and decides whether an item
 * should show it. ConstraintToolbarBadge pins the dot to the top-end corner of another reference
 * inside a ConstraintLayout. rememberBadgeMeta checks the toolbar rules, the item's flag and
 * NewFeatureBadge inside a coroutine. When all three agree, it returns a BadgeMeta whose callback
 * marks the feature seen and hides the badge.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.viewmodel.compose.viewModel

import newfeature.BadgeMeta
import newfeature.NewFeatureBadge
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent as ToolbarItemEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

@Composable
fun ConstraintLayoutScope.ConstraintToolbarBadge(
    contentRef: ConstrainedLayoutReference,
    badgeRef: ConstrainedLayoutReference
) {
    val badgeSize = 5.dp
    // With the 5.dp size, the dot is shifted 5.dp right of the content's end and 2.5.dp up, so
    // half of it rises above the content's top edge.
    val xOffset = badgeSize
    val yOffset = -(badgeSize / 2)

    ToolbarBadge(
        modifier = Modifier
            .constrainAs(badgeRef) {
                start.linkTo(contentRef.end)
                top.linkTo(contentRef.top)
            }
            .offset(xOffset, yOffset),
        diameter = badgeSize,
    )
}

@Composable
fun ToolbarBadge(modifier: Modifier = Modifier, diameter: Dp = 5.dp) {
    Box(modifier.size(diameter).clip(CircleShape).background(Color(0xFFFF3636)))
}

@Composable
fun rememberBadgeMeta(
    item: SEToolbarBaseItem<out ToolbarItemEvent>,
    viewModel: ToolbarViewModel = viewModel(),
): BadgeMeta? {
    // Keyed on item, so a new item starts with no badge until the effect below has run. Its first
    // composition therefore returns null.
    val badgeMeta = remember(item) { mutableStateOf<BadgeMeta?>(null) }
    val context = LocalContext.current

    LaunchedEffect(item) {
        val featureKey = item.featureKey
        // The badge shows only if the rules expose new-feature badges, the item allows a badge,
        // and shouldShow agrees.
        badgeMeta.value = if (viewModel.toolbarItemRules.canExposeNewFeatureBadge && item.couldShowNewFeatureBadge &&
            NewFeatureBadge.shouldShowBadge(context, featureKey, item.itemKey)) {
                BadgeMeta(
                    key = featureKey,
                    itemKey = item.itemKey
                ) {
                    // Clearing the state right after marking the feature seen removes the badge at
                    // once, without waiting for the effect to run again.
                    NewFeatureBadge.markFeatureSeen(context, featureKey, item.itemKey)
                    badgeMeta.value = null
                }
            } else {
                null
            }
    }

    return badgeMeta.value
}
