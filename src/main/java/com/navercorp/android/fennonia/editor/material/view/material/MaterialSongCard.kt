/*
 * Renders one song as a horizontal picker card 85dp tall, built on HorizontalPickerItemCard. The
 * shared card takes the thumbnail and click. This file adds a column with a title above one line
 * that joins artist and album with a small round dot. All styling comes from the item style of
 * LocalMaterialBrowserStyle's current value. A private preview renders one card with sample text.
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
import com.navercorp.android.fennonia.editor.compose.view.picker.HorizontalPickerItemCard
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerItemTitle
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle

@Composable
fun MaterialSongCard(
    title: String,
    thumbnail: String?,
    artist: String,
    album: String,
    onClick: (() -> Unit)? = { }
) {
    // The item style is read once and supplies the card style, the title text style and the
    // description style below.
    val style = LocalMaterialBrowserStyle.current.itemStyle
    // A null onClick becomes a no-op lambda, so passing null behaves the same as an empty handler.
    HorizontalPickerItemCard(
        height = 85.dp,
        thumbnail = thumbnail,
        onClick = onClick ?: {},
        style = style.pickerItemStyle
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PickerItemTitle(text = title, style = style.pickerItemStyle.titleTextStyle)
            Spacer(modifier = Modifier.height(6.dp))
            // Both Text calls in the row set no style of their own, so they take the description
            // style provided here.
            ProvideSETextStyle(value = style.singleDescTextStyle) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(text = artist)
                    // Dot separator between artist and album
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .width(3.dp)
                            .height(3.dp)
                            .background(ColorPalette.silver, CircleShape)
                    )
                    Text(text = album)
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // onClick is left out, so the preview card uses the default empty handler.
    MaterialSongCard(
        title = "Lorem Ipsum is simply dummy text of the printing and typesetting industry",
        thumbnail = "",
        artist = "BLACKPINK",
        album = "How You Like That",
    )
}
