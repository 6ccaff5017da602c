/*
 * Builds a bottom action bar from three pieces: a slide animation wrapper pinned to the bottom
 * centre of a Box, a text button with an optional icon, and a container that lays such buttons
 * over a white fade. The container hands each non-null slot a Modifier, and BottomButton takes
 * that Modifier so it can size itself from it. BottomButtonStyle supplies colours and text style
 * to both the button and the container. When the device's first locale is Korean, the container
 * shows its items in a row with short dividers; otherwise it stacks them in a column.
 */
package com.navercorp.android.fennonia.commons.compose.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.compose.model.BottomButtonStyle
import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.fennonia.commons.compose.tools.singleClickable
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import java.util.Locale

/**
 * Declared on BoxScope because the bottom-centre align modifier only exists inside a Box.
 */
@Composable
fun BoxScope.AnimateBottomButtonsContainerVisibility(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // The lambdas return the full measured height as the offset, so content slides in from
    // entirely below its own bounds and leaves the same way. For example, a bar 80px tall starts
    // 80px lower.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
        content = content
    )
}

@Composable
fun BottomButton(
    style: BottomButtonStyle,
    @StringRes text: Int,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    onClick: () -> Unit,
) {
    // One remembered source feeds both the click modifier and the pressed state, so the colour
    // change follows the same press that fires onClick.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    Row(
        modifier = modifier
            .height(50.dp)
            .singleClickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so it has no content description because the text already labels
        // the button.
        if (icon != null) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = if (pressed) LocalPrimaryColor.current else style.color
            )
        }
        // The text uses the same rule as the icon: primary colour while pressed, the style colour
        // otherwise.
        ProvideSETextStyle(value = style.textStyle) {
            Text(
                text = stringResource(text),
                color = if (pressed) LocalPrimaryColor.current else style.color
            )
        }
    }
}

/**
 * Slots are nullable so callers can pass null for a button that should not appear; nulls are
 * dropped before layout, so no divider is drawn for them.
 */
@Composable
fun BottomButtonContainer(
    style: BottomButtonStyle,
    vararg content: (@Composable (Modifier) -> Unit)?
) {
    // BoxWithConstraints provides the maxWidth that decides the window size class below.
    BoxWithConstraints {
        // This gradient is declared before the bar, so it is drawn underneath it. It fades from
        // transparent at the top to 40% white across the bottom 80dp.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(80.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color.White.copy(0.4f),
                        )
                    )
                )
        )
        val shape = RoundedCornerShape(5.dp)
        // Compact windows get no fixed width, while every other class caps the bar at 400dp.
        val width = when (rememberWindowSizeClass(maxWidth)) {
            WindowSizeClass.Compact -> Dp.Unspecified
            else -> {
                400.dp
            }
        }

        // Only the first configured locale is checked, so a Korean locale listed second still gets
        // the column layout.
        if (LocalConfiguration.current.locales.get(0).language == Locale.KOREAN.language) {
            Row(
                modifier = Modifier
                    .width(width)
                    .padding(15.dp)
                    .clip(shape)
                    .background(style.backgroundColor)
                    .border(1.dp, style.borderColor, shape)
                    .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each item gets weight 1, so the row's width is split evenly, for example thirds
                // for three buttons.
                val items = content.filterNotNull()
                items.forEachIndexed { index, item ->
                    item(
                        Modifier.weight(1f)
                    )
                    // Dividers go only between items, so n items get n-1 dividers and a single
                    // item gets none.
                    if (index != items.lastIndex) {
                        Divider(
                            modifier = Modifier
                                .height(14.dp)
                                .width(1.dp)
                        )
                    }
                }
            }
        } else {
            // animateContentSize smooths the height change when the number of stacked items
            // changes.
            Column(
                modifier = Modifier
                    .width(width)
                    .padding(15.dp)
                    .clip(shape)
                    .background(style.backgroundColor)
                    .border(1.dp, style.borderColor, shape)
                    .align(Alignment.BottomCenter)
                    .animateContentSize()
            ) {
                val items = content.filterNotNull()
                items.forEachIndexed { index, item ->
                    item(
                        Modifier.fillMaxWidth()
                    )
                    if (index != items.lastIndex) {
                        // These are full-width hairline separators, in contrast to the short 14dp
                        // vertical ones in the row layout.
                        Divider(thickness = Dp.Hairline)
                    }
                }
            }
        }
    }
}
