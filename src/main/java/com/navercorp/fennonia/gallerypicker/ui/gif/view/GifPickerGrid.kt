/*
 * Builds the GIF picker screen: a title bar that opens a bucket list, a media grid, a loading
 * overlay, an optional bottom button and the bucket list on top. Paging data from the view model
 * reaches the screen by two routes. A LazyPagingItems collection supplies the load state and the
 * refresh calls, and a separate collector submits each PagingData to the RecyclerView adapter. The
 * local flag showBuckets drives the title arrow, the back handler and the list. The flag
 * fullPermissionsGranted is rechecked on every ON_RESUME to decide between refreshing the media
 * and revalidating the current selection.
 */
package com.navercorp.fennonia.gallerypicker.ui.gif.view

import android.view.LayoutInflater
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.tools.disableSplitMotionEvents
import com.navercorp.android.fennonia.commons.compose.view.AnimateBottomButtonsContainerVisibility
import com.navercorp.android.fennonia.commons.compose.view.BottomButton
import com.navercorp.android.fennonia.commons.compose.view.BottomButtonContainer
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.GnbLayout
import com.navercorp.android.fennonia.commons.compose.view.LoadingLayout
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.ui.R as Resources
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel
import gallerypicker.ui.intent.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.LocalGalleryPickerStyle
import com.navercorp.fennonia.gallerypicker.ui.view.MediaGrid
import com.navercorp.fennonia.gallerypicker.ui.view.hasMediaPermission
import gif.adapter.GifMediaAdapter
import com.navercorp.fennonia.logging.nlog.logClick
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Screen-level composable; user intents go out through onAction, and onShowMediaPager is handed to
 * the adapter rather than called here.
 */
