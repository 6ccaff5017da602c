/*
 * Shows a full-screen horizontal pager over the paged gallery items, opening at a given index. The
 * pager takes its page count from the LazyPagingItems, and two coroutines keep currentImage in
 * step with it. One follows the current page, and the other fills it from the starting index once
 * the first refresh finishes. currentImage drives the top bar overlay, whose buttons log a click
 * and then exit or send a ToggleSelection action. Each page loads its image through Coil and shows
 * videos and panoramic items with a bottom info strip, and all other items in a ZoomableImage.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.image.getAnimatedImageLoader
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.image.prioritizeRequest
import com.navercorp.android.fennonia.commons.imageviewer.view.ZoomableImage
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.fennonia.gallerypicker.loader.model.Format
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.logging.nlog.logClick
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * index is the starting page, and onExitMediaPager runs both on system back and on the top bar's
 * back button.
 */
@Composable
fun GalleryPickerPager(
    model: GalleryPickerViewModel,
    onAction: (GalleryAction) -> Unit,
    index: Int,
    onExitMediaPager: () -> Unit
) {
    // Reading selection and panoramic sets from this state recomposes the overlay and pages
    // whenever those sets change.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val medias = model.medias.collectAsLazyPagingItems()
    // Stays null until an item can be peeked for a page, and while null no top bar is drawn.
    var currentImage by remember { mutableStateOf<MediaItem?>(null) }

    BackHandler(onBack = onExitMediaPager)

    // pageCount is a lambda, so the page count follows medias.itemCount as more pages load.
    val state = rememberPagerState(
        initialPage = index,
        pageCount = { medias.itemCount }
    )

    // Keyed on the pager state, so both collectors start once and are cancelled when this
    // composable leaves composition.
    LaunchedEffect(state) {
        launch {
            // collectLatest drops the work for a page that was swiped past. Any exception from
            // peek becomes null through runCatching, and a null item leaves the previous
            // currentImage in place.
            snapshotFlow { state.currentPage }.collectLatest { page ->
                runCatching { medias.peek(page) }.getOrNull()?.let { currentImage = it }
            }
        }
        // Picks the item at the initial index once the first load has finished.
        launch {
            // The null check means this only fills the first value and never overwrites one
            // already set by the page collector.
            snapshotFlow { medias.loadState.refresh }.collectLatest { loadState ->
                if (loadState is LoadState.NotLoading && currentImage == null) {
                    // Peeks the original index, not the current page, since nothing has been shown
                    // yet on the first load.
                    currentImage = runCatching { medias.peek(index) }.getOrNull()
                }
            }
        }
    }

    MediaPager(
        state = state,
        overlay = {
            currentImage?.let { image ->
                val selected = uiState.selectedItemsState.value.contains(image)
                // Logs the back click before leaving, so the log is sent even though the pager is
                // then dismissed.
                val onExit = {
                    logClick("rli.fullscreenback")
                    onExitMediaPager()
                }
                // The log name uses the state before toggling, so an item that is currently
                // selected logs "selecton" and then sends the toggle that deselects it.
                val onToggle = {
                    logClick(if (selected) "rli.fullscreenselecton" else "rli.fullscreenselectoff")
                    onAction.invoke(GalleryAction.ToggleSelection(image))
                }

                MediaPagerGnb(
                    selected = selected,
                    onBackClick = onExit,
                    onSelectionClick = onToggle
                )

            }
        },
        pageContent = { page ->
            medias[page]?.let { media ->
                val context = LocalContext.current
                // Both keys join mediaId and the modified time, so a changed file gives new keys. For
                // example, mediaId 42 modified at 1700 give "42:1700" and "42:1700:pager".
                val imageRequest = ImageRequest.Builder(context)
                    .data(media.uri)
                    .memoryCacheKey("${media.mediaId}:${media.captureDate.modified}")
                    .diskCacheKey("${media.mediaId}:${media.captureDate.modified}:pager")
                    .prioritizeRequest()
                    .build()
                // GIF items go through the animated loader so they play, and all other items use
                // the standard loader.
                val painter = rememberAsyncImagePainter(
                    model = imageRequest,
                    imageLoader = if (media.gif) context.getAnimatedImageLoader() else context.getImageLoader(),
                )

                // Keyed on panoramicIds and the item, so the derived format is rebuilt when either changes.
                val format by remember(uiState.panoramicItemsState, media) {
                    derivedStateOf {
                        when {
                            // A mediaId listed in the panoramic set overrides the item's own
                            // format, so an item can become panoramic after it was loaded.
                            uiState.panoramicItemsState.value.contains(media.mediaId) -> Format.PANORAMIC
                            else -> media.format
                        }
                    }
                }
                // A panoramic video takes this branch with vr360 true, so it shows the 360 icon
                // instead of its duration.
                if (media.isVideo || format == Format.PANORAMIC) {
                    MediaWithDetails(painter, format == Format.PANORAMIC, media.formattedDuration)
                } else {
                    ZoomableImage(painter, null)
                }
            }
        }
    )
}

@Composable
private fun MediaWithDetails(
    painter: Painter,
    vr360: Boolean,
    duration: String
) {
    // The outer box fills the page and the inner box centres the image with its overlay strip, so
    // the strip stays attached to the image's bottom edge.
    Box(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.align(Alignment.Center)) {
            // The aspect ratio comes from the painter's intrinsic size, for example 1920 by 1080
            // gives about 1.78. If reading the size throws, which can happen before the image has
            // loaded, the ratio falls back to 1 (square).
            val ratio = runCatching { painter.intrinsicSize.run { width / height } }.getOrDefault(1f)
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio),
                contentScale = ContentScale.Fit,
            )

            // This is a 40dp strip along the image's bottom, with a gradient from transparent to
            // translucent black behind the icons and text.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color(0x99000000)
                        )
                    ))
                    .padding(start = 10.dp)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The 360 flag takes precedence, so the duration is shown only for items that are
                // not panoramic.
                when {
                    vr360 -> {
                        Icon(
                            painter = painterResource(R.drawable.se_gp_icon_360_image),
                            contentDescription = null,
                            modifier = Modifier
                                .width(32.dp)
                                .height(21.dp),
                            tint = Color.Unspecified
                        )
                    }

                    else -> {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.End
                        ) {
                            // Color.Unspecified keeps the drawable's own colours instead of
                            // tinting it.
                            Icon(
                                painter = painterResource(R.drawable.se_gp_icon_video_item),
                                contentDescription = null,
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.width(2.dp))
                            // Sets white 11sp text for the duration label so it stands out on the
                            // dark end of the gradient.
                            ProvideSETextStyle(value = TextStyle(color = Color.White, fontSize = 11.sp)) {
                                Text(text = duration)
                            }
                        }
                    }
                }
            }
        }
    }
}
