/*
 * Draws a single loading icon centred in a box that fills the available space. The LoadingStyle
 * chooses the icon, and the same style reaches here from LoadingDialog or from direct use. How the
 * icon is loaded depends on whether the code runs in a tool preview or on a device.
 */
package com.navercorp.android.fennonia.commons.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.compose.model.LoadingStyle
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.image.getAnimatedImageLoader

/**
 * 데이터처리 공통 View Layout
 *
 * 배경 touch event 처리를 위해 Box 구성
 */
@Composable
@UiComposable
@InternalSeApi
fun LoadingLayout(
    style: LoadingStyle = LoadingStyle.Default,
) {
    // The full-size box gets rippleClickable(false) with an empty handler, so a tap on it runs no
    // action.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .rippleClickable(false) { },
        contentAlignment = Alignment.Center,
    ) {
        val isPreviewMode = LocalInspectionMode.current
        // In inspection mode the icon is read synchronously with painterResource. At runtime Coil
        // loads the same resource asynchronously with the image loader from
        // getAnimatedImageLoader.
        val painter = if (isPreviewMode) {
            painterResource(style.loadingIcon)
        } else {
            rememberAsyncImagePainter(
                model = style.loadingIcon,
                imageLoader = LocalContext.current.getAnimatedImageLoader(),
            )
        }

        // The icon is always drawn at a fixed 32 by 80 dp, whatever the style's source size.
        Image (
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .width(32.dp)
                .height(80.dp)
        )
    }
}

@Preview
@Composable
@UiComposable
fun LoadingLayoutPreview() {
    // Previews with LoadingStyle.Default, which takes the painterResource branch.
    LoadingLayout()
}
