/*
 * Renders the gallery picker's bucket-selection screen in Jetpack Compose. GalleryPickerBuckets
 * reads the loaded UI state's StateFlows through .value and stacks everything in one LazyColumn:
 * an optional row of external pickers, an optional cluster section, the magic buckets, an
 * invisible spacer row and then the ordinary buckets. A gradient shadow is drawn over the top of
 * the list. Taps are handed up through the supplied callbacks, except that a cluster tap first
 * logs a fixed click code. AnimateGalleryPickerBucketsVisibility slides the whole screen in and
 * out from above, and a resume effect logs a screen view.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect

import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket
import com.navercorp.fennonia.logging.nlog.logScreenView

import kotlinx.coroutines.flow.StateFlow

/**
 * Screen name handed to logScreenView each time the screen resumes.
 */
internal const val logScreenName = "gallery_buckets"
/**
 * Shared by the enter and exit tweens, so both slides last 150 ms.
 */
internal const val animationDurationMillis = 150

/**
 * Fills the parent. Both offset lambdas receive the content's full height and negate it, so entry
 * starts one full height above and exit ends there; the panel drops down from the top and retracts
 * upward. Entry decelerates (LinearOutSlowIn) and exit accelerates (FastOutLinearIn).
 */
@Composable
internal fun AnimateGalleryPickerBucketsVisibility(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) = AnimatedVisibility(
    visible = visible,
    modifier = Modifier.fillMaxSize(),
    enter = slideInVertically(
        animationSpec = tween(animationDurationMillis, easing = LinearOutSlowInEasing),
        initialOffsetY = { -it }
    ),
    exit = slideOutVertically(
        animationSpec = tween(animationDurationMillis, easing = FastOutLinearInEasing),
        targetOffsetY = { -it }
    ),
    content = content
)

/**
 * Draws one horizontal, non-scrolling row of external picker tiles on a tinted background,
 * followed by a divider. Spacing and alignment switch on the window size class of the width this
 * item actually receives.
 */
@Composable
private fun Externals(
    externalPickers: StateFlow<Set<ExternalPicker>>,
    onItemClick: (ExternalPicker) -> Unit
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // maxWidth comes from BoxWithConstraints, so the size class reflects this item's incoming
        // width constraint, not the whole display.
        val isInCompact = rememberWindowSizeClass(maxWidth) == WindowSizeClass.Compact

        // Compact widths pack the tiles from the start edge with 20dp gaps. Wider ones centre the
        // group with 51dp gaps.
        val itemArrangement = if (isInCompact) {
            Arrangement.spacedBy(20.dp, Alignment.Start)
        } else {
            Arrangement.spacedBy(51.dp, Alignment.CenterHorizontally)
        }

        // Used only as start padding: 22dp in compact mode and 0dp otherwise, because the centred
        // arrangement already places the tiles.
        val itemSpacing = if (isInCompact) 22.dp else 0.dp
        val horizontalPadding = itemSpacing

        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(R.color.se_gp_bucket_external_background))
                    .padding(
                        start = horizontalPadding,
                        top = 10.dp,
                        bottom = 7.dp
                    ),
                horizontalArrangement = itemArrangement
            ) {
                // Tiles follow the Set's iteration order. The Row does not scroll, so each picker
                // gets a fixed 70dp slot in a single line.
                externalPickers.value.forEach { externalPicker ->
                    Column(
                        modifier = Modifier
                            .width(70.dp)
                            .rippleClickable(true) {
                                onItemClick(externalPicker)
                            }
                            .padding(vertical = 5.dp),
                        verticalArrangement = Arrangement.spacedBy(7.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = externalPicker.drawableRes),
                            contentDescription = null,
                            modifier = Modifier.size(52.dp)
                        )
                        ProvideSETextStyle(
                            TextStyle(
                                color = colorResource(R.color.se_gp_bucket_time_label),
                                fontSize = 11.sp,
                                lineHeight = 13.sp
                            )
                        ) {
                            // Because the tile is fixed at 70dp wide, long names wrap and are
                            // capped at two centred lines.
                            Text(
                                text = stringResource(externalPicker.nameRes),
                                textAlign = TextAlign.Center,
                                maxLines = 2
                            )
                        }
                    }
                }
            }

            Divider(color = colorResource(R.color.se_gp_bucket_external_bottom_divider))
        }
    }
}

/**
 * Emits one 70dp row per cluster, with hairline dividers between rows and a full divider after the
 * last. Every row calls the same argument-less onClick, so the callback cannot tell which row was
 * tapped.
 */
