/*
 * Renders a picker item's title as one Text, styled through ProvideSETextStyle with the given
 * style, and shows a localized not-found string when the title is null.
 */
package com.navercorp.android.fennonia.editor.compose.view.picker

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle

/**
 * Long titles are clipped at the edge instead of ending in an ellipsis; maxLines defaults to 1, so
 * by default only a single line is shown.
 */
@Composable
fun PickerItemTitle(
    text: String?,
    style: TextStyle = TextStyle.Default,
    maxLines: Int = 1,
) = ProvideSETextStyle(style) {
    Text(
        // Falls back to a "not found" label when no title is given
        text = text ?: stringResource(R.string.se_text_material_data_not_found),
        softWrap = false,
        overflow = TextOverflow.Clip,
        maxLines = maxLines,
    )
}
