/*
 * Renders a photo item as a clickable thumbnail that fills the available width. Its height comes
 * from the given ratio, and the image is cropped to fit that box.
 */
package com.navercorp.android.fennonia.editor.material.view.material

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerThumbnail
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle

@Composable
fun materialPhotoCard(
    thumbnail: String?,
    ratio: Float,
    onClick: () -> Unit,
) {
    val styleValue = LocalMaterialBrowserStyle.current
    val itemStyle = styleValue.itemStyle
    PickerThumbnail(
        style = itemStyle.pickerItemStyle.thumbnailStyle,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio)
            .clickable(onClick = onClick),
        thumbnail = thumbnail,
        contentScale = ContentScale.Crop,
    )
}

@Preview
@Composable
private fun preview() {
    materialPhotoCard("", 1f, {})
}
