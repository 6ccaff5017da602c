/*
 * Draws one music entry for the material browser. It takes the item style from
 * LocalMaterialBrowserStyle and passes the thumbnail, an 85 dp height and the click handler to
 * HorizontalPickerItemCard. Inside the card it places a title above a two-column block of labels
 * and values. The private preview renders one card with sample data.
 */
package com.navercorp.android.fennonia.editor.material.view.material

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.R as SeResourcesR
import com.navercorp.android.fennonia.editor.compose.view.picker.HorizontalPickerItemCard
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerItemTitle
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle

@Composable
fun MaterialMusicCard(
    title: String,
    thumbnail: String?,
    artist: String?,
    releaseDate: String?,
    onClick: () -> Unit = {},
) {
    // Read from the composition local, so the card follows whatever style the enclosing browser
    // provides instead of taking style parameters.
    val itemStyle = LocalMaterialBrowserStyle.current.itemStyle

    HorizontalPickerItemCard(
        height = 85.dp,
        thumbnail = thumbnail,
        onClick = onClick,
        style = itemStyle.pickerItemStyle,
    ) {
        // The align call relies on the card's content lambda running in a row scope, which centres
        // this text block vertically within the card.
        Column(
            modifier = Modifier.padding(horizontal = 20.dp)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PickerItemTitle(
                text = title,
                style = itemStyle.pickerItemStyle.titleTextStyle,
            )

            Spacer(
                modifier = Modifier.height(6.dp),
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Labels and values sit in separate columns, so each label pairs with its value
                // only by order: artist first, then release date. Reordering one column without
                // the other mismatches them.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    DetailLabel(
                        label = SeResourcesR.string.se_text_material_music_artist,
                        style = itemStyle.detailLabelTextStyle,
                    )
                    DetailLabel(
                        label = SeResourcesR.string.se_text_material_music_release_date,
                        style = itemStyle.detailLabelTextStyle,
                    )
                }
                Spacer(
                    modifier = Modifier.width(6.dp),
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Artist and release date stay nullable here and are passed to DetailValue
                    // unchanged.
                    DetailValue(value = artist, style = itemStyle.detailValueTextStyle)
                    DetailValue(value = releaseDate, style = itemStyle.detailValueTextStyle)
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview passes an empty thumbnail string with a long title.
    MaterialMusicCard(
        title = "Lorem Ipsum is simply dummy text of the printing and typesetting industry",
        thumbnail = "",
        artist = "트와이스",
        releaseDate = "2018.07.09",
    )
}
