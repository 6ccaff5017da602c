/*
 * Supplies the toolbar button that opens or closes the text option bar. It shows it in the main
 * toolbar as a selectable icon and in the "more" toolbar as a labelled entry. Each composable
 * collects the base item's `selected` flow and wraps the caller's click handler. The wrapped
 * handler runs that handler first, then sends `ToggleOptionBar` to the shared `ToolbarViewModel`
 * with the opposite of the current selection.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.TextToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.ToolbarItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.item.MoreToolbarItem
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarItem

/**
 * The toolbar button for text options. Clicking it toggles the option bar, and its selected state
 * comes from isSelected.
 */
@Stable
class SEToolbarRichTextItem : SEToolbarBaseItem<TextToolbarEvent>(
    icon = EditorResources.drawable.se_toolbar_btn_selector_text,
    contentDescription = CommonResources.string.se_accessbility_btn_toolbar_text,
    optionBarIcon = EditorResources.drawable.se_toolbar_btn_selector_more_text,
), ToolbarItem {

    override val itemType: SEToolbarItemRules.SEToolbarItemType get() = SEToolbarItemRules.SEToolbarItemType.TEXT

    /**
     * A new `TextToolbarEvent` is built on every read, so callers never share an instance.
     */
    override val event: TextToolbarEvent
        get() {
        return TextToolbarEvent()
    }

    /**
     * The code names the action the click is about to perform: close while selected, open
     * otherwise.
     */
    override val nclickCode: String
        get() {
        return if (isSelected) "rdb.textbarclose" else "rdb.textbaropen"
    }

    @Composable
    override fun MainToolbarContent(
        onClick: () -> Unit,
    ) {

        // `viewModel()` resolves the `ToolbarViewModel` from the current owner, so the main and
        // more variants reach the same instance when they share an owner.
        val viewModel: ToolbarViewModel = viewModel()
        val isSelectedState = selected.collectAsStateWithLifecycle()

        // `remember` has no keys, so the lambda is built once. It reads `isSelectedState.value`
        // only when clicked, so it toggles against the latest selection. For example, if selected
        // is true, it sends `ToggleOptionBar(false)`.
        val onClickUpdated = remember {
            {
                onClick()

                // This runs after the caller's `onClick`, so the caller's handling happens before
                // the option bar state changes.
                viewModel.handleEvent(
                    ToolbarEvent.ToggleOptionBar(isSelectedState.value.not()),
                )
            }
        }

        MainToolbarItem(
            selected = isSelectedState.value,
            icon = icon,
            onClick = onClickUpdated,
        )
    }

    @Composable
    override fun MoreToolbarContent(
        onClick: () -> Unit,
    ) {
        val viewModel: ToolbarViewModel = viewModel()
        // `MoreToolbarItem` receives no selected flag, but the state is still collected so the
        // toggle event gets the current value.
        val isSelectedState = selected.collectAsStateWithLifecycle()

        val onClickUpdated = remember {
            {
                onClick()

                viewModel.handleEvent(
                    ToolbarEvent.ToggleOptionBar(isSelectedState.value.not()),
                )
            }
        }

        MoreToolbarItem(
            icon = icon,
            label = label,
            contentDescription = contentDescription,
            onClick = onClickUpdated,
        )
    }
}
