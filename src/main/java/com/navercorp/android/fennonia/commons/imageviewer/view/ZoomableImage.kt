/*
 * Shows an image the user can pinch to zoom, and animates it back to its normal size once the
 * gesture ends. The gesture callback multiplies a shared scale value. The graphics layer draws
 * that value clamped to 0.8–5. An effect keyed on whether a gesture is running then animates the
 * value back to 1 when the gesture stops. Offset and rotation changes from the gesture are
 * ignored.
 */
package com.navercorp.android.fennonia.commons.imageviewer.view

import androidx.compose.animation.core.animate
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZoomableImage(
    painter: Painter,
    contentDescription: String?,
) {

    var scale by remember { mutableFloatStateOf(1f) }

    // Zoom steps compound, so two pinches of 2x give a scale of 4; the stored value itself is
    // never clamped.
    val scaleState = rememberTransformableState { zoomChange: Float, offsetChange: Offset, _: Float ->
        scale *= zoomChange
    }

    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = Modifier
            .graphicsLayer {
                // The clamp applies only when drawing: a stored scale of 10 draws at 5, and 0.5
                // draws at 0.8.
                scaleX = scale.coerceIn(0.8f, 5f)
                scaleY = scale.coerceIn(0.8f, 5f)
            }
            .transformable(
                state = scaleState,
                canPan = { scale != 1f }
            )
            .fillMaxSize(),
        contentScale = ContentScale.Fit
    )

    // Animate the scale back to 1 once the gesture has ended.
    LaunchedEffect(key1 = scaleState.isTransformInProgress) {
        // The effect also runs on first composition, when no gesture is in progress, animating
        // from the current scale to 1.
        if (!scaleState.isTransformInProgress) {
            animate(
                initialValue = scale,
                targetValue = 1f
            ) { value, _ ->
                scale = value
            }
        }
    }
}
