/*
 * Draws one square gallery thumbnail cell and the overlays that can sit on it. MediaItem loads the
 * image through Coil and outlines and dims the cell when its selection is selected. When a
 * selection is given, it also places a corner badge whose look depends on whether the selection is
 * single or multiple choice. Callers stack extra overlays through additionalDetails, where GifIcon
 * or VideoInfo can be placed. Selection state is only read here: clicks go out through callbacks,
 * and the cell changes only when a new selection value is passed in.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import app.ui.theme.ColorPalette
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.R as SE
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.fennonia.gallerypicker.ui.R as Resources
import com.navercorp.fennonia.gallerypicker.ui.model.Selection2

@Composable
internal fun GifIcon(modifier: Modifier = Modifier) {
    // One value feeds both start and bottom padding, so the icon sits 7dp in from each of those
    // two edges of the space its modifier gives it.
    val padding = 7
    // Tint Unspecified keeps the drawable's own colors instead of recoloring it with the current
    // content color.
    Icon(
        painter = painterResource(id = Resources.drawable.se_gp_icon_gif_image),
        contentDescription = null,
        modifier = modifier
            .padding(start = padding.dp, bottom = padding.dp),
        tint = Color.Unspecified,
    )
}

/**
 * memoryCacheKey defaults to data.toString(), so two items whose data prints the same text share
 * one memory-cache entry; data itself is handed to Coil unchanged as the request model.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MediaItem(
    data: Any,
    selection: Selection2?,
    onClick: () -> Unit,
    onSelectionClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    memoryCacheKey: String? = data.toString(),
    additionalDetails: @Composable BoxScope.() -> Unit = {},
) {
    // Only a non-null selection whose isSelected is true gets the primary color; null and
    // unselected both draw a transparent stroke, so the border modifier stays in the chain either
    // way.
    val borderColor = if (selection?.isSelected == true) {
        colorResource(id = SE.color.se_primary_color)
    } else {
        Color.Transparent
    }

    val border = BorderStroke(3.dp, borderColor)

    // remember keeps one interaction source across recompositions; combinedClickable below emits
    // presses into it and collectIsPressedAsState reads them, so both must share this instance for
    // the inset to animate.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The thumbnail gets inset while it is pressed
    val transitionSpec = animateDpAsState(
        if (isPressed) 3.dp else 0.dp,
        label = "padding",
    )

    // Modifier order matters: width and the 1:1 aspect ratio fix the outer size, then the animated
    // padding shrinks everything after it, so the border and the click area move inward together.
    // For a 100dp cell, pressing gives a 94dp square border. With indication null there is no
    // ripple, so the inset is the only press feedback.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(PaddingValues(transitionSpec.value))
            .border(border)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = onLongClick,
                onClick = onClick,
            ),
    ) {
        // crossfade(500) fades the loaded image in over 500 ms, and Crop fills the square by
        // cutting off the longer side of non-square images. The loader comes from the context
        // extension rather than Coil's default.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).apply {
                data(data)
                memoryCacheKey(memoryCacheKey)
                crossfade(500)
            }.build(),
            contentDescription = null,
            imageLoader = LocalContext.current.getImageLoader(),
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x66000000)),
            contentScale = ContentScale.Crop,
        )

        // Box draws children in order, so this dimming layer covers the image but stays under the
        // badge and any additionalDetails.
        if (selection?.isSelected == true) {
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.3f)))
        }

        // The circle clip comes before the clickable so the ripple stays round, and padding after
        // it enlarges the touch target: taps land in 8+25+8 = 41dp while the icon fills 25dp.
        if (selection != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .rippleClickable(
                        ripple = true,
                        onClick = onSelectionClick,
                    )
                    .padding(8.dp)
                    .size(25.dp),
            ) {
                // Subtypes other than Single and Multiple leave the badge circle empty but still
                // clickable.
                when (selection) {
                    is Selection2.Single -> {
                        SingleSelection(selection)
                    }

                    is Selection2.Multiple -> {
                        MultipleSelection(selection)
                    }

                    else -> {}
                }
            }
        }
        // Runs last in BoxScope, so caller overlays draw on top of everything and can use align.
        additionalDetails()
    }
}

/**
 * Chooses the checked or unchecked drawable from isSelected; fillMaxSize makes it fill the 25dp
 * badge.
 */
@Composable
private fun SingleSelection(
    selection: Selection2.Single
) {
    Icon(
        painter = painterResource(
            id = if (selection.isSelected) {
                Resources.drawable.se_gp_icon_checkbox_selected
            } else {
                Resources.drawable.se_gp_icon_checkbox_selected_not
            }
        ),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize(),
        tint = Color.Unspecified,
    )
}

/**
 * Selected items show a filled circle with a 1-based order number (index 0 shows "1", index 2
 * shows "3"). Unselected items show the same empty drawable that single mode uses.
 */
@Composable
private fun MultipleSelection(
    selection: Selection2.Multiple
) {
    if (selection.isSelected) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .background(colorResource(id = SE.color.se_primary_color)),
            contentAlignment = Alignment.Center,
        ) {
            ProvideSETextStyle(
                value = TextStyle(
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                ),
            ) {
                Text(
                    text = (selection.index + 1).toString(),
                )
            }
        }
    } else {
        Icon(
            painter = painterResource(id = Resources.drawable.se_gp_icon_checkbox_selected_not),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            tint = Color.Unspecified,
        )
    }
}

/**
 * A 30dp row across the full width, with a vertical gradient from the first listed color at the
 * top to the second at the bottom. Its icon and duration text are spaced 5dp apart; it can be
 * passed to MediaItem's additionalDetails and aligned there.
 */
@Composable
fun VideoInfo(
    is360: Boolean,
    duration: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(30.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0),
                        Color(0x99000000),
                    ),
                ),
            ),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 360 icon gets a fixed 20x13dp size and a 7dp inset, while the plain video icon keeps
        // its intrinsic size with an 8dp inset. The bottom padding shifts each icon up from the
        // row's vertical center.
        if (is360) {
            Icon(
                painter = painterResource(id = Resources.drawable.se_gp_icon_360_video),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 7.dp, bottom = 7.dp)
                    .width(20.dp)
                    .height(13.dp),
                tint = Color.Unspecified,
            )
        } else {
            Icon(
                painter = painterResource(id = Resources.drawable.se_gp_icon_video_item),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp, bottom = 8.dp),
                tint = Color.Unspecified,
            )
        }
        ProvideSETextStyle(
            value = TextStyle(
                color = ColorPalette.white,
                fontSize = 14.sp,
            ),
        ) {
            // duration is shown exactly as passed, with no formatting here; the 4dp bottom padding
            // lifts it off the row's center.
            Text(
                text = duration,
                modifier = Modifier
                    .padding(bottom = 4.dp),
            )
        }
    }
}
