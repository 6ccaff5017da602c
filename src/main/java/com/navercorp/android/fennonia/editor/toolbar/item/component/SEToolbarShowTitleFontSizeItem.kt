/*
 * Shows the document title's current font size as a text label in the main toolbar. Tapping it
 * opens a list of every title size as child items. The label is derived from fontSizeFlow and the
 * resource's size table. On tap, the item logs the click, builds one SEToolbarTitleFontSizeItem
 * per size, marks the one matching the current code as selected, and passes the list to the
 * ToolbarViewModel with a back code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextResource
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.FontSizeToolbarItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarTextItem
import com.navercorp.fennonia.logging.nlog.logClick

class SEToolbarShowTitleFontSizeItem(
    fontSizeResource: SEEditorTextResource,
) : FontSizeToolbarItem(
    itemKey = "documentTitle",
    fontSizeResource = fontSizeResource,
) {

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        val model: ToolbarViewModel = viewModel()

        val fontSizeCode = fontSizeFlow.collectAsStateWithLifecycle()
        // remember has no keys, so one derived state lives as long as the composable; it
        // recomputes because it reads fontSizeCode.value, which changes with the flow.
        val fontSizeDisplay = remember {
            derivedStateOf {
                val fontSizes = fontSizeResource.getSizesFor(itemKey)
                // The default size is used only while no font size code is set
                val fontSize =
                    fontSizes[fontSizeCode.value ?: fontSizeResource.getDefaultSizeKey(itemKey)]
                fontSize?.sizeForDisplay ?: ""
            }
        }

        MainToolbarTextItem(
            label = fontSizeDisplay.value,
            fontSize = 18.sp,
        ) {
            logClick(nclickCode)

            // Each child converts a span value back into a size code through resolveValue for this
            // itemKey.
            val items = fontSizeResource.getSizesFor(itemKey).map { fontSize ->
                SEToolbarTitleFontSizeItem(fontSize.key, fontSize.value.sizeForDisplay) { spanValue ->
                    fontSizeResource.resolveValue(itemKey, spanValue)
                }
            }.map { item ->
                item.apply {
                    // The code is read when the list is built, so the selection matches the size
                    // that is current at the moment the list opens.
                    val selected = fontSizeCode.value == item.size
                    this.isSelected = selected
                }
            }
            model.handleEvent(ToolbarEvent.ShowMainToolbarItemChildren(items, "rpt.fontsizeback"))
        }
    }
}
