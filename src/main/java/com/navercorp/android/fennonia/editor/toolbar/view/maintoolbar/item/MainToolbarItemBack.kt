/*
 * Draws the main toolbar's back icon; a tap logs the click code and sends
 * MainToolbarItemBackPressed to the view model with the parent items and display type. One
 * remembered interaction source serves both the click handling and the pressed state. While the
 * icon is held it is tinted with the primary color from the composition, and otherwise with the
 * toolbar style's default item color. No ripple or other press indication is drawn, so the tint is
 * the only visual feedback.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarMainDisplayType
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent.MainToolbarItemBackPressed
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle
import com.navercorp.fennonia.logging.nlog.logClick
import holder.ValueHolder

@Composable
internal fun MainToolbarItemBack(
    parentItems: ValueHolder<List<SEToolbarBaseItem<ToolbarEvent>>>,
    backButtonNClickCode: String?,
    displayType: ToolbarMainDisplayType,
    viewModel: ToolbarViewModel = viewModel(),
) {
    // Remembered so the same source survives recomposition; collecting its pressed state
    // recomposes this icon on press and release.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Remembered with keys, so this lambda is rebuilt when parentItems, backButtonNClickCode,
    // displayType or viewModel change between compositions.
    val onClick = remember(parentItems, backButtonNClickCode, displayType, viewModel) {
        {
            // The code is passed as given, null included.
            logClick(backButtonNClickCode)
            // parentItems.value is read when the tap happens, not when the lambda is built, so the
            // event carries the holder's list at that moment.
            viewModel.handleEvent(
                MainToolbarItemBackPressed(
                    parentItems.value,
                    displayType,
                ),
            )
        }
    }

    // Modifier order sets the sizes: the outer 7dp start and 2dp end padding lies outside the tap
    // area, and size gives a 34dp touch target. The 6dp padding after clickable shrinks only the
    // drawn icon, to 34 - 2×6 = 22dp.
    Icon(
        painter = painterResource(id = R.drawable.se_toolbar_back_normal),
        contentDescription = null,
        modifier =
            Modifier
                .padding(start = 7.dp, end = 2.dp)
                .size(34.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                ).padding(6.dp),
        tint =
            if (isPressed) {
                // Read during composition, so the tint switches on the recomposition that
                // isPressed triggers.
                LocalPrimaryColor.current
            } else {
                toolbarStyle.mainToolbar.default.item.color
            },
    )
}
