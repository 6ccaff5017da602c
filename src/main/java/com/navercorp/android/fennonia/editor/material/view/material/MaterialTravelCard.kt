/*
 * Renders a travel item as a fixed-height horizontal picker card: a thumbnail, a title, a subtitle
 * and two label/value detail rows. All text styles and the star icon come from the item style that
 * the current material browser style provides. Each detail is a pair: its first element goes to
 * DetailLabel and its second to DetailValue. The flag isShowHotelStar decides whether the first
 * value is drawn by DetailHotelValue with a leading star icon. Two previews render the card once
 * with each setting of that flag.
 */
package com.navercorp.android.fennonia.editor.material.view.material

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.size.Dimension
import coil.size.Size
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.compose.view.picker.HorizontalPickerItemCard
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerItemTitle
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle

/**
 * In each detail pair, the first element is a resource id handed to DetailLabel (the previews pass
 * string resources) and the second is the value text; either may be null.
 */
@Composable
fun MaterialTravelCard(
    thumbnail: String?,
    title: String?,
    subtitle: String?,
    firstDetail: Pair<Int?, String?>,
    secondDetail: Pair<Int?, String?>,
    isShowHotelStar: Boolean,
    onClick: (() -> Unit)? = {},
) {
    val style = LocalMaterialBrowserStyle.current.itemStyle

    // A null onClick is swapped for an empty lambda, because the card needs a non-null handler.
    // The thumbnail is requested 400 px wide, with its height left undefined.
    HorizontalPickerItemCard(
        height = 120.dp,
        thumbnail = thumbnail,
        onClick = onClick ?: {},
        style = style.pickerItemStyle,
        thumbnailSize = Size(400, Dimension.Undefined)
    ) {
        // The column sits inside the card's row content, which is why it can be centered
        // vertically beside the thumbnail.
        Column(
            modifier
            = Modifier
                .padding(horizontal = 20.dp)
                .align(Alignment.CenterVertically)
        ) {
            PickerItemTitle(title, style = style.pickerItemStyle.titleTextStyle)
            Spacer(modifier = Modifier.height(3.dp))
            ProvideSETextStyle(style.subtitleTextStyle) {
                // A null subtitle shows the shared not-found string instead of an empty line.
                Text(text = subtitle ?: stringResource(R.string.se_text_material_data_not_found))
            }
            Spacer(modifier = Modifier.height(5.dp))
            // The labels share one column and the values share another, so both values start at
            // the same x position. The rows pair up only because each column emits the first
            // detail before the second.
            Row {
                Column {
                    DetailLabel(firstDetail.first, style.detailLabelTextStyle)
                    DetailLabel(secondDetail.first, style.detailLabelTextStyle)
                }
                Spacer(modifier = Modifier.width(6.dp))
                Column {
                    // The flag changes only the first value; the second value is always drawn
                    // plain.
                    if (isShowHotelStar) {
                        DetailHotelValue(style.travelHotelStarIcon, firstDetail.second, style.detailValueTextStyle)
                    } else {
                        DetailValue(firstDetail.second, style.detailValueTextStyle)
                    }
                    DetailValue(secondDetail.second, style.detailValueTextStyle)
                }
            }
        }
    }
}

/**
 * Draws the star icon, a 3 dp gap, and then the value through DetailValue.
 */
@Composable
private fun DetailHotelValue(
    @DrawableRes hotelStarIcon: Int,
    value: String?,
    style: TextStyle = TextStyle.Default
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(id = hotelStarIcon), contentDescription = "")
        Spacer(modifier = Modifier.width(3.dp))
        DetailValue(value, style)
    }
}

@Preview
@Composable
private fun Preview() {
    // Uses a travel description and location with isShowHotelStar false, covering the plain-value
    // branch, while HotelPreview below covers the star branch.
    MaterialTravelCard(
        thumbnail = "",
        title = "뉴욕 베슬",
        subtitle = "The Vessel",
        firstDetail =
        R.string.se_text_material_travel_desc to "뉴욕시 맨허튼 허드슨 야드에 위치한 건물",
        secondDetail =
        R.string.se_text_material_travel_location to "뉴욕, 건물",
        isShowHotelStar = false
    )
}

@Preview
@Composable
private fun HotelPreview() {
    MaterialTravelCard(
        thumbnail = "",
        title = "그랜드 하얏트 뉴욕",
        subtitle = "Grand Hyatt Newyork",
        firstDetail = R.string.se_text_material_travel_desc to "7.7, 4성급",
        secondDetail = R.string.se_text_material_travel_location to "뉴욕, 미국",
        isShowHotelStar = true
    )
}
