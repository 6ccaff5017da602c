/*
 * Toolbar item for an image component whose main-toolbar icon follows the current alignment.
 * Setting alignment picks a drawable and pushes it into a state flow. The composable content
 * collects that flow, so the icon redraws when the value changes. The click event is built once
 * from the button type given to the constructor.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarImageComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarIconItem
import com.navercorp.fennonia.core.utils.SEAlignment
import kotlinx.coroutines.flow.MutableStateFlow

@Stable
class SEToolbarImageAlignItem(type: SEToolbarImageComponentEvent.ButtonType) :
    SEToolbarBaseItem<SEToolbarImageComponentEvent>(
    ) {

    /**
     * Starts at the left-align icon to match the initial LEFT alignment, because the setter does
     * not run for a property's initial value, so these two defaults must agree.
     */
    private val _mainToolbarForegroundIconId = MutableStateFlow(
        EditorResources.drawable.se_toolbar_btn_selector_align_left
    )

    var alignment: SEAlignment = SEAlignment.LEFT
        set(value) {
            val alignIcon = when (value) {
                SEAlignment.LEFT -> EditorResources.drawable.se_toolbar_btn_selector_align_left
                SEAlignment.CENTER -> EditorResources.drawable.se_toolbar_btn_selector_align_center
                SEAlignment.RIGHT -> EditorResources.drawable.se_toolbar_btn_selector_align_right
                SEAlignment.JUSTIFY -> EditorResources.drawable.se_toolbar_btn_selector_align_justify
            }
            // Setting the same alignment again still writes the flow, but a state flow ignores a
            // value equal to its current one, so no redraw follows.
            _mainToolbarForegroundIconId.value = alignIcon
            field = value
        }

    /**
     * Built once from the constructor's button type, and event returns this instance on each read.
     */
    private var componentEvent: SEToolbarImageComponentEvent =
        SEToolbarImageComponentEvent(type)

    override val event: SEToolbarImageComponentEvent
        get() = componentEvent

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        // Collected with lifecycle awareness, so new icons are only gathered while the lifecycle
        // is at least started.
        val mainToolbarForegroundIconId by _mainToolbarForegroundIconId.collectAsStateWithLifecycle()
        MainToolbarIconItem(icon = mainToolbarForegroundIconId, onClick = onClick)
    }
}
