/*
 * Shows the font size name for one target text kind and opens a font size picker when tapped.
 * applySpanInfo turns the font size span value into a size code and stores it in a state flow.
 * Both composables collect that flow and look up the display name from the resource's size list,
 * falling back to the target's default code. On click, each logs its nclick code, builds picker
 * items with the current code marked, and asks ToolbarViewModel to show an option bar. The main
 * toolbar uses title-style items at 18.sp, and the option bar uses text-style items at 16.sp.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.editor.customspec.resource.SEFontSizeResource
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEShowFontSizeEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarTitleFontSizeItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarTextFontSizeItem
import com.navercorp.android.fennonia.editor.toolbar.model.OptionBarType
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarTextItem
import com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.item.OptionBarTextItem
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.utils.SpanInfo
import com.navercorp.fennonia.logging.nlog.nclick
import kotlinx.coroutines.flow.MutableStateFlow
import textoption.SpanInfoApplier
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarInternalItem

open class SEToolbarShowFontSizeItem(
    val target: String,
    val resource: SEFontSizeResource,
) : SEToolbarBaseItem<SEShowFontSizeEvent>(), SEOptionBarInternalItem, SpanInfoApplier {

    override val itemType = SETextOptionBarItemRules.SETextOptionBarItemType.SHOW_FONT_SIZE

    /**
     * Holds the current size code for the selection. It stays null until applySpanInfo runs, or
     * when the span value maps to no code, and then the label shows the default size.
     */
    private val fontSizeState = MutableStateFlow<String?>(null)

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        val toolbarViewModel: ToolbarViewModel = viewModel()

        val fontSizeCode by fontSizeState.collectAsStateWithLifecycle()
        // derivedStateOf reads the delegated code, so the label is recomputed whenever the code
        // changes. A code missing from the list yields an empty label, not an error.
        val fontSize by remember {
            derivedStateOf {
                resource
                    .getFontSizeList(target)
                    .getOrElse(fontSizeCode ?: resource.getFontSizeDefault(target)) { null }
                    ?.getSizeName()
                    ?: ""
            }
        }

        MainToolbarTextItem(
            fontSize,
            18.sp,
            onClick = {
                val eventCode = nclickCode
                nclick(eventCode)
                val list = resource.getFontSizeList(target).map { (code, font) ->
                    SEToolbarTitleFontSizeItem(code, font.getSizeName()) { spanValue ->
                        resource.getFontSizeCodeFromSpanValue(target, spanValue)
                    }
                }.map { item ->
                    item.apply {
                        // Each click builds new items, so the selection reflects the stored code
                        // at the moment of the click. The default-size fallback used for the label
                        // plays no part here.
                        this.isSelected = fontSizeCode == item.fontSizeCode
                    }
                }
                val backTarget = if (target == "documentTitle") "rpt.fontsizeback" else null
                toolbarViewModel.showOptionBar(OptionBarType.TitleFontSize(list, backTarget))
            }
        )
    }

    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        val toolbarViewModel: ToolbarViewModel = viewModel()

        val fontSizeCode by fontSizeState.collectAsStateWithLifecycle()
        val fontSize by remember {
            derivedStateOf {
                val font = resource.getFontSizeList(target)
                    .getOrElse(fontSizeCode ?: resource.getFontSizeDefault(target)) { null }
                font?.getSizeName() ?: ""
            }
        }

        OptionBarTextItem(
            fontSize,
            16.sp,
            onClick = {
                val eventCode = nclickCode
                nclick(eventCode)
                val list = resource.getFontSizeList(target).map { (code, font) ->
                    SEToolbarTextFontSizeItem(
                        target,
                        code,
                        font.getSizeName(),
                        resource::resolveValue
                    )
                }.map { item ->
                    item.apply {
                        this.isSelected = fontSizeCode == item.fontSizeCode
                    }
                }
                val backTarget = when (target) {
                    "sectionTitle" -> "rts*s.back"
                    "quotation" -> "rtq*s.back"
                    else -> "rty*s.back"
                }
                toolbarViewModel.showOptionBar(OptionBarType.TextFontSize(list, backTarget))
            }
        )
    }

    /**
     * Runs when span info for the caret or selection is applied. Writing the flow recomposes
     * whichever composable is currently collecting it.
     */
    override fun applySpanInfo(info: SpanInfo) {
        val fontSize = resource.getFontSizeCodeFromSpanValue(target, info.getSpanValue(FontSizeSpan::class.java))
        fontSizeState.value = fontSize
    }

    /**
     * Each read creates a new event instance.
     */
    override val event: SEShowFontSizeEvent get() = SEShowFontSizeEvent()

    /**
     * Picks the click log code by target; an unknown target uses the base class value, which may
     * be null.
     */
    override val nclickCode: String?
        get() = when (target) {
            "quotation" -> "rtq.fontsize"
            "text" -> "rty.fontsize"
            "sectionTitle" -> "rts.fontsize"
            "documentTitle" -> "rpt.fontsize"
            else -> super.nclickCode
        }
}
