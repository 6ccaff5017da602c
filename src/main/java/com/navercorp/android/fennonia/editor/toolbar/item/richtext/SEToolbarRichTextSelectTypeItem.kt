/*
 * Draws a rich-text option bar item that shows the current text type's name next to a down arrow,
 * and offers a ToolbarOptionsEvent built from the list of candidate types. textType chooses the
 * label and the statistics code, while items is used only to build the event. Taps go to the
 * onClick passed into OptionBarContent, and the label and arrow switch to the primary color while
 * pressed.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarOptionsEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle
import app.editor.TextOptionBarItemProvider

/**
 * textType is the category whose name is shown. items is not kept as a property and only reaches
 * the event below.
 */
@Stable
class SEToolbarRichTextSelectTypeItem(
    private val textType: SETextOptionBarItemRules.ITextTypeCategory,
    items: List<SETextOptionBarItemRules.ITextTypeCategory>,
) : SEToolbarBaseItem<ToolbarOptionsEvent>(), TextOptionBarItemProvider {
    override val itemType: SETextOptionBarItemRules.SETextOptionBarItemType =
        SETextOptionBarItemRules.SETextOptionBarItemType.SELECT_TEXT_TYPE

    // NClick statistics code for the current text type
    override val nclickCode: String?
        get() = when (textType) {
            // Only these three TextTypeCategory values give a code. Any other ITextTypeCategory
            // falls through to else and yields null.
            SETextOptionBarItemRules.TextTypeCategory.TEXT -> "rty.change"
            SETextOptionBarItemRules.TextTypeCategory.SECTION_TITLE -> "rts.change"
            SETextOptionBarItemRules.TextTypeCategory.QUOTATION -> "rtq.change"
            else -> null
        }

    /**
     * Built once when the item is constructed, so later changes to textType-dependent display
     * never alter the list carried by the event.
     */
    override val event: ToolbarOptionsEvent = ToolbarOptionsEvent(items)

    @Composable
    override fun OptionBarContent(
        onClick: () -> Unit
    ) {
        // remember keeps one interaction source across recompositions. collectIsPressedAsState
        // turns its press interactions into State, so pressing and releasing recompose the colors
        // below.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()

        // The Row is 39dp high and is the whole tap target. indication = null removes the default
        // press visual, so the color swap on the text and icon is the only press feedback.
        Row(
            modifier = Modifier
                .height(39.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
                .padding(horizontal = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProvideSETextStyle(
                TextStyle(
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                )
            ) {
                // The label is resolved from textType.typeNameRes and capped at one line.
                Text(
                    text = stringResource(textType.typeNameRes),
                    color = if (isPressed) LocalPrimaryColor.current
                            else toolbarStyle.topToolbar.optionBar.item.color,
                    maxLines = 1,
                )
                // The drawable is fetched through AppCompatResources from the current context and
                // wrapped by rememberDrawablePainter. Its tint uses the same pressed condition as
                // the text, so both change together.
                Icon(
                    painter = rememberDrawablePainter(
                        AppCompatResources.getDrawable(LocalContext.current, R.drawable.se_optionbar_icon_arrow_down)
                    ),
                    contentDescription = null,
                    tint = if (isPressed) LocalPrimaryColor.current
                            else toolbarStyle.topToolbar.optionBar.item.color
                )
            }
        }
    }
}
