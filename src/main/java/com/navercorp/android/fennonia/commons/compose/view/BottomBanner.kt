/*
 * Builds a bottom-docked banner from three independent composables that share no state.
 * AnimateBottomBannerVisibility slides its content in and out at the bottom center of an enclosing
 * Box. BottomBanner picks a full-width or a fixed-width rounded surface from the width its parent
 * gives it. BottomBannerClose draws a round, clickable close icon.
 */
package com.navercorp.android.fennonia.commons.compose.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable

import app.ui.theme.ColorPalette

@Suppress("FunctionName")
@InternalSeApi
@Composable
internal fun BoxScope.AnimateBottomBannerVisibility(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // Because the slide lambdas return the full height `it`, the content starts and ends exactly
    // one height below its resting place. `align` is only available because the receiver is
    // BoxScope.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
        content = content
    )
}

@Suppress("FunctionName")
@InternalSeApi
@Composable
fun BottomBanner(
    background: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // maxWidth comes from the incoming constraints, not the whole screen, so a banner in a narrow
    // pane is treated as Compact.
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter,
        content = {
            // Compact windows get a full-width banner; wider ones a fixed-width, rounded one.
            if (rememberWindowSizeClass(maxWidth) == WindowSizeClass.Compact) {
                // This padding sits in the modifier handed to Surface, ahead of its shape and
                // background, so it stays outside the drawn surface.
                val bannerModifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp)

                Surface(
                    modifier = bannerModifier,
                    shape = RectangleShape,
                    color = background,
                    elevation = 7.dp,
                    content = content,
                )
            } else {
                // The padding follows the fixed 400dp width, so the rounded card is 400dp wide and
                // floats 20dp above the bottom edge.
                val bannerModifier = Modifier
                    .width(400.dp)
                    .padding(bottom = 20.dp)

                Surface(
                    modifier = bannerModifier,
                    shape = RoundedCornerShape(5.dp),
                    color = background,
                    elevation = 7.dp,
                    content = content,
                )
            }
        }
    )
}

@InternalSeApi
@Composable
internal fun BottomBannerClose(
    onClick: () -> Unit,
) {
    // The icon has a 34dp circular touch area that clips the ripple. The inner 10dp padding leaves
    // a 34 − 2×10 = 14dp drawn icon. With a null contentDescription the icon has no spoken label.
    Icon(
        modifier = Modifier
            .padding(top = 5.dp, end = 5.dp)
            .size(34.dp)
            .clip(CircleShape)
            .rippleClickable {
                onClick()
            }
            .padding(10.dp),
        painter = painterResource(R.drawable.se_icon_bottom_banner_close),
        contentDescription = null,
        tint = ColorPalette.ash,
    )
}
