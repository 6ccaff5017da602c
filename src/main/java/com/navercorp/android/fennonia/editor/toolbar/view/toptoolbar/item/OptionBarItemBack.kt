/*
 * Draws the option bar's back icon. When it is tapped, it logs the click and sends the toolbar
 * view model an event carrying the parent item list. A single interaction source feeds both the
 * clickable modifier and the pressed-state read, so the icon tint changes while a finger is held
 * on it.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.item

import holder.ValueHolder
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent as ToolbarItemEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle
import com.navercorp.fennonia.logging.nlog.logClick

@Composable
fun OptionBarItemBack(
    parentItems: ValueHolder<List<SEToolbarBaseItem<ToolbarItemEvent>>>,
    nClickCode: String?,
    viewModel: ToolbarViewModel = viewModel()
) {
    // Remembered so the same source survives recomposition, and it is shared with clickable below
    // so isPressed reflects touches on this icon only.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Rebuilt when parentItems, nClickCode or viewModel change between compositions
    val onClick: () -> Unit = remember(parentItems, nClickCode, viewModel) {
        {
            // This runs on each click, so parentItems.value is read at click time rather than during
            // composition.
            logClick(nClickCode)
            // The event carries the list held in parentItems at the moment of the tap.
            viewModel.handleEvent(ToolbarEvent.OptionBarItemBackPressed(parentItems.value))
        }
    }
    // Tint follows the press state: LocalPrimaryColor while held, then back to the option bar item
    // color from toolbarStyle once released.
    val color = if (isPressed) LocalPrimaryColor.current else toolbarStyle.topToolbar.optionBar.item.color

    // Modifier order sets the touch area: the 7/2 dp padding sits outside the clickable, while the
    // 34 dp width and inner 6 dp padding sit inside it. That gives a 34 dp wide target around a 22
    // dp wide icon area. With indication null there is no ripple, so the tint change is the only
    // press feedback.
    Icon(
        painter = painterResource(id = EditorResources.drawable.se_toolbar_back_normal),
        contentDescription = stringResource(CommonResources.string.se_accessbility_btn_toolbar_back),
        modifier = Modifier
            .padding(start = 7.dp, end = 2.dp)
            .width(34.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .padding(6.dp),
        tint = color
    )
}
