/*
 * Draws a horizontal row of filter chips above a divider, one chip per entry of the filter state's
 * allStates, styled from the material browser style in the composition. Each chip shows a check
 * icon and a label whose colors follow the entry's checked flag, and a tap reports that entry's
 * key through onAction. The layout holds no state of its own, so toggling a filter must be done by
 * the caller and come back as a new filterState.
 */
package com.navercorp.android.fennonia.editor.material.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.material.Material
import com.navercorp.android.fennonia.editor.material.model.FilterState
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle
import com.navercorp.android.fennonia.editor.material.model.MaterialLabeled
import com.navercorp.android.fennonia.editor.material.model.SEMaterialBrowserStyle

@Composable
fun MaterialBrowserFilterLayout(
    filterState: FilterState,
    onAction: ((filter: MaterialLabeled) -> Unit) = {},
) = BoxWithConstraints {
    // Row width minus horizontal padding and chip spacing, shared evenly among the chips
    val size = filterState.allStates.size
    // The 30dp is the row's 15dp horizontal padding, taken once for each side.
    val availableWidth = maxWidth - 30.dp
    // Example: at 360dp wide with three chips, (330 − 20) / 3 ≈ 103.3dp per chip. The value is
    // only an upper bound given to widthIn, so chips with short labels stay narrower and leave
    // free space at the row's end.
    val chipWidth = (availableWidth - 10.dp * (size - 1)) / filterState.allStates.size
    val style = LocalMaterialBrowserStyle.current.filterStyle

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 42.dp)
                .background(style.backgroundColor)
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Chips appear in the iteration order of allStates; each key is the filter and each
            // value its checked flag.
            filterState.allStates.forEach {
                FilterChip(
                    maxWidth = chipWidth,
                    style = style,
                    filter = it.key,
                    isChecked = it.value,
                    onAction = { onAction(it.key) })
            }
        }

        Divider(color = style.dividerColor)
    }
}

@Composable
private fun FilterChip(
    maxWidth: Dp,
    style: SEMaterialBrowserStyle.FilterStyle,
    filter: MaterialLabeled,
    isChecked: Boolean,
    onAction: () -> Unit
) {
    // A checked chip takes the primary color provided through the composition, while an unchecked
    // one uses the style's icon color.
    val iconTint = if (isChecked) {
        LocalPrimaryColor.current
    } else {
        style.iconStyle.color
    }

    val textStyle = if (isChecked) {
        style.checkedTextStyle
    } else {
        style.uncheckedTextStyle
    }

    // Clipping before rippleClickable keeps the ripple inside the circle shape. The 5dp padding is
    // added after the clickable, so the inset around the icon and label is tappable too.
    val modifier = Modifier
        .widthIn(max = maxWidth)
        .clip(CircleShape)
        .rippleClickable(
            onClick = { onAction() }
        )

    Row(
        modifier = modifier.padding(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both states show the same check icon, so only its tint marks selection. With no content
        // description, the label text is left to describe the chip.
        Icon(
            painter = painterResource(style.iconStyle.checkIcon),
            contentDescription = null,
            tint = iconTint
        )
        Spacer(modifier = Modifier.width(5.dp))
        ProvideSETextStyle(textStyle) {
            Text(text = stringResource(filter.displayName))
        }
    }
}

@Composable
@Preview
private fun Preview() {
    // The preview keeps the default no-op onAction, so tapping a chip there changes nothing.
    MaterialBrowserFilterLayout(filterState = FilterState.forMaterial(Material.Photo))
}
