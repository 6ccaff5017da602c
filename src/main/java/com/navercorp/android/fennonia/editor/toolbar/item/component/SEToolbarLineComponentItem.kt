/*
 * Draws one horizontal-line style button in the main toolbar and reports which line type it stands
 * for. The constructor's button type feeds both a single event object and the analytics code that
 * nclickCode picks. MainToolbarContent renders the icon as a clickable area, sized by line type.
 * The icon is tinted with the primary color while the inherited selected flow is true or while the
 * shared interaction source reports a press.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarLineComponentEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarLineComponentEvent.ButtonType
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class SEToolbarLineComponentItem (
    @DrawableRes val iconResId: Int,
    val buttonType: ButtonType,
    @StringRes val titleResId: Int,
) : SEToolbarBaseItem<SEToolbarLineComponentEvent>() {

    /**
     * Built once per item, so every read of event returns this same instance carrying the
     * constructor's button type.
     */
    private val clickEvent = SEToolbarLineComponentEvent(buttonType = buttonType)

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        // Remembered across recompositions so that the press state collected below comes from the
        // same source the clickable modifier updates; with indication set to null, the tint change
        // is the only press feedback.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        // Selection comes from the inherited selected flow and is collected only while the
        // lifecycle is at least STARTED, so the tint follows it without recomposing in the
        // background.
        val isSelected by selected.collectAsStateWithLifecycle()

        val margin = 4.dp
        // LINE_7 and LINE_6 get a narrower 29dp slot; every other type gets 39dp. All buttons share the
        // fixed 39dp height.
        val widthPx = when (buttonType) {
            ButtonType.LINE_7,
            ButtonType.LINE_6 -> 29
            else -> 39
        }

        val drawablePainter = rememberDrawablePainter(AppCompatResources.getDrawable(LocalContext.current, iconResId))
        Icon(
            painter = drawablePainter,
            contentDescription = null,
            modifier = Modifier
                .width(widthPx.dp)
                .height(39.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
                .padding(margin),
            tint = if (isSelected || isPressed) LocalPrimaryColor.current else toolbarStyle.mainToolbar.default.item.color
        )
    }

    override val nclickCode: String
        get() {
        // The when has no else branch, so adding a ButtonType constant will not compile until it
        // gets a code here. Each code's number is one above the enum's line number: for example,
        // LINE_3 maps to horizonline4 and DEFAULT to horizonline1.
        return when (clickEvent.buttonType) {
            ButtonType.DEFAULT -> "rph.horizonline1"
            ButtonType.LINE_1 -> "rph.horizonline2"
            ButtonType.LINE_2 -> "rph.horizonline3"
            ButtonType.LINE_3 -> "rph.horizonline4"
            ButtonType.LINE_4 -> "rph.horizonline5"
            ButtonType.LINE_5 -> "rph.horizonline6"
            ButtonType.LINE_6 -> "rph.horizonline7"
            ButtonType.LINE_7 -> "rph.horizonline8"
        }
    }

    override val event: SEToolbarLineComponentEvent
        get() {
        return clickEvent
    }
}
