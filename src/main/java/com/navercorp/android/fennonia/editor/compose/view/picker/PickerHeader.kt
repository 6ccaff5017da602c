/*
 * Renders a full-width picker header row with one line of text. The text sits at the start edge,
 * vertically centered. It is formatted from a string resource and one integer argument and uses
 * the header style's title text style.
 */
package com.navercorp.android.fennonia.editor.compose.view.picker

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.evmerex.HeaderStyle
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle

@Composable
fun PickerHeader(
    style: HeaderStyle = HeaderStyle.default,
    @StringRes text: Int = R.string.se_text_list_total_count,
    argument: Int = -1,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
    ){
        ProvideSETextStyle(
            style.titleTextStyle,
        ){
            Text(
                text = stringResource(text, argument),
                modifier = Modifier.align(Alignment.CenterStart)
            )
        }
    }
}
