/*
 * Draws the image viewer's top bar: a 66dp full-width strip with a circular back button at the
 * start edge and a centered "current / total" counter. The colors, the back icon and both text
 * styles come from imageViewerStyle. The bar holds no state: the caller passes the back action and
 * both numbers.
 */
package com.navercorp.android.fennonia.commons.imageviewer.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.imageviewer.model.imageViewerStyle

@Composable
fun ImageViewerGnb(
    onBackPress: () -> Unit = {},
    currentIndex: Int = 0,
    totalCount: Int = 0,
) {
    // Read once here and reused for the background, the icon and both counter text styles.
    val style = imageViewerStyle

    // Inside this box, the back button's modifier order matters: clip comes before rippleClickable
    // so the ripple stays circular, and the last 10dp padding sits inside the 50dp clickable area,
    // so the icon draws at 30dp while the whole circle takes taps.
    Box(
        modifier = Modifier
            .height(66.dp)
            .fillMaxWidth()
            .background(style.gnbBackgroundColor),
    ) {
        // Back button on the left side
        Image(
            painter = painterResource(id = style.backIcon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 10.dp)
                .size(50.dp)
                .clip(CircleShape)
                .rippleClickable(onClick = onBackPress)
                .padding(10.dp),
        )

        // Both numbers print exactly as passed, with no offset, so the defaults read 0/0.
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Current image index text
            ProvideTextStyle(
                value = style.currentIndexTextStyle
            ) {
                // This explicit color overrides any color in currentIndexTextStyle, while the
                // slash and the total keep their style's color.
                Text(
                    text = currentIndex.toString(),
                    color = colorResource(id = R.color.se_primary_color)
                )
            }

            // Total image count text
            ProvideTextStyle(
                value = style.totalCountTextStyle
            ) {
                Text(
                    text = "/"
                )
                Text(
                    text = totalCount.toString()
                )
            }
        }
    }
}
