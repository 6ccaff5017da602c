/*
 * Shows a full-screen swipeable pager over the view model's paged previewable media, with a top
 * bar that toggles selection of the item on screen. The pager's page count tracks the loaded item
 * count. One coroutine keeps currentImage in step with the current page. A second fills
 * currentImage from the starting index once the first refresh finishes, because that item may not
 * be loaded at first. The top bar appears only after currentImage is set, and each page loads its
 * image through Coil.
 */
package com.navercorp.fennonia.gallerypicker.ui.gif.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.image.getAnimatedImageLoader
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.image.prioritizeRequest
import com.navercorp.android.fennonia.commons.imageviewer.view.ZoomableImage
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.view.MediaPager
import com.navercorp.fennonia.gallerypicker.ui.view.MediaPagerGnb
import com.navercorp.fennonia.logging.nlog.logClick
import gallerypicker.ui.intent.GalleryAction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
@Suppress("ktlint:standard:function-naming")
internal fun GifPickerPager(
    model: GifPickerViewModel,
    onAction: (GalleryAction) -> Unit,
    index: Int,
    onExitMediaPager: () -> Unit,
) {
    // Back press calls onExitMediaPager directly, without the click log that the top bar's back
    // button adds.
    BackHandler(
        onBack = onExitMediaPager,
    )

    // Stays null until a loaded item is found, and while null the overlay shows nothing.
    var currentImage by remember { mutableStateOf<MediaItem?>(null) }
    val items = model.previewAbleMedia.collectAsLazyPagingItems()
    // pageCount is a lambda, so the page count follows items.itemCount as more pages load.
    val state =
        rememberPagerState(
            initialPage = index,
            initialPageOffsetFraction = 0f,
            pageCount = {
                items.itemCount
            },
        )

    LaunchedEffect(state) {
        launch {
            // collectLatest drops work for a page the user has already swiped past. runCatching
            // turns an out-of-range index into null, which leaves currentImage unchanged.
            snapshotFlow {
                state.currentPage
            }.collectLatest {
                // peek reads the loaded item without triggering a page load
                runCatching {
                    items.peek(it)
                }.getOrNull()?.let { image ->
                    currentImage = image
                }
            }
        }
        launch {
            snapshotFlow {
                items.loadState.refresh
            }.collectLatest {
                // The null check keeps this from overwriting an item the page observer has already
                // set.
                if (it is LoadState.NotLoading && currentImage == null) {
                    currentImage =
                        runCatching {
                            items.peek(index)
                        }.getOrNull()
                }
            }
        }
    }
    MediaPager(
        state = state,
        overlay = {
            currentImage?.let {
                // Collected only while currentImage is non-null, because it sits inside the let.
                val uiState by model.uiState.collectAsState()
                val isSelcted = uiState.selectedItems.value.contains(it)
                val onDismissAction =
                    remember(onExitMediaPager) {
                        {
                            logClick("rli*g.fullscreenback")
                            onExitMediaPager()
                        }
                    }
                // isSelcted is a key, so the lambda is rebuilt when selection changes and logs
                // according to the current state.
                val onCheckAction =
                    remember(isSelcted, onAction, it) {
                        {
                            if (isSelcted) {
                                logClick("rli*g.fullscreenselecton")
                            } else {
                                logClick("rli*g.fullscreenselectoff")
                            }
                            onAction(GalleryAction.ToggleSelection(it))
                        }
                    }

                MediaPagerGnb(
                    selected = isSelcted,
                    onBackClick = onDismissAction,
                    onSelectionClick = onCheckAction,
                )
            }
        },
        pageContent = { page ->
            items[page]?.let {
                val context = LocalContext.current
                // Both cache keys combine mediaId and modified time, so an edited file gets new
                // entries. For example, mediaId 42 with modified 1000 gives "42:1000" in memory
                // and "42:1000:pager" on disk.
                var request =
                    ImageRequest
                        .Builder(context)
                        .data(it.uri)
                        .memoryCacheKey("${it.mediaId}:${it.captureDate.modified}")
                        .diskCacheKey("${it.mediaId}:${it.captureDate.modified}:pager")

                // GIF items need the animated loader to play. Every other item uses the plain
                // loader.
                val loader =
                    if (it.gif) {
                        context.getAnimatedImageLoader()
                    } else {
                        context.getImageLoader()
                    }

                // The returned builder replaces the old one before build().
                request = request.prioritizeRequest()

                ZoomableImage(
                    painter =
                        rememberAsyncImagePainter(
                            model = request.build(),
                            imageLoader = loader,
                        ),
                    contentDescription = null,
                )
            }
        },
    )
}
