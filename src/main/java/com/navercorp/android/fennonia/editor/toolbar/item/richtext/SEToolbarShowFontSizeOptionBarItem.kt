/*
 * Renders a font-size toolbar control in two places, the main toolbar and the option bar. Each
 * shows the display label of the current size and, when tapped, opens a list of every size for
 * this item's key. Both read the current size code from fontSizeFlow and the size table from
 * fontSizeResource. A tap logs a click, builds the option list with the current size marked, posts
 * a StickerConfig to the view model's event bus, and then asks the view model to show that list
 * with a back click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextResource
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.FontSizeToolbarItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarTextItem
import com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.item.OptionBarTextItem
import com.navercorp.fennonia.logging.nlog.logClick
import app.sticker2.StickerConfig

class SEToolbarShowFontSizeOptionBarItem(
    itemType: String,
    fontSizeResource: SEEditorTextResource
) : FontSizeToolbarItem(itemType, fontSizeResource) {

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        val toolbarViewModel = viewModel<ToolbarViewModel>()
        val fontSizeCode by fontSizeFlow.collectAsStateWithLifecycle()
        // The derived state recomputes whenever the collected fontSizeCode changes, even though
        // remember has no keys. A null code falls back to the default key for the label. If the
        // table has no entry for the key, the label is an empty string.
        val fontSizeText by remember {
            derivedStateOf {
            fontSizeResource.getSizesFor(itemKey).let {
                    it[fontSizeCode ?: fontSizeResource.getDefaultSizeKey(itemKey)]
                }?.sizeForDisplay ?: ""
            }
        }
        // Reads the delegated state once, so the composable below gets a plain String.
        val fontSizeTextValue = fontSizeText

        // A new lambda is built on each recomposition, so it always uses the latest fontSizeCode.
        val onClickShowFontSizeList: () -> Unit = {
            logClick(nclickCode)
            val fontSizeOptionItems = fontSizeResource.getSizesFor(itemKey)
                .map { entry ->
                    RichTextFontSizeItem(
                        itemKey,
                        entry.key,
                        entry.value.sizeForDisplay,
                        fontSizeResource::resolveValue
                    )
                }
                .map { option ->
                    option.isSelected = fontSizeCode == option.size
                    // An option is marked only when its size equals the raw code; the default-key
                    // fallback used for the label is not applied here.
                    option
                }

            // Nclick code sent when going back from the font size list
            val backNclickCode = when (itemKey) {
                "sectionTitle" -> "rts*s.back"
                "quotation" -> "rtq*s.back"
                else -> "rty*s.back"
            }
            toolbarViewModel.eventBus.post(StickerConfig())
            toolbarViewModel.handleEvent(ToolbarEvent.ShowMainToolbarItemChildren(fontSizeOptionItems, backNclickCode))
        }

        // The main toolbar label uses 18.sp and opens the list through
        // ShowMainToolbarItemChildren.
        MainToolbarTextItem(fontSizeTextValue, 18.sp, onClick = onClickShowFontSizeList)
    }

    /**
     * Does the same work as MainToolbarContent but sends ShowOptionBarItemChildren instead.
     */
    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        val toolbarViewModel = viewModel<ToolbarViewModel>()
        val fontSizeCode by fontSizeFlow.collectAsStateWithLifecycle()
        val fontSizeText by remember {
            derivedStateOf {
            fontSizeResource.getSizesFor(itemKey).let {
                it[fontSizeCode ?: fontSizeResource.getDefaultSizeKey(itemKey)]
            }?.sizeForDisplay?: ""  }
        }
        val fontSizeTextValue = fontSizeText

        val onClickShowFontSizeList: () -> Unit = {
            logClick(nclickCode)
            val fontSizeOptionItems = fontSizeResource.getSizesFor(itemKey)
                .map { entry ->
                    RichTextFontSizeItem(
                        itemKey,
                        entry.key,
                        entry.value.sizeForDisplay,
                        fontSizeResource::resolveValue
                    )
                }
                .map { option ->
                    option.isSelected = fontSizeCode == option.size
                    option
                }

            // Nclick code sent when going back from the font size list
            val backNclickCode = when (itemKey) {
                "sectionTitle" -> "rts*s.back"
                "quotation" -> "rtq*s.back"
                else -> "rty*s.back"
            }
            toolbarViewModel.eventBus.post(StickerConfig())
            toolbarViewModel.handleEvent(ToolbarEvent.ShowOptionBarItemChildren(fontSizeOptionItems, backNclickCode))
        }

        // The option bar label uses 16.sp, which is smaller than the 18.sp used in the main
        // toolbar.
        OptionBarTextItem(fontSizeTextValue, 16.sp, onClick = onClickShowFontSizeList)
    }
}
