/*
 * Builds clickable picker cards for the editor's picker. PickerItemCard wraps content in a
 * Material Surface whose shape, color, border and elevation come from an EvmeRexItemStyle. The
 * horizontal and vertical variants place a PickerThumbnail, a 1.dp divider and the caller's
 * content inside that Surface, in a row or a column. Both variants pass the style's thumbnailStyle
 * to the thumbnail and forward onClick to the Surface, so the whole card is the click target.
 */
package com.navercorp.android.fennonia.editor.compose.view.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.evmerex.EvmeRexItemStyle
import coil.size.Size

/**
 * Row layout: the card fills the width at a fixed height, and the thumbnail fills that height at
 * thumbnailWidth. The content gets RowScope, so callers can use weight or alignment for the space
 * left after the thumbnail and divider.
 */
@Composable
internal fun HorizontalPickerItemCard(
    height: Dp,
    thumbnail: String?,
    onClick: () -> Unit = {},
    style: EvmeRexItemStyle = EvmeRexItemStyle.Default,
    thumbnailSize: Size? = null,
    thumbnailWidth: Dp = 85.dp,
    content: @Composable RowScope.() -> Unit,
) {
    PickerItemCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        style = style,
        onClick = onClick,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // thumbnailSize is null unless the caller sets it and is passed through unchanged;
            // only this variant forwards it.
            PickerThumbnail(
                style.thumbnailStyle,
                modifier = Modifier
                    .fillMaxHeight()
                    .width(thumbnailWidth),
                thumbnailSize,
                thumbnail,
            )

            // A 1.dp width with fillMaxHeight draws a vertical line between the thumbnail and the
            // content.
            Divider(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight(),
            )

            content()
        }
    }
}

/**
 * Surface with an onClick parameter is experimental in Material, so the opt-in is required.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PickerItemCard(
    modifier: Modifier = Modifier,
    style: EvmeRexItemStyle = EvmeRexItemStyle.Default,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = style.shape,
        color = style.backgroundColor,
        border = style.border,
        elevation = style.elevation,
    ) {
        content()
    }
}

/**
 * Column layout: only the width is fixed, so the card's height wraps the 155.dp default thumbnail,
 * the divider and the content.
 */
@Composable
internal fun VerticalPickerItemCard(
    width: Dp,
    thumbnail: String?,
    onClick: () -> Unit = {},
    style: EvmeRexItemStyle = EvmeRexItemStyle.Default,
    thumbnailHeight: Dp = 155.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    PickerItemCard(
        modifier = Modifier.width(width),
        style = style,
        onClick = onClick,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // No thumbnailSize is passed here, so PickerThumbnail's own default applies.
            PickerThumbnail(
                style.thumbnailStyle,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(thumbnailHeight),
                thumbnail = thumbnail,
            )

            // This line is horizontal here, full width at 1.dp tall, separating the thumbnail from
            // the content below.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp),
            )

            content()
        }
    }
}
