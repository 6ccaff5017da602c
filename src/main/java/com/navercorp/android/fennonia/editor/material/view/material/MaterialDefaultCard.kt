/*
 * Draws a 120dp horizontal picker card with a thumbnail, a title and three label/value detail
 * lines, taking its text styles from the current material browser item style. The labels and
 * values sit in two side-by-side columns, and every line has the same fixed height, so each label
 * stays level with its value. A missing label id, or a value that is missing or empty, shows the
 * shared not-found string instead.
 */
package com.navercorp.android.fennonia.editor.material.view.material

import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.compose.view.picker.HorizontalPickerItemCard
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerItemTitle
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle

/**
 * Renders a label from a string resource id, falling back to the not-found string when the id is
 * null; it stays on one line and is cut with an ellipsis.
 */
@Composable
fun DetailLabel(
    label: Int?,
    style: TextStyle = TextStyle.Default,
) {
    // The fixed 18dp height matches DetailValue, which keeps the label and value columns aligned
    // row by row.
    Box(
        modifier = Modifier.height(18.dp),
        contentAlignment = Alignment.Center,
    ) {
        ProvideSETextStyle(value = style) {
            Text(
                text = stringResource(
                    id = label ?: R.string.se_text_material_data_not_found,
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

/**
 * Both null and empty values fall back to the not-found text, so "" shows the fallback while
 * "2017.05.30." is shown as given.
 */
@Composable
fun DetailValue(
    value: String?,
    style: TextStyle = TextStyle.Default,
) {
    Box(
        modifier = Modifier.height(18.dp),
        contentAlignment = Alignment.Center,
    ) {
        ProvideSETextStyle(value = style) {
            Text(
                text = value?.takeIf { it.isNotEmpty() }
                    ?: stringResource(id = R.string.se_text_material_data_not_found),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

/**
 * In each detail Pair, first is the label's string resource id and second is the value text;
 * with(...) brings pickerItemStyle and the detail label and value text styles into scope.
 */
@Composable
fun MaterialDefaultCard(
    title: String?,
    thumbnail: String?,
    firstDetail: Pair<Int?, String?>,
    secondDetail: Pair<Int?, String?>,
    thirdDetail: Pair<Int?, String?>,
    onClick: () -> Unit = {},
) = with(LocalMaterialBrowserStyle.current.itemStyle) {
    HorizontalPickerItemCard(
        height = 120.dp,
        thumbnail = thumbnail,
        onClick = onClick,
        style = pickerItemStyle,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .align(Alignment.CenterVertically),
        ) {
            PickerItemTitle(
                text = title,
                style = pickerItemStyle.titleTextStyle,
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The label column is as wide as its widest label, then comes a 6dp gap before the
            // values.
            Row {
                Column {
                    DetailLabel(firstDetail.first, detailLabelTextStyle)
                    DetailLabel(secondDetail.first, detailLabelTextStyle)
                    DetailLabel(thirdDetail.first, detailLabelTextStyle)
                }
                Spacer(modifier = Modifier.width(6.dp))
                Column {
                    DetailValue(firstDetail.second, detailValueTextStyle)
                    DetailValue(secondDetail.second, detailValueTextStyle)
                    DetailValue(thirdDetail.second, detailValueTextStyle)
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The long title and publisher texts exercise the single-line ellipsis paths.
    MaterialDefaultCard(
        title = "Lorem Ipsum is simply dummy text of the printing and typesetting industry",
        thumbnail = "",
        firstDetail = R.string.se_text_material_book_author to "패티 젠킨스",
        secondDetail = R.string.se_text_material_book_publisher to "Lorem Ipsum is simply dummy text of the printing and typesetting industry.",
        thirdDetail = R.string.se_text_material_book_release_date to "2017.05.30.",
    )
}
