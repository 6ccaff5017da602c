/*
 * Shows the document title's current font family as a text button and, when tapped, opens a child
 * list of every family the resource offers. The inherited fontFamilyFlow supplies the family shown
 * on the label. A click logs nclickCode and wraps each family value in a DocumentTitleFontItem. It
 * marks as selected the item whose name matches the shown family, then sends the list to the
 * ToolbarViewModel as ShowMainToolbarItemChildren, with its own back-button click code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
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
import com.navercorp.fennonia.logging.nlog.logClick
import androidx.compose.ui.res.stringResource

/**
 * Font family button for the document title, registered under item key "documentTitle".
 */
class SEToolbarShowTitleFontFamilyItem(
    fontFamilyResource: EditorFontFamilyResource,
) : FontFamilyToolbarItem(
    itemKey = "documentTitle",
    fontFamilyResource = fontFamilyResource,
) {
    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {

        // viewModel() resolves the ViewModel scoped to the current owner, so the event goes to the
        // same ToolbarViewModel that other toolbar composables under that owner get.
        val viewModel: ToolbarViewModel = viewModel()
        val fontFamily by fontFamilyFlow.collectAsStateWithLifecycle()

        // Caps the label's slot at 120dp, however long the localized font family name is.
        Box(modifier = Modifier.widthIn(max = 120.dp)) {
            MainToolbarTextItem(
                label = stringResource(id = fontFamily.stringResId),
                fontSize = 16.sp,
                badgeMeta = rememberBadgeMeta(item = this@SEToolbarShowTitleFontFamilyItem),
                tooltipMeta = rememberOptionBarTooltipMeta(item = this@SEToolbarShowTitleFontFamilyItem),
                onClick = {
                    logClick(nclickCode)
                    val clickEvent = ToolbarEvent.ShowMainToolbarItemChildren(
                        items = fontFamilyResource.getFontFamilyValues().map(
                            transform = ::DocumentTitleFontItem
                        ).map { fontFamilyItem ->
                            fontFamilyItem.apply {
                                // Compares by name against the family captured at the latest
                                // recomposition, so the highlighted entry is the one whose name is
                                // on the button; if no value shares that name, no entry is marked.
                                isSelected = fontFamily.name == fontFamilyItem.fontFamily.name
                            }
                        },
                        backButtonNClickCode = "rpt.fontback"
                    )

                    viewModel.handleEvent(clickEvent)
                },
            )
        }

    }
}
