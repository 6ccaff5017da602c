/*
 * A toolbar button that draws the text icon with a small square of the current font color under
 * it, and opens a list of color choices when tapped. Span info pushed into onSpanInfo sets a state
 * flow; the composable reads that value after a theme mapping and a fallback to black. The
 * option-bar and main-toolbar entry points share one Content layout and differ only in the event
 * sent to ToolbarViewModel. Before sending, each marks the color item that matches the raw stored
 * color.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.navercorp.android.fennonia.commons.compose.tools.singleClickable
import com.navercorp.android.fennonia.commons.extfunc.isPlayStoreInstalled
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextFontColorResource
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules.SETextOptionBarItemType
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent as ToolbarItemEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.core.customspec.resource.SEDarkModeColorMapper
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.utils.SpanInfo
import com.navercorp.fennonia.logging.nlog.logClick

import app.editor.SpanInfoListener
import app.editor.TextOptionBarItemProvider
import androidx.appcompat.content.res.AppCompatResources

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

@Stable
class SEToolbarShowFontColorOptionBarItem(val optionType: String, private val fontColorResource: SEEditorTextFontColorResource
) : SEToolbarBaseItem<ToolbarItemEvent>(), SpanInfoListener,
    TextOptionBarItemProvider {

    private val optionBarItemType = SETextOptionBarItemType.SHOW_FONT_COLOR
    /**
     * Raw color from the latest span info; 0 means no Int font color value was found. Item
     * selection compares against this raw value, not the mapped one.
     */
    private val selectedColor = MutableStateFlow(DEFAULT_SELECTED_COLOR)
    /**
     * The theme mapping runs before the fallback, so the fallback checks the mapped value and
     * applies only when that value is 0.
     */
    private val selectedColorFlow = selectedColor
        .map {
            adjustColorForTheme(it)
        }
        .map {
            defaultIfUnset(it)
        }

    companion object {
        private const val DEFAULT_SELECTED_COLOR = 0
    }

    /**
     * Built once and reused, so the isSelected flags set before each click stay on the same
     * FontColorItem objects that are sent in events.
     */
    private val colorItems by lazy {
        fontColorResource._resources.map {
            FontColorItem(optionType, it)
        }
    }

    @Composable
    private fun Content(
        onClick: () -> Unit
    ) {
        // Until the flow emits, the value is 0, which Color(Int) reads as fully transparent ARGB,
        // so the square is invisible at first.
        val selectedColor by selectedColorFlow.collectAsStateWithLifecycle(
            initialValue = DEFAULT_SELECTED_COLOR
        )

        val interactionSource = remember { MutableInteractionSource() }

        Box(
            modifier = Modifier
                .size(34.dp)
                .singleClickable(
                    interactionSource,
                    null,
                    onClick
                )
                .padding(horizontal = 6.dp)
        ) {
            val textIcon = AppCompatResources.getDrawable(
                LocalContext.current,
                R.drawable.se_optionbar_icon_selector_text
            )

            Icon(
                painter = rememberDrawablePainter(drawable = textIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(19.dp)
                    .align(Alignment.Center),
                tint = Color.Unspecified
            )

            // A 4dp square at the bottom center shows the current color; Color(Int) reads the Int
            // as packed ARGB.
            Box(
                modifier = Modifier
                    .padding(bottom = 9.5.dp)
                    .size(4.dp)
                    .background(color = Color(selectedColor))
                    .align(Alignment.BottomCenter)
            )
        }
    }

    private fun adjustColorForTheme(selectedColor: Int): Int {
        // The color goes through SEDarkModeColorMapper only when isPlayStoreInstalled returns
        // true; otherwise it is returned unchanged.
        return if (getContext().isPlayStoreInstalled()) {
            SEDarkModeColorMapper.mapFontColor(selectedColor)
        } else {
            selectedColor
        }
    }

    private fun defaultIfUnset(value: Int): Int{
        // A value of 0 counts as unset and is replaced by black. That black always goes through
        // the mapper, even when adjustColorForTheme skipped it.
        return if (value == DEFAULT_SELECTED_COLOR){
            // opaque black
            val defaultColor = -16777216
            return SEDarkModeColorMapper.mapFontColor(defaultColor)
        }else{
            value
        }
    }

    /**
     * The click log code depends on optionType; any other type falls back to the base class value.
     */
    override val nclickCode: String?
        get() = when (optionType){
            "sectionTitle" -> "rts.color"
            "text" -> "rty.color"
            "quotation" -> "rtq.color"
            else -> super.nclickCode
        }

    override val event get() = ToolbarItemEvent()

    override val itemType: SETextOptionBarItemType
        get() {
        return optionBarItemType
    }

    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        val viewModel: ToolbarViewModel = viewModel()
        // remember has no keys, so this lambda and the viewModel it captured are kept across
        // recompositions. It reads selectedColor.value when clicked, so it still sees the current
        // color.
        val customOnClick: () -> Unit = remember {
            {
                logClick(nclickCode)
                // When no span color is set (0), no item is marked unless a resource color is also
                // 0.
                colorItems.forEach { it.isSelected = selectedColor.value == it.color }
                // "text" and any unknown type share the "rty*c.back" key.
                val backKey = when(optionType){
                    "sectionTitle" -> "rts*c.back"
                    "quotation" -> "rtq*c.back"
                    else -> "rty*c.back"
                }
                viewModel.handleEvent(ToolbarEvent.ShowOptionBarItemChildren(colorItems , backKey))
            }
        }
        Content(
            onClick = customOnClick
        )
    }


    /**
     * A missing span value, or one that is not an Int, resets the color to 0, so the indicator
     * shows the default black.
     */
    override fun onSpanInfo(spanInfo: SpanInfo) {
        (spanInfo.getSpanValue(SEFontColorSpan::class.java) as? Int)?.let {
            this.selectedColor.value = it
        } ?: kotlin.run {
            this.selectedColor.value = DEFAULT_SELECTED_COLOR
        }
    }

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        val viewModel: ToolbarViewModel = viewModel()
        val customOnClick: () -> Unit = remember {
            {
                logClick(nclickCode)
                colorItems.forEach { it.isSelected = selectedColor.value == it.color }
                // Unlike the option-bar path, the main toolbar sends no back key.
                viewModel.handleEvent(ToolbarEvent.ShowMainToolbarItemChildren(colorItems, null))
            }
        }
        Content(
            onClick = customOnClick
        )
    }

}
