/*
 * Shows a blocking loading overlay only while the view state is LOADING, and renders nothing
 * otherwise. A dimmed full-screen Box hosts an Android loading view and takes focus, so taps and
 * listed keys don't reach the screen underneath. Focus is requested after composition, once the
 * requester is attached to the Box.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.viewinterop.AndroidView
import com.navercorp.android.fennonia.commons.view.SELoadingContainerView
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaViewState

// Keys swallowed by the loading overlay while it holds focus
private val navigationKeys = setOf(
    Key.DirectionUp,
    Key.DirectionDown,
    Key.DirectionLeft,
    Key.DirectionRight,
    Key.DirectionCenter,
    Key.DirectionUpLeft,
    Key.DirectionDownLeft,
    Key.DirectionUpRight,
    Key.DirectionDownRight,
    Key.Tab,
    Key.Enter,
    Key.NumPadEnter,
    Key.PageUp,
    Key.PageDown,
    Key.MoveHome,
    Key.MoveEnd,
    Key.Spacebar,
)

@Composable
fun VideoMetaLoading(state: VideoMetaViewState) {
    // Any other state emits nothing, so the overlay disappears on the next recomposition after
    // loading ends.
    when (state.loadingState) {
        VideoMetaViewState.LoadingState.LOADING -> {
            // remember keeps one requester across recompositions, so requestFocus targets the
            // instance bound to the Box's modifier.
            val focusRequester = remember { FocusRequester() }
            // Dimmed overlay that takes focus and consumes clicks and listed key events
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.7f))
                    .focusRequester(focusRequester)
                    .focusable()
                    .clickable {
                        // The empty handler still makes the Box consume taps, so they don't pass
                        // through to content below.
                        Unit
                    }
                    .onPreviewKeyEvent {
                        // Returning true consumes the event before focused children see it, while
                        // unlisted keys such as Key.Back return false and keep propagating.
                        navigationKeys.contains(it.key)
                    },
                contentAlignment = Alignment.Center,
            ) {
                // The factory builds the view once, when the AndroidView enters composition.
                AndroidView(
                    factory = { context ->
                        SELoadingContainerView(context)
                    }
                )
            }
            // SideEffect runs after each successful composition of this branch, when the
            // focusRequester modifier is attached, so focus is requested again on every
            // recomposition while loading.
            SideEffect {
                focusRequester.requestFocus()
            }
        }

        else -> {}
    }
}
