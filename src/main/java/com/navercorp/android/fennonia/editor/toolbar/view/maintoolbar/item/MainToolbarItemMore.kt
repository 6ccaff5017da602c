/*
 * Renders the main toolbar's more button: each tap logs whether it is opening or closing the more
 * toolbar, then asks the view model to flip that toolbar's visibility. The icon, selection state
 * and tooltip are passed on to MainToolbarIconItem.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.newfeature.tooltip.SEToolbarItemTooltip
import com.navercorp.android.fennonia.editor.newfeature.tooltip.rememberTooltipMeta
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.fennonia.logging.nlog.logClick

@Composable
fun MainToolbarItemMore(
    selected: Boolean,
    tooltip: SEToolbarItemTooltip?,
    viewModel: ToolbarViewModel = viewModel(),
) {
    // Keyed on selected, so the lambda is rebuilt whenever selection changes and never sends a
    // stale visible value or log key.
    val onClick: () -> Unit = remember(selected) {
        {
            val clickLog = if (selected) "rdb.moreclose" else "rdb.moreopen"
            logClick(clickLog)
            viewModel.handleEvent(ToolbarEvent.ToggleMoreToolbar(visible = !selected))
        }
    }
    MainToolbarIconItem(
        icon = R.drawable.se_toolbar_btn_selector_icon_more,
        selected = selected,
        onClick = onClick,
        tooltipMeta = rememberTooltipMeta(tooltip),
    )
}
