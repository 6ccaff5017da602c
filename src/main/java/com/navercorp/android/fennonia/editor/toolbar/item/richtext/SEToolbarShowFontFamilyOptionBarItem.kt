/*
 * Shows the current font family's name as a tappable text item, either in the main toolbar or in
 * the option bar, and opens a list of font family choices when tapped. Both renderings read the
 * same fontFamilyFlow inherited from FontFamilyToolbarItem, so the label follows the latest
 * emitted value. On click, each rendering logs nclickCode and then sends an event to the shared
 * ToolbarViewModel. The event carries one RichTextFontFamilyItem per value from
 * fontFamilyResource, with the current one marked selected, plus a back-button click code that
 * depends on whether itemKey is "sectionTitle".
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.android.fennonia.editor.newfeature.tooltip.rememberOptionBarTooltipMeta
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.FontFamilyToolbarItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarTextItem
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.rememberBadgeMeta
import com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.item.OptionBarTextItem
import com.navercorp.fennonia.logging.nlog.logClick

/**
 * 툴바 폰트 패밀리 항목
 * 폰트 패밀리를 선택할 수 있는 버튼
 */
class SEToolbarShowFontFamilyOptionBarItem(
    itemKey: String,
    fontFamilyResource: EditorFontFamilyResource,
) : FontFamilyToolbarItem(itemKey, fontFamilyResource) {
    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        // viewModel() resolves the instance from the current ViewModelStoreOwner, so this item
        // shares it with anything else in the same owner.
        val model: ToolbarViewModel = viewModel()
        // The label recomposes on each emission, and the click handler reads fontFamily.value at
        // click time, so the selection mark matches the latest font.
        val fontFamily = fontFamilyFlow.collectAsStateWithLifecycle()

        // Caps the item at 120dp wide; labels that need less width keep their own width.
        Box(Modifier.widthIn(max = 120.dp)) {
            MainToolbarTextItem(
                label = stringResource(fontFamily.value.stringResId),
                fontSize = 16.sp,
                badgeMeta = rememberBadgeMeta(this@SEToolbarShowFontFamilyOptionBarItem),
                tooltipMeta = rememberOptionBarTooltipMeta(this@SEToolbarShowFontFamilyOptionBarItem),
                onClick = {
                    logClick(nclickCode)
                    model.handleEvent(
                        ToolbarEvent.ShowMainToolbarItemChildren(
                            fontFamilyResource.getFontFamilyValues()
                                .map { RichTextFontFamilyItem(itemKey, it) }
                                .map {
                                    // Selection is matched by name. If the current font's name
                                    // equals none of the listed values, no child is marked, and if
                                    // several values share that name, all of them are marked.
                                    it.isSelected = fontFamily.value.name == it.fontFamily.name
                                    // Returns the same mutated instance so the list holds the
                                    // items with isSelected set.
                                    it
                                },
                            backButtonNClickCode =
                                if (itemKey == "sectionTitle") {
                                    "rts*f.back"
                                } else {
                                    "rty*f.back"
                                },
                        ),
                    )
                },
            )
        }
    }

    /**
     * Mirrors MainToolbarContent, but renders through OptionBarTextItem and emits
     * ShowOptionBarItemChildren so the children open from the option bar.
     */
    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        val model: ToolbarViewModel = viewModel()
        val fontFamily = fontFamilyFlow.collectAsStateWithLifecycle()

        Box(Modifier.widthIn(max = 120.dp)) {
            OptionBarTextItem(
                label = stringResource(fontFamily.value.stringResId),
                fontSize = 16.sp,
                badgeMeta = rememberBadgeMeta(this@SEToolbarShowFontFamilyOptionBarItem),
                tooltipMeta = rememberOptionBarTooltipMeta(this@SEToolbarShowFontFamilyOptionBarItem),
                onClick = {
                    logClick(nclickCode)
                    model.handleEvent(
                        ToolbarEvent.ShowOptionBarItemChildren(
                            fontFamilyResource.getFontFamilyValues()
                                .map { RichTextFontFamilyItem(itemKey, it) }
                                .map {
                                    // Uses the same name-based match as the main toolbar path, so
                                    // both entry points mark the same font.
                                    it.isSelected = fontFamily.value.name == it.fontFamily.name
                                    it
                                },
                            backButtonNClickCode =
                                if (itemKey == "sectionTitle") {
                                    "rts*f.back"
                                } else {
                                    "rty*f.back"
                                },
                        ),
                    )
                },
            )
        }
    }
}