@Composable
private fun TmeCluster(
    clusters: StateFlow<Set<Cluster>>,
    onClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Example: with three clusters, rows 0 and 1 get a hairline below them and row 2 does not;
        // the bottom divider then closes the section.
        clusters.value.forEachIndexed { index, cluster ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .rippleClickable(true, onClick = onClick)
                    .padding(start = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier.size(50.dp),
                    painter = painterResource(cluster.icon),
                    contentDescription = null
                )
                ProvideSETextStyle(
                    TextStyle(
                        color = colorResource(R.color.se_gp_bucket_time_label),
                        fontSize = 15.sp
                    )
                ) {
                    Text(text = stringResource(cluster.displayName))
                }
            }

            // size - 1 is the last index, so a single cluster gets no hairline, only the bottom
            // divider.
            if (index != clusters.value.size - 1) {
                Divider(
                    color = colorResource(R.color.se_gp_bucket_cluster_item_divider),
                    thickness = Dp.Hairline
                )
            }
        }
        // The caller only emits this section when clusters is non-empty, so this divider always
        // follows at least one row.
        Divider(color = colorResource(R.color.se_gp_bucket_cluster_bottom_divider))
    }
}

/**
 * Buckets with a null name show the shared "others folder" string. Magic bucket names are string
 * resources, while ordinary bucket names are plain text.
 */
@Composable
internal fun GalleryPickerBuckets(
    state: GalleryPickerViewModel.UiState.LoadedState,
    onItemClick: (PickerBucket) -> Unit,
    onClusterClick: (Cluster) -> Unit,
    onExternalPickerClick: (ExternalPicker) -> Unit
) {

    // The empty click handler makes the background itself clickable, so taps that miss every list
    // item land here and do nothing.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.se_gp_screen_background))
            .rippleClickable(false) {

            }
    ) {
        // Bucket List
        LazyColumn(Modifier.fillMaxWidth()) {
            // Externals
            if (state.externals.value.isNotEmpty()) {
                // Only emitted when the set is non-empty at composition time, so an empty set adds
                // no row and no divider.
                item {
                    Externals(state.externals, onExternalPickerClick)
                }
            }

            // Clusters
            if (state.clusters.value.isNotEmpty()) {
                item {
                    // The lambda runs for whichever row is tapped and always forwards the same
                    // Cluster value.
                    TmeCluster(
                        state.clusters
                    ) {
                        // Logs a fixed click code before forwarding. The cluster passed on is
                        // always Cluster.TIME.
                        sendNClick("rli.sortdate")
                        onClusterClick(Cluster.TIME)
                    }
                }
            }

            // Magic Bucket
            itemsIndexed(state.magicBuckets.value) { index, bucket ->
                BucketItem(
                    uri = bucket.thumbnailUri,
                    name = stringResource(bucket.name),
                    count = bucket.count,
                    onClick = {
                        onItemClick(bucket)
                    }
                )

                // No divider follows the last magic bucket, so the invisible spacer row comes
                // directly after it.
                if (index != state.magicBuckets.value.lastIndex) {
                    Divider(
                        color = colorResource(R.color.se_gp_gif_bucket_item_divider),
                        thickness = Dp.Hairline
                    )
                }
            }

            // SingleBucketItem
            item {
                // A fully transparent, empty BucketItem that still takes one item's height,
                // leaving a gap between the magic and ordinary buckets. Alpha does not block
                // input, so taps reach its empty onClick.
                Box(modifier = Modifier.alpha(0f)) {
                    BucketItem(
                        uri = null,
                        name = "",
                        count = 0,
                        onClick = {

                        },
                    )
                }
            }

            // Bucket
            itemsIndexed(state.buckets.value) { index, bucket ->
                BucketItem(
                    uri = bucket.thumbnailUri,
                    name = bucket.name
                        ?: stringResource(com.navercorp.android.fennonia.commons.R.string.gp_text_bucket_others_folder),
                    count = bucket.count,
                    onClick = {
                        onItemClick(bucket)
                    }
                )
                // Same last-item rule as the magic buckets, but with a different divider colour.
                if (index != state.buckets.value.lastIndex) {
                    Divider(
                        color = colorResource(R.color.se_gp_bucket_item_divider),
                        thickness = Dp.Hairline
                    )
                }
            }
        }

        // 쉐도우 (Top)
        TopShadow()
    }

    // Keyed on Unit, so it is set up once; the screen view is logged on every ON_RESUME, including
    // each return to the foreground. onPauseOrDispose is required by this API and has nothing to
    // undo here.
    LifecycleResumeEffect(Unit) {
        logScreenView(logScreenName)
        onPauseOrDispose { }
    }
}

/**
 * A 4dp vertical gradient from the top-divider colour to transparent. It is declared after the
 * LazyColumn in the same Box, so it draws over the list's top edge and stays fixed while the list
 * scrolls.
 */
@Composable
private fun TopShadow() {
    // 쉐도우 (Top)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(R.color.se_gp_bucket_top_divider),
                        Color.Transparent
                    )
                )
            )
    )
}
