/*
 * Draws one album entry as a fixed-width vertical picker card: a title, then a row with the artist
 * and year separated by a small silver dot. The shared VerticalPickerItemCard supplies the
 * thumbnail and click handling, and this code fills in the content lambda below it. All styles
 * come from the current LocalMaterialBrowserStyle item style, and a preview renders one sample
 * card.
 */
package com.navercorp.android.fennonia.editor.material.view.material

import app.ui.theme.ColorPalette
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerItemTitle
import com.navercorp.android.fennonia.editor.compose.view.picker.VerticalPickerItemCard
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle

/**
 * onClick defaults to a no-op; null is passed on as a no-op to VerticalPickerItemCard.
 */
@Composable
fun MaterialAlbumCard(
    title: String,
    thumbnail: String?,
    artist: String,
    year: String,
    onClick: (() -> Unit)? = { },
) {
    // The style is read from the nearest provider of LocalMaterialBrowserStyle in the composition,
    // so the same card can look different under different providers.
    val style = LocalMaterialBrowserStyle.current.itemStyle

    // The thumbnail fills the card's 155.dp width.
    VerticalPickerItemCard(
        width = 155.dp,
        thumbnail = thumbnail,
        onClick = onClick ?: {},
        style = style.pickerItemStyle,
    ) {
        // Top and start alignment stack the title, a 3.dp gap and the artist-year row from the
        // top-left, inside 15.dp side and bottom padding and 17.dp top padding.
        Column(
            modifier = Modifier.padding(start = 15.dp, top = 17.dp, end = 15.dp, bottom = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PickerItemTitle(title, style.pickerItemStyle.titleTextStyle)
            Spacer(modifier = Modifier.height(3.dp))
            // Neither Text call below passes a style, so their look depends on what this wrapper
            // provides from singleDescTextStyle.
            ProvideSETextStyle(value = style.singleDescTextStyle) {
                // CenterVertically lines the 3.dp dot up with the middle of the text line.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // An empty artist or year still leaves the dot, which takes 13.dp of width:
                    // 3.dp plus 5.dp of padding on each side.
                    Text(text = artist)
                    // separator between artist and year
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .width(3.dp)
                            .height(3.dp)
                            .background(
                                color = ColorPalette.silver,
                                shape = CircleShape,
                            ))
                    Text(text = year)
                }
            }
        }
    }
}


@Preview
@Composable
private fun Preview() {
    // The long title gives PickerItemTitle text wider than 155.dp, and onClick keeps its no-op
    // default.
    MaterialAlbumCard(
        title = "Lorem Ipsum is simply dummy text of the printing and typesetting industry",
        thumbnail = "",
        artist = "BLACKPINK",
        year = "2021",
    )
}
