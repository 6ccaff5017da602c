/*
 * Adds a toolbar icon for editing video info that offers a one-time tooltip. The icon's selected
 * state follows the inherited selected flow. rememberTooltipMeta checks a private preferences
 * file. If the first-shown key is absent, it returns tooltip metadata whose callback stores the
 * current time under that key, clears the state and asks the view model to hide the tooltip, so
 * later checks yield null.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarVideoComponentEvent
import com.navercorp.android.fennonia.editor.newfeature.tooltip.TooltipMeta
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarIconItem

class SEToolbarVideoComponentInfoItem :
    SEToolbarComponentItem(
        null,
        CommonResources.string.se_accessbility_btn_component_toolbar_video_info_edit,
        SEToolbarVideoComponentEvent.ButtonType.VIDEO_INFO,
    ) {

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        val selected by selected.collectAsStateWithLifecycle()

        MainToolbarIconItem(
            icon = EditorResources.drawable.se_toolbar_btn_selector_video_info,
            selected = selected,
            tooltipMeta = rememberTooltipMeta(),
            onClick = onClick,
        )
    }

    @Composable
    fun rememberTooltipMeta(model: ToolbarViewModel = viewModel()): TooltipMeta? {
        val context = LocalContext.current
        // The state is keyed on this item, so another item instance starts fresh; it begins as
        // null, so no tooltip shows until the effect has read preferences.
        val state = remember(this) { mutableStateOf<TooltipMeta?>(null) }
        // Runs in a coroutine after composition and repeats only when the item instance changes.
        LaunchedEffect(this) {
            val sharedPreferences = context.getSharedPreferences("videoInfoPopup", Context.MODE_PRIVATE)
            state.value =
                if (!sharedPreferences.contains("firstShownPopupTimeMillis")) {
                    TooltipMeta(
                        key = "firstShownPopupTimeMillis",
                        text = CommonResources.string.se_text_toolbar_tooltip_message_video_mediameta,
                        detachTimeOut = 3000,
                    ) {
                        // SharedPreferences.Editor.apply writes asynchronously; the key is stored
                        // before the state is cleared so the tooltip is not offered again.
                        sharedPreferences.edit().apply {
                            putLong("firstShownPopupTimeMillis", System.currentTimeMillis())
                            apply()
                        }
                        state.value = null
                        model.handleEvent(ToolbarEvent.HideTooltip)
                    }
                } else {
                    null
                }
        }

        // Returns null on first composition and whenever the key already exists.
        return state.value
    }
}
