/*
 * Shows a dismissible GIF bucket chooser as two layers driven by the same show flag: a full-screen
 * scrim that fades and calls onDismiss when tapped, and a 150dp panel that slides down from its
 * top edge. The panel's content follows the view model state, showing a loading layout while
 * loading and the bucket list on success. Tapping a row hands that PickerBucket.Master to
 * onItemClick; closing is left to the caller, which must flip show to false.
 */
package com.navercorp.fennonia.gallerypicker.ui.gif.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.compose.view.LoadingLayout
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket
import com.navercorp.fennonia.gallerypicker.ui.view.BucketItem

@Composable
internal fun GifPickerBuckets(
    state: GifPickerViewModel.UiState.State,
    show: Boolean,
    onItemClick: (PickerBucket.Master) -> Unit,
    onDismiss: () -> Unit,
) {
    // The scrim is emitted before the panel, so in a stacking parent the panel is drawn above it
    // and only taps outside the panel reach onDismiss.
    AnimatedVisibility(
        visible = show,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .background(colorResource(R.color.se_gp_gif_bucket_list_background))
                .rippleClickable(false, onClick = onDismiss)
        )
    }

    // The offset lambdas return the panel's full height negated, so a 150dp panel starts at -150dp
    // and ends back there, fully above its own top edge. Entry decelerates (LinearOutSlowIn) and
    // exit accelerates (FastOutLinearIn), both over 150ms.
    AnimatedVisibility(
        modifier = Modifier
            .height(150.dp),
        visible = show,
        enter = slideInVertically(
            animationSpec = tween(durationMillis = 150, easing = LinearOutSlowInEasing),
            initialOffsetY = { it * -1 }
        ),
        exit = slideOutVertically(
            animationSpec = tween(durationMillis = 150, easing = FastOutLinearInEasing),
            targetOffsetY = { it * -1 }
        )
    ) {
        // Any state other than Loading or Success draws nothing, yet the empty panel still
        // animates in and out.
        when (state) {
            is GifPickerViewModel.UiState.State.Loading -> LoadingLayout()
            is GifPickerViewModel.UiState.State.Success -> {
                val items = state.data.value
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.se_gp_screen_background)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // item.name is passed to stringResource, so it must be a string resource id
                    // rather than display text.
                    items.forEachIndexed { index, item ->
                        BucketItem(
                            name = stringResource(item.name),
                            count = item.count,
                            onClick = { onItemClick(item) }
                        )
                        // Dividers go only between rows: with 3 items, indexes 0 and 1 get one
                        // each and index 2 (lastIndex) none. An empty list draws no rows and no
                        // dividers.
                        if (index != items.lastIndex)
                            Divider(
                                color = colorResource(R.color.se_gp_gif_bucket_item_divider),
                                thickness = Dp.Hairline
                            )
                    }
                }
            }

            else -> Unit
        }
    }
}
