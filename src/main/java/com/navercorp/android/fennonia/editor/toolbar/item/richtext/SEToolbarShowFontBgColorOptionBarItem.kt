/*
 * Shows a toolbar button whose swatch reflects the background color of the current text span.
 * Tapping it asks the ToolbarViewModel to open the list of background color choices. Span updates
 * arrive through onSpanInfo, which stores the raw color in selectedColorState; selectedColorFlow
 * maps that value for dark mode, and Content collects it to draw the swatch. MainToolbarContent
 * and OptionBarContent share Content and differ only in the event they send and its second
 * argument. On each tap, the selection flags on colorItems are refreshed from the raw stored color
 * just before the event is sent.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.tools.singleClickable
import com.navercorp.android.fennonia.commons.extfunc.isPlayStoreInstalled
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextBackgroundColorResource
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent.ShowMainToolbarItemChildren
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent.ShowOptionBarItemChildren
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.core.customspec.resource.SEDarkModeColorMapper
import com.navercorp.fennonia.core.span.SEBackgroundColorSpan
import com.navercorp.fennonia.core.utils.SpanInfo
import com.navercorp.fennonia.logging.nlog.logClick
import app.editor.SpanInfoListener
import app.editor.TextOptionBarItemProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class SEToolbarShowFontBgColorOptionBarItem internal constructor(
    override val itemKey: String,
    private val backgroundColorResource: SEEditorTextBackgroundColorResource
) : SEToolbarBaseItem<ToolbarEvent>(), SpanInfoListener, TextOptionBarItemProvider {
    override val itemType = SETextOptionBarItemRules.SETextOptionBarItemType.SHOW_FONT_BG_COLOR
    /**
     * A new ToolbarEvent is built on every read, so callers never share one instance.
     */
    override val event: ToolbarEvent
        get() = ToolbarEvent()
    /**
     * Content draws a gray_b7 border around the swatch for these colors instead of no border;
     * TRANSPARENT is handled separately, before this list is checked.
     */
    private val presetColors =
        listOf(
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#000000"),
            Color.parseColor("#000001"),
            Color.parseColor("#FFFFFE"),
        )
    override val nclickCode: String
        get() = "rty.bgcolor"

    // 색상 컨테이너 뷰에 노출된 색상 목록
    private val colorItems by lazy {
        // Built on the first tap from the resource list, with each entry converted by toInt and
        // tagged with itemKey. The same instances are then reused, and their isSelected flags are
        // overwritten on every tap.
        val backgroundColors = backgroundColorResource._backgroundColorList
        backgroundColors.map { BackgroundColorItem(itemKey, it.toInt()) }
    }

    /**
     * These colors keep the selector text icon; any other color, such as black, switches the
     * swatch to the white text icon.
     */
    private val lightColors = listOf(
        Color.TRANSPARENT,
        Color.parseColor("#FFFFFF"),
        Color.parseColor("#FFFFFE")
    )
    // State to hold the state of the background color span
    private val selectedColorState = MutableStateFlow(Color.TRANSPARENT)

    // Selected color converted for dark mode
    private val selectedColorFlow = selectedColorState.map { it.toDarkModeColor() }

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        val viewModel: ToolbarViewModel = viewModel()

        // remember without keys keeps one lambda for the life of this composition. The lambda
        // reads selectedColorState.value only when clicked, so the flags it sets still follow the
        // latest span.
        val customOnClick: () -> Unit = remember {
            {
                logClick(nclickCode)

                // Compares each item against the raw span color, not the dark-mode mapped color
                // shown in the swatch, so an item is marked selected only when its color equals
                // the stored value exactly.
                colorItems.map { it.apply { isSelected = selectedColorState.value == color } }
                viewModel.handleEvent(
                    ShowMainToolbarItemChildren(
                        colorItems,
                        null
                    )
                )
            }
        }

        Content(customOnClick)
    }

    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        val viewModel: ToolbarViewModel = viewModel()

        val customOnClick: () -> Unit = remember {
            {
                logClick(nclickCode)

                // Same flag refresh as the main toolbar path; only the event type and its code
                // string differ.
                colorItems.map { it.apply { isSelected = selectedColorState.value == color } }
                viewModel.handleEvent(
                    ShowOptionBarItemChildren(
                        colorItems,
                        "rty*b.back"
                    )
                )
            }
        }

        Content(customOnClick)
    }

    override fun onSpanInfo(spanInfo: SpanInfo) {
        // Any non-Int result, including null when no background span applies, resets the state to
        // TRANSPARENT, so the swatch shows the empty bordered look.
        val value = spanInfo.getSpanValue(SEBackgroundColorSpan::class.java)
        if (value is Int) {
            selectedColorState.value = value
        } else {
            selectedColorState.value = Color.TRANSPARENT
        }
    }

    @Composable
    fun Content(onClick: () -> Unit) {
        // Holds TRANSPARENT until the mapped flow first emits, and collection runs only while the
        // lifecycle is at least STARTED.
        val selectedColor by selectedColorFlow.collectAsStateWithLifecycle(Color.TRANSPARENT)
        Box(
            modifier = Modifier
                .size(34.dp)
                .singleClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
                .padding(6.dp)
        ) {
            // All tests below use the mapped color. Example: Color.WHITE gives no fill, a gray_b7
            // border because it is in presetColors, and the selector text icon because it is in
            // lightColors. Black instead fills the swatch black, keeps the gray_b7 border and uses
            // the white icon.
            Icon(
                modifier = Modifier
                    .size(19.dp)
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(2.dp))
                    .background(
                        color = if (selectedColor == Color.TRANSPARENT || selectedColor == Color.WHITE) {
                            ComposeColor.Transparent
                        } else {
                            ComposeColor(selectedColor)
                        }
                    )
                    .border(
                        width = 1.dp,
                        color = when {
                            // TRANSPARENT is checked before presetColors, so an empty selection
                            // gets the editor item color border rather than gray_b7.
                            selectedColor == Color.TRANSPARENT -> colorResource(
                                id = EditorResources.color.se_toolbar_font_item_color
                            )

                            presetColors.contains(selectedColor) -> colorResource(
                                id = CommonResources.color.gray_b7
                            )

                            else -> ComposeColor.Transparent
                        },
                        shape = RoundedCornerShape(2.dp)
                    ),
                painter = rememberDrawablePainter(
                    AppCompatResources.getDrawable(
                        LocalContext.current,
                        if (selectedColor in lightColors) {
                            EditorResources.drawable.se_optionbar_icon_selector_text
                        } else {
                            EditorResources.drawable.se_optionbar_icon_text_white
                        }
                    )
                ),
                contentDescription = null,
                tint = ComposeColor.Unspecified
            )
        }
    }

    /**
     * The mapping applies only when isPlayStoreInstalled on getContext() returns true; otherwise
     * the Int stored by onSpanInfo passes through unchanged.
     */
    private fun Int.toDarkModeColor(): Int {
        return if (getContext().isPlayStoreInstalled()) SEDarkModeColorMapper.mapBackgroundColor(this) else this
    }
}
