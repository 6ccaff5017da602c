/*
 * Draws one clip as a clickable picker card with a cropped portrait thumbnail, a thin divider, and
 * then a padded title and date. All styling is read from the LocalClipStyle composition local,
 * whose item style holds both the picker card style and the date text style. A preview renders the
 * card with sample data.
 */
package com.navercorp.android.fennonia.editor.clip.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerItemCard
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerThumbnail
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerItemTitle
import com.navercorp.android.fennonia.network.model.clip.Clip

@Composable
fun ClipCard(
    clip: Clip,
    onClick: (Clip) -> Unit = {}
) {
    // The style is read during composition, so providing a different style recomposes the card
    // with it.
    val style = LocalClipStyle.current.itemStyle
    val picker = style.pickerItemStyle
    // The click hands back the whole clip rather than an id, and the default onClick does nothing.
    PickerItemCard(style = picker, onClick = { onClick(clip) }) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PickerThumbnail(
                style = picker.thumbnailStyle,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(9f / 16f),
                thumbnail = clip.image.url,
                contentScale = ContentScale.Crop
            )
            Divider(modifier = Modifier.height(1.dp).fillMaxWidth())

            Column(
                modifier = Modifier.padding(10.dp),
            ) {
                // Newlines become spaces so a multi-line title reads as one running line, so
                // "A\nB" shows as "A B".
                PickerItemTitle(clip.title.replace("\n", " "), picker.titleTextStyle)
                ProvideSETextStyle(style.dateTextStyle) {
                    // The date takes its style from dateTextStyle, and the ellipsis appears only
                    // if the available space cuts the text short.
                    Text(clip.date, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview passes only title and addDate and relies on Clip's defaults for the image and
    // every other field.
    ClipCard(
        clip = Clip(
            title = LoremIpsum(100).values.first(),
            addDate = "1663045545000"
        )
    )
}