@Composable
internal fun GifPickerGrid(
    viewModel: GifPickerViewModel,
    onAction: (action: GalleryAction) -> Unit,
    onShowMediaPager: (item: Int) -> Unit,
) {
    val lifecycle = LocalLifecycleOwner.current
    val context = LocalContext.current

    val gnbStyle = LocalGnbStyle.current
    val galleryStyle = LocalGalleryPickerStyle.current

    var showBuckets by remember { mutableStateOf(false) }
    // Starts as true so the grid shows no limited-access state until the first ON_RESUME has
    // checked the actual permission.
    var fullPermissionsGranted by remember { mutableStateOf(true) }

    // Collected with the lifecycle, so ui state updates are only gathered while the owner is at
    // least STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    // Remembered so the same adapter instance, holding the lifecycle owner, view model and both
    // callbacks, survives recomposition and stays bound to the RecyclerView created below.
    val adapter = remember {
        GifMediaAdapter(lifecycle, viewModel, onAction, onShowMediaPager)
    }
    // Used only for load state and refresh here; the rows themselves reach the RecyclerView
    // through the adapter collector further down.
    val items = viewModel.gallery.collectAsLazyPagingItems()
    // Enabled only while the bucket list is open, so Back closes the list instead of leaving the
    // screen.
    BackHandler(enabled = showBuckets) { showBuckets = false }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .disableSplitMotionEvents(coroutineScope)
            .background(color = colorResource(id = Resources.color.se_gp_screen_background))
    ) {
        GnbLayout(
            style = gnbStyle,
            title = {
                Row(
                    modifier = Modifier
                        .widthIn(min = 200.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // The log tag is chosen from the value before the toggle, so an open
                            // list logs a close.
                            if (showBuckets) logClick("rli*g.sortclose")
                            else logClick("rli*g.sortopen")
                            showBuckets = !showBuckets
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = CommonResources.string.gp_text_gnb_title_gif_image),
                    )
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .clip(CircleShape)
                            .size(3.dp)
                            .background(color = colorResource(id = Resources.color.se_gp_gif_gnb_dot_shape))
                    )
                    // The bucket name is used as a string resource id; with no bucket selected the
                    // title falls back to the all-buckets text.
                    Text(
                        text = stringResource(
                            id = state.currentBucket?.name
                                ?: CommonResources.string.gp_text_gif_bucket_all
                        ),
                    )

                    // The arrow animates to -180 degrees while the list is open and back to 0 when
                    // it closes.
                    val rotationDegree by animateFloatAsState(
                        targetValue = if (showBuckets) -180f else 0f,
                        label = "rotationDegree",
                    )
                    Icon(
                        painter = painterResource(id = Resources.drawable.se_gp_gnb_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .graphicsLayer { rotationZ = rotationDegree },
                        tint = colorResource(id = Resources.color.se_gp_gbn_arrow),
                    )
                }
            },
            cancelButton = {
                GnbButton(
                    text = CommonResources.string.se_common_cancel,
                    onClick = {
                        logClick("rli*g.close")
                        onAction(GalleryAction.Close)
                    },
                )
            },
        )

        Box {
            // The first argument is true only when media access is partial; onReload refreshes the
            // paging items.
            MediaGrid(
                !fullPermissionsGranted,
                mediaType = MediaType.BOTH,
                onReload = { items.refresh() },
            ) { columnCount ->
                AndroidView(
                    factory = { ctx ->
                        LayoutInflater.from(ctx).inflate(Resources.layout.se_gp_gif_content, null, false).apply {
                            // The factory runs only when the view is created and there is no
                            // update block, so the grid keeps the column count given at that
                            // moment.
                            val recyclerView = findViewById<RecyclerView>(Resources.id.items)
                            recyclerView.adapter = adapter
                            recyclerView.layoutManager = GridLayoutManager(ctx, columnCount)
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Box draws later children on top, so this overlay covers the grid while the initial
            // or refresh load is running.
            if (items.loadState.refresh is LoadState.Loading) {
                LoadingLayout()
            } else {
                logPass()
            }
            // The create-GIF button is shown only while the ui state has gifFromImagesEnabled set.
            AnimateBottomButtonsContainerVisibility(state.gifFromImagesEnabled) {
                BottomButtonContainer(
                    galleryStyle.bottomButton,
                    { modifier ->
                        BottomButton(
                            style = galleryStyle.bottomButton,
                            text = CommonResources.string.gp_btn_create_gif,
                            modifier = modifier,
                            onClick = {
                                onAction(GalleryAction.StartImagesGifEditor)
                                logClick("rli*g.makegif")
                            },
                        )
                    },
                )
            }
            // Placed last in the Box so the bucket list draws above the grid, overlay and button.
            GifPickerBuckets(
                state = state.bucketsState,
                show = showBuckets,
                onItemClick = { master ->
                    when (master.mediaType) {
                        // Only image and video buckets get their own log tags; any other media
                        // type is logged as a pass.
                        MediaType.IMAGE -> logClick("rli*g.sortphoto")
                        MediaType.VIDEO -> logClick("rli*g.sortvideo")
                        else -> logPass()
                    }
                    showBuckets = false
                    viewModel.viewModelScope.launch {
                        // The list is closed first and the bucket load is sent 150 ms later.
                        // Because it runs in viewModelScope, the delayed action still goes out if
                        // this composable leaves composition first.
                        delay(150)
                        onAction(GalleryAction.LoadByBucket(master))
                    }
                },
                onDismiss = {
                    logClick("rli*g.sortclose")
                    showBuckets = false
                },
            )
        }
    }
    // Keyed on Unit, so it starts once per entry into composition. collectLatest cancels a pending
    // submitData when newer PagingData arrives.
    LaunchedEffect(Unit) {
        viewModel.gallery.collectLatest { pagingData ->
            adapter.submitData(pagingData)
        }
    }
    // Keyed on the lifecycle owner, so the observer is moved if the owner changes.
    DisposableEffect(lifecycle) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Reload when media access became complete, otherwise recheck the current selection
                    val permitted = hasMediaPermission(context)
                    // Refresh only when access changes from partial to full; any other resume only
                    // revalidates the selection. Example: the flag starts true, and a first resume
                    // with partial access validates and stores false. A later resume after full
                    // access is granted sees false and permitted, so it refreshes.
                    if (fullPermissionsGranted.not() && permitted) {
                        items.refresh()
                    } else {
                        onAction(GalleryAction.ValidateSelectedItems)
                    }
                    // Stored after the comparison so the check above always compares against the
                    // previous resume.
                    fullPermissionsGranted = permitted
                }

                else -> logPass()
            }
        }
        lifecycle.lifecycle.addObserver(lifecycleEventObserver)
        // Removing the observer on dispose stops it from acting on composition state that is no
        // longer on screen.
        onDispose {
            lifecycle.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }
}
