/*
 * Builds the full-screen media preview: a black horizontal pager with an overlay drawn on top of
 * it, plus a top bar with a back button and a selection checkbox. MediaPager logs a screen view
 * whenever the screen resumes. The caller owns the pager state and the selection flag and passes
 * in the click handlers.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect

import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.logging.nlog.logScreenView

/**
 * Public top-level constant used as the screen name sent to logScreenView.
 */
const val screenName: String = "gallery_preview"

@Composable
fun MediaPager(
    state: PagerState,
    overlay: @Composable BoxScope.() -> Unit = {},
    pageContent: @Composable PagerScope.(page: Int) -> Unit
) {
    // The overlay is the Box's last child, so it is drawn above the pager. Any overlay child
    // without its own alignment is placed at CenterStart.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
        HorizontalPager(
            state = state,
            modifier = Modifier.fillMaxSize()
                .background(Color.Black),
            pageContent = pageContent
        )
        // The overlay runs in BoxScope, so it can call align to position itself, for example
        // placing MediaPagerGnb at the top.
        overlay()
    }

    // Logs the preview screen each time the lifecycle effect runs; nothing to undo afterwards.
    LifecycleResumeEffect(Unit) {
        logScreenView(screenName)
        onPauseOrDispose {
        }
    }
}

@Composable
fun MediaPagerGnb(
    selected: Boolean,
    onBackClick: () -> Unit,
    onSelectionClick: () -> Unit
) {
    // The gradient fades from partly transparent black at the top to fully transparent, which
    // keeps the white icons readable over bright media.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(115.dp)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0x99000000),
                        Color(0),
                    ),
                ),
            )
            .padding(14.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The painter is loaded once here and passed to Icon.
        painterResource(R.drawable.se_gp_icon_preview_back).let { drawableId ->
            Icon(
                painter = drawableId,
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterStart)
                    .size(34.dp)
                    .rippleClickable(false, onClick = onBackClick),
                tint = Color.White
            )
        }
        // When selected changes, Crossfade fades between the two checkbox icons. The label only
        // names the animation for tooling.
        Crossfade(
            targetState = selected,
            modifier = Modifier.align(Alignment.CenterEnd),
            label = "selection",
        ) { isSelected ->
            when (isSelected) {
                true -> R.drawable.se_gp_icon_checkbox_selected
                false -> R.drawable.se_gp_icon_preview_checkbox_selected_not
            }.let { selectionDrawableId ->
                Icon(
                    painter = painterResource(selectionDrawableId),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp)
                        .rippleClickable(false, onClick = onSelectionClick),
                    tint = Color.White
                )
            }
        }
    }
}

@Composable
fun rememberMediaPagerState(): MutableState<MediaPagerState> {
    // remember keeps the same MutableState across recompositions and creates a new MediaPagerState
    // only on first composition. It is not kept across configuration changes.
    return remember { mutableStateOf(MediaPagerState()) }
}
