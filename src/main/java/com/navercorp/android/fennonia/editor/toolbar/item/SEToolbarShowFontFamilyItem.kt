/*
 * Shows the name of the font family at the current text position as a toolbar label, and opens a
 * font family selection panel when tapped. Span info passed to setValueFromSpan updates a shared
 * state flow. Both composables collect that flow, so the label and the preselected list entry
 * follow the text. The main toolbar and the option bar build different item and panel types from
 * the same repository list. The target string picks the click code and the back code given to each
 * panel.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.navercorp.android.fennonia.editor.customspec.resource.FontFamilyResourceProvider
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.FontFamilyToolbarEvent
import com.navercorp.android.fennonia.editor.newfeature.tooltip.toolbarTooltip
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.component.FontFamilyComponentItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextFontFamilyItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarPanel
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarItem
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.toolbarBadge
import com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.item.OptionBarItem
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource
import com.navercorp.fennonia.core.span.FontFamilySpan
import com.navercorp.fennonia.core.utils.SpanInfo
import com.navercorp.fennonia.logging.nlog.sendNClick

import kotlinx.coroutines.flow.MutableStateFlow

import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarInternalItem
import textoption.SpanValueReceiver

class SEToolbarShowFontFamilyItem(
    private val target: String,
    private val fontFamilyRepository: FontFamilyResourceProvider,
) : SEToolbarBaseItem<FontFamilyToolbarEvent>(), SpanValueReceiver, SEOptionBarInternalItem {
    override val itemType = SETextOptionBarItemRules.SETextOptionBarItemType.SHOW_FONT_FAMILY

    /**
     * Starts at the repository's base font family, so the label has a value before any span info
     * arrives. It returns to that family whenever no font family span applies.
     */
    private val selectedFontFamily: MutableStateFlow<SEFontFamilyResource.FontFamily> = 
        MutableStateFlow(fontFamilyRepository.baseFontFamily)

    @Composable
    override fun MainToolbarContent(
        onClick: () -> Unit
    ) {
        val toolbarViewModel: ToolbarViewModel = viewModel()
        // Collecting with the lifecycle recomposes this item whenever setValueFromSpan replaces
        // the value, so the label text stays current.
        val fontFamily by selectedFontFamily.collectAsStateWithLifecycle()

        Box(
            modifier = Modifier.defaultMinSize(minHeight = 120.dp),
            contentAlignment = Alignment.Center
        ) {
            MainToolbarItem(
                stringResource(fontFamily.nameResId),
                16.sp,
                hasBadge = toolbarBadge(),
                hasTooltip = toolbarTooltip(),
            ) {
                nclickCode.sendNClick()
                // The list is rebuilt on every tap, so it reflects the repository's values and the
                // current selection at that moment.
                val baseSelections = fontFamilyRepository.getFontFamilyValues().map { fontFamilyValue ->
                    FontFamilyComponentItem(fontFamilyValue)
                }
                // Selection is matched by id only. The entry whose id equals the current family is
                // marked selected and the rest are cleared. If no id matches, no entry is
                // selected.
                baseSelections.forEach { baseSelection ->
                    baseSelection.isSelected = fontFamily.id == baseSelection.fontFamily.id
                }
                // Only the "documentTitle" target gets a back code here. Every other target passes
                // null.
                toolbarViewModel.showPanel(ToolbarPanel.MainFontFamilyList(
                    baseSelections,
                    when (target) {
                        "documentTitle" -> "rpt.fontback"
                        else -> null
                    }
                ))
            }
        }
    }

    @Composable
    override fun OptionBarContent(
        onClick: () -> Unit
    ) {
        val toolbarViewModel: ToolbarViewModel = viewModel()
        val fontFamily by selectedFontFamily.collectAsStateWithLifecycle()

        Box(
            modifier = Modifier.defaultMinSize(minHeight = 120.dp),
            contentAlignment = Alignment.Center
        ) {
            OptionBarItem(
                stringResource(fontFamily.nameResId),
                16.sp,
                hasBadge = toolbarBadge(),
                hasTooltip = toolbarTooltip(),
            ) {
                nclickCode.sendNClick()
                val fontFamilySelections = fontFamilyRepository.getFontFamilyValues().map { fontFamilyValue ->
                    RichTextFontFamilyItem(target, fontFamilyValue)
                }

                // This is the same id match as the main toolbar list, but it is applied to option
                // bar items built with the target.
                fontFamilySelections.forEach { fontFamilySelection ->
                    fontFamilySelection.isSelected = fontFamily.id == fontFamilySelection.fontFamily.id
                }

                // Unlike the main toolbar panel, this one always gets a back code. "sectionTitle"
                // has its own code, and every other target, including "documentTitle", shares the
                // fallback.
                toolbarViewModel.showPanel(
                    ToolbarPanel.OptionFontFamilyList(
                        fontFamilySelections,
                        when (target) {
                            "sectionTitle" -> "rts*f.back"
                            else -> "rty*f.back"
                        }
                    )
                )
            }
        }
    }

    /**
     * Targets other than the three listed fall back to the base class's code, which the type
     * allows to be null.
     */
    override val nclickCode: String?
        get() = when (target) {
            "documentTitle" -> "rpt.font"
            "sectionTitle" -> "rts.font"
            "text" -> "rty.font"
            else -> super.nclickCode
        }

    /**
     * Each read creates a new event instance rather than reusing one.
     */
    override val event: FontFamilyToolbarEvent
        get() = FontFamilyToolbarEvent()

    override fun setValueFromSpan(info: SpanInfo) {
        val isSpanApplied = info.isSpanApplied(FontFamilySpan::class.java)
        // The safe cast yields null when the span value is missing or is not a String.
        val spanValue = info.getSpanValue(FontFamilySpan::class.java) as? String

        // Both conditions must hold. For example, a String value whose span is reported as not
        // applied still resets the flow to the base family.
        selectedFontFamily.value = if (spanValue != null && isSpanApplied) {
            fontFamilyRepository.getFontFamily(spanValue)
        } else {
            fontFamilyRepository.baseFontFamily
        }
    }
}
