/*
 * Shared base for color swatch items. It stores the item type and ARGB color, resolves the color
 * to draw once, and renders the same swatch in both the main toolbar and the option bar.
 * Subclasses supply the event and code string and set isSelected from span updates. Content
 * collects the selected state to decide whether to draw a check mark on the swatch.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import androidx.annotation.ColorInt
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.commons.extfunc.isPlayStoreInstalled
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.core.customspec.resource.SEDarkModeColorMapper
import app.editor.SpanInfoListener

abstract class SEToolbarTextColorItem<T : ToolbarEvent>(
    val type: String,
    @ColorInt val color: Int,
) : SEToolbarBaseItem<T>(), SpanInfoListener {

    /**
     * Computed on the first getColorValue call and cached after that. When isPlayStoreInstalled is
     * true, the raw color goes through SEDarkModeColorMapper.mapFontColor; otherwise it is used as
     * is. It never refreshes later.
     */
    private val colorLazy = lazy {
        if (getContext().isPlayStoreInstalled()) {
            Color(SEDarkModeColorMapper.mapFontColor(color))
        } else {
            Color(color)
        }
    }

    /**
     * The main toolbar and the option bar draw the identical swatch and share the same click
     * handling.
     */
    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        Content(onClick)
    }

    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        Content(onClick)
    }

    @Composable
    fun Content(onClick: () -> Unit) {
        // Lifecycle-aware collection pauses updates while the lifecycle is below started and
        // recomposes the check mark when the value changes.
        val isSelected by selected.collectAsStateWithLifecycle()
        // The white checks below use this possibly mapped color, while the transparent test uses
        // the raw color field.
        val colorValue = getColorValue()
        // White and near-white swatches need a gray check mark to stay visible
        val checkIcon = if (colorValue == Color.White || colorValue == Color(0xFFFFFFFE)) {
            R.drawable.se_optionbar_icon_check_small_gray
        } else {
            R.drawable.se_toolbar_richtext_select_color_check_white
        }
        // A 34dp tap area without a ripple surrounds the 26dp swatch or none icon centered inside
        // it.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
        ) {
            // A transparent color (ARGB 0) shows the none icon instead of a swatch, so no check
            // mark is drawn for it whatever the selection.
            if (color == Color.Transparent.toArgb()) {
                Icon(
                    painter = painterResource(id = R.drawable.se_optionbar_color_none),
                    contentDescription = null,
                    modifier = Modifier
                        .size(26.dp)
                        .align(alignment = Alignment.Center),
                    tint = Color.Unspecified
                )
            } else {
                // Filled swatch with 2dp rounded corners; the border is always drawn but is
                // visible only for pure white, where it turns gray.
                Box(
                    modifier = Modifier
                        .size(26.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(color = colorValue)
                        .border(
                            width = 1.dp,
                            // A white swatch gets a gray outline against the toolbar
                            color = if (colorValue == Color.White) Color.Gray else Color.Transparent,
                            shape = RoundedCornerShape(2.dp)
                        )
                        .align(alignment = Alignment.Center)
                ) {
                    // The check icon is 15dp and untinted, so the drawable's own gray or white
                    // color shows on the swatch.
                    if (isSelected) {
                        Icon(
                            painter = painterResource(id = checkIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(15.dp)
                                .align(alignment = Alignment.Center),
                            tint = Color.Unspecified
                        )
                    }
                }
            }
        }
    }

    /**
     * Reading the lazy value means the first call also runs getContext and the optional dark mode
     * mapping.
     */
    fun getColorValue(): Color {
        return colorLazy.value
    }

}
