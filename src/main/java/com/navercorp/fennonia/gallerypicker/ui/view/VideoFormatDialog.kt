/*
 * Shows a modal dialog where the user picks one of two video formats, Format.OTHER or
 * Format.PANORAMIC, and then confirms or cancels. VideoFormatDialog holds the pending choice in
 * remembered local state. Tapping a row only changes that state, and the caller hears about the
 * choice only when the confirm button calls onItemClick. The cancel button and any dismiss request
 * both go to onDismissRequest, so the pending choice is not reported. The private Button and
 * Format composables draw the styled button cells and the selectable rows.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.fennonia.gallerypicker.loader.model.Format
import com.navercorp.fennonia.gallerypicker.ui.R as Resources

/**
 * Draws a 50dp-high button cell with a solid background and a ripple. Its width comes only from
 * the caller's modifier, and this dialog gives each of its two buttons weight(1f) so they split
 * the row in half.
 */
@Composable
private fun Button(
    @StringRes text: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .height(50.dp)
            .background(colorResource(R.color.se_dialog_button_container_background))
            .rippleClickable(
                ripple = true,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center
    ) {
        ProvideSETextStyle(
            value = TextStyle(
                color = colorResource(R.color.se_dialog_button_text_normal),
                fontSize = 16.sp,
            )
        ) {
            Text(text = stringResource(text))
        }
    }
}

/**
 * Draws one selectable format row with an icon, a label and a checkbox image. rippleClickable is
 * applied before padding, so the click and ripple area covers the padded edges of the full-width
 * row as well as the content.
 */
@Composable
private fun Format(
    icon: Int,
    iconSize: Dp,
    label: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .rippleClickable(
                ripple = true,
                onClick = onClick,
            )
            .padding(vertical = 15.dp, horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and the label take their color from the same selected-or-normal resource, so
        // the two switch together. iconSize is supplied per row: 23dp for the general row and 29dp
        // for the 360 row.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(iconSize),
            tint = colorResource(
                if (selected)
                    Resources.color.se_gp_dialog_video_format_item_selected
                else
                    Resources.color.se_gp_dialog_video_format_item_normal
            ),
        )
        Spacer(modifier = Modifier.width(14.dp))
        ProvideSETextStyle(
            value = TextStyle(
                color = colorResource(
                    if (selected)
                        Resources.color.se_gp_dialog_video_format_item_selected
                    else
                        Resources.color.se_gp_dialog_video_format_item_normal
                ),
                fontSize = 16.sp,
            )
        ) {
            // weight(1f) lets the label take all leftover width, which pushes the checkbox to the
            // end of the row.
            Text(
                text = stringResource(label),
                modifier = Modifier.weight(1f),
            )
        }
        // Color.Unspecified draws the checkbox drawable with its own colors instead of tinting it,
        // unlike the leading icon.
        Icon(
            painter = painterResource(
                if (selected)
                    Resources.drawable.se_gp_icon_checkbox_selected
                else
                    Resources.drawable.se_gp_icon_checkbox_selected_not
            ),
            contentDescription = null,
            modifier = Modifier.size(25.dp),
            tint = Color.Unspecified,
        )
    }
}

@Composable
fun VideoFormatDialog(
    format: Format,
    onItemClick: (format: Format) -> Unit,
    onDismissRequest: () -> Unit
) {
    // remember has no key, so updatedFormat is set from format only on first composition. While
    // the dialog stays composed, a new format argument does not reset it. For example, if the
    // dialog opens with PANORAMIC and the user taps the general row, updatedFormat becomes OTHER
    // while the caller still holds PANORAMIC until OK is pressed.
    var updatedFormat by remember { mutableStateOf(format) }
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.se_dialog_container_background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ProvideSETextStyle(
                value = TextStyle(
                    color = colorResource(id = Resources.color.se_gp_dialog_video_format_title),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                Text(
                    text = stringResource(R.string.gp_alert_text_format_title),
                    modifier = Modifier.padding(20.dp),
                )
            }
            Divider(
                color = colorResource(id = Resources.color.se_gp_dialog_video_format_title_divider),
            )
            // Each row is selected only when updatedFormat equals its own constant. If
            // updatedFormat holds any value other than OTHER or PANORAMIC, neither row shows as
            // selected until the user taps one.
            Format(
                icon = Resources.drawable.se_gp_icon_dialog_video_format_normal,
                iconSize = 23.dp,
                label = R.string.gp_alert_text_format_general_video,
                selected = updatedFormat == Format.OTHER,
                onClick = {
                    updatedFormat = Format.OTHER
                },
            )
            Divider(
                color = colorResource(id = Resources.color.se_gp_dialog_video_format_item_divider),
            )
            Format(
                icon = Resources.drawable.se_gp_icon_dialog_video_format_360,
                iconSize = 29.dp,
                label = R.string.gp_alert_text_format_360_video,
                selected = updatedFormat == Format.PANORAMIC,
                onClick = {
                    updatedFormat = Format.PANORAMIC
                },
            )
            Divider(
                color = colorResource(id = R.color.se_dialog_content_horizontal_divider),
            )
            // The buttons are spaced 1dp apart on a row filled with the divider color. That 1dp
            // gap lets the background show through as the vertical line between the buttons.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.se_dialog_button_vertical_divider)
                    ),
                horizontalArrangement = Arrangement.spacedBy(1.dp),
            ) {
                // Cancel reuses onDismissRequest, so tapping it acts the same as dismissing the
                // dialog and drops any pending choice.
                Button(
                    R.string.se_alert_btn_no,
                    modifier = Modifier.weight(1f),
                    onClick = onDismissRequest,
                )
                // Confirm only passes the pending choice to onItemClick and does not dismiss the
                // dialog itself, so closing it is left to the caller.
                Button(
                    R.string.se_common_ok,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onItemClick(updatedFormat)
                    },
                )
            }

        }
    }
}


/**
 * Shows the dialog opened with the 360 row selected and with callbacks that do nothing.
 */
@Preview
@Composable
private fun VideoFormatDialogPreview() {
    VideoFormatDialog(
        format = Format.PANORAMIC,
        onItemClick = {},
        onDismissRequest = {},
    )
}
