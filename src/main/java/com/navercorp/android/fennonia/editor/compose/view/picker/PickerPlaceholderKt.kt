/*
 * Shows a message centred in a box that fills all available width and height. The text comes from
 * a string resource and is styled with the textStyle of the given placeholder style.
 */
package com.navercorp.android.fennonia.editor.compose.view.picker

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import app.evmerex.EvmeRexPlaceholderStyle

@Composable
fun PickerPlaceholder(
    @StringRes message: Int,
    style: EvmeRexPlaceholderStyle = EvmeRexPlaceholderStyle.Default,
) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(),
    contentAlignment = Alignment.Center,
) {
    // Only the placeholder style's textStyle is used here, and it reaches the Text through
    // ProvideSETextStyle rather than through Text's style argument.
    ProvideSETextStyle(style.textStyle) {
        // With softWrap off, a second line appears only when the string contains an explicit line
        // break; anything past two lines, or wider than the padded box, is clipped.
        Text(
            modifier = Modifier.padding(10.dp),
            text = stringResource(message),
            softWrap = false,
            overflow = TextOverflow.Clip,
            maxLines = 2,
        )
    }
}

/**
 * Preview uses a platform string, so it renders without this module's resources.
 */
@Preview
@Composable
private fun Preview() = PickerPlaceholder(
    message = android.R.string.untitled,
)
