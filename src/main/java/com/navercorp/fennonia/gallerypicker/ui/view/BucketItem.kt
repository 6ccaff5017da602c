/*
 * Draws clickable rows for a media bucket list, each showing a name and an item count. The text
 * colors switch between pressed and normal color resources. One overload is text-only with a fixed
 * 50dp height. The other adds a 50dp cropped thumbnail loaded through Coil and gets its height
 * from that content. In both, a remembered MutableInteractionSource goes to clickable, so the
 * ripple and the press-based colors come from the same touch events. Label and Count wrap Text in
 * ProvideSETextStyle with a TextStyle built from colorResource.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ripple
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.fennonia.gallerypicker.ui.R

/**
 * 이름 세로 중앙 정렬을 위해 기본 높이 50dp 설정
 *
 */
@Composable
fun BucketItem(
    name: String,
    count: Int,
    onClick: () -> Unit,
) {
    // The source is remembered so it survives recomposition. Clickable sends press interactions
    // into it, and collectIsPressedAsState turns them into state that recomposes this row whenever
    // the pressed flag changes.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Clickable comes before padding, so the touch area and ripple cover the 20dp side padding
    // too.
    Row(
        modifier = Modifier
            .height(50.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Label(
            name = name,
            color = if (isPressed) R.color.se_gp_bucket_name_pressed else R.color.se_gp_bucket_name_normal,
        )

        // The weighted spacer takes the leftover width and pushes Count to the row's end.
        // widthIn(min = 20.dp) asks for at least a 20dp gap after the name.
        Spacer(modifier = Modifier
            .widthIn(min = 20.dp)
            .weight(1f))

        Count(
            count = count,
            color = if (isPressed) R.color.se_gp_bucket_count_pressed else R.color.se_gp_bucket_count_normal,
        )
    }
}

@Composable
fun BucketItem(
    uri: String?,
    name: String,
    count: Int,
    onClick: () -> Unit,
) {
    // This works the same way as the text-only overload: one source feeds both the ripple and the
    // pressed color choice.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // There is no fixed height here. The 50dp thumbnail plus 10dp top and bottom padding gives a
    // 70dp row.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
            .padding(
                horizontal = 20.dp,
                vertical = 10.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The image fades in over 500ms and is cropped to fill the 50dp square. The translucent
        // black background shows behind the image area until something is drawn over it.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(uri)
                .crossfade(500)
                .build(),
            contentDescription = null,
            imageLoader = LocalContext.current.getImageLoader(),
            modifier = Modifier
                .size(50.dp)
                .background(color = Color(0x19000000)),
            contentScale = ContentScale.Crop
        )

        // With weight 1f, the name fills the space between the thumbnail and the count. A long
        // name then ellipsizes instead of pushing the count off the row.
        Label(
            name = name,
            color = if (isPressed) R.color.se_gp_bucket_name_pressed else R.color.se_gp_bucket_name_normal,
            modifier = Modifier.weight(1f)
        )

        Count(
            count = count,
            color = if (isPressed) R.color.se_gp_bucket_count_pressed else R.color.se_gp_bucket_count_normal,
        )
    }
}

/**
 * Shows the count as its plain decimal string at 15sp. For example, 1200 is shown as "1200".
 */
@Composable
private fun Count(
    count: Int,
    @ColorRes color: Int,
) {
    ProvideSETextStyle(
        value = TextStyle(
            color = colorResource(id = color),
            fontSize = 15.sp,
        )
    ) {
        Text(text = "$count")
    }
}

/**
 * The caller's modifier is applied to the Text, which is how the thumbnail overload passes its row
 * weight.
 */
@Composable
private fun Label(
    name: String,
    @ColorRes color: Int,
    modifier: Modifier = Modifier,
) {
    ProvideSETextStyle(
        value = TextStyle(
            color = colorResource(id = color),
            fontSize = 16.sp
        )
    ) {
        Text(
            text = name,
            modifier = modifier,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
