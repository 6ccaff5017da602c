/*
 * Renders a news item as a horizontal picker card with a fixed height of 85 dp.
 * HorizontalPickerItemCard draws the optional thumbnail and handles clicks. The trailing content
 * shows the title, then the source on a single line. Every style is read from the ambient
 * LocalMaterialBrowserStyle, so the card follows whatever style the enclosing composition
 * provides.
 */
package com.navercorp.android.fennonia.editor.material.view.material

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.compose.view.picker.HorizontalPickerItemCard
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerItemTitle
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle

@Composable
fun materialNewsCard(title: String,
                     thumbnail: String?,
                     source: String?,
                     onClick: () -> Unit = {}) {

    // Reading the composition local during composition makes the card recompose whenever a
    // different browser style is provided.
    val styleValue = LocalMaterialBrowserStyle.current
    val itemStyle = styleValue.itemStyle

    HorizontalPickerItemCard(
        style = itemStyle.pickerItemStyle,
        height = 85.dp,
        thumbnail = thumbnail,
        onClick = onClick,
    ) {
        // Because align takes a vertical alignment here, this content runs in a row scope, so the
        // text block is centred top-to-bottom within the 85 dp card.
        Column(modifier = Modifier
            .padding(horizontal = 20.dp)
            .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            PickerItemTitle(
                text = title,
                style = itemStyle.pickerItemStyle.titleTextStyle,
            )
            // The spacer is always present, so the gap below the title stays at 7 dp even when the
            // source is null.
            Spacer(modifier = Modifier.height(7.dp))
            ProvideSETextStyle(itemStyle.singleDescTextStyle) {
                // A null source becomes an empty line. A long source is cut to one line and ends
                // with an ellipsis.
                Text(source ?: "", overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
        }
    }
}

@Preview
@Composable
private fun preview() {
    materialNewsCard("Lorem Ipsum is simply dummy text of the printing and typesetting industry", "", "오마이뉴스")
}
