/*
 * Builds the gallery picker screen in Compose. The screen has a top bar whose title toggles a
 * bucket list, an optional row of camera and GIF buttons, a paged media grid hosted in an Android
 * view, loading and banner overlays, and a video format dialog. GalleryPickerGrid reads uiState
 * from the view model and reports user choices through onAction. The same galleryFlow feeds the
 * media adapter through collection and also supplies the lazy paging items used for load state and
 * refresh. Menu lays out the feature buttons, and MenuItem draws each one with a tint that reacts
 * to being pressed.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import gallerypicker.ui.adapter.MediaAdapter
import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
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
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.fennonia.commons.compose.tools.disableSplitMotionEvents
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.GnbLayout
import com.navercorp.android.fennonia.commons.compose.view.LoadingLayout
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.gallerypicker.loader.model.Format
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.LocalGalleryPickerStyle
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.PickerBucket
import com.navercorp.fennonia.gallerypicker.ui.R as GalleryResources
import holder.ValueHolder

@Composable
fun GalleryPickerGrid(
    viewModel: GalleryPickerViewModel,
    onAction: (action: GalleryAction) -> Unit,
    onShowMediaPager: (Int) -> Unit,
) {
    // The scope is remembered, so the same instance is handed to disableSplitMotionEvents on every
    // recomposition instead of a new one each time.
    val coroutineScope = rememberCoroutineScope()
    Column(
        Modifier
            .fillMaxSize()
            .disableSplitMotionEvents(coroutineScope),
    ) {
        // Whether the bucket list is open. It is shared by the title row, the arrow rotation, the
        // back handler and the list's own click handlers.
        var showBuckets by remember { mutableStateOf(false) }
        // The handler is enabled only while the list is open, so back first closes the list and
        // only afterwards reaches any other back handling.
        BackHandler(showBuckets) { showBuckets = false }
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val style = LocalGalleryPickerStyle.current

        GnbLayout(
            LocalGnbStyle.current,
            {
                // With indication set to null the title row shows no ripple. Clicking it flips
                // showBuckets.
                val interactionSource = remember { MutableInteractionSource() }
                Row(
                    Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                        ) {
                            showBuckets = !showBuckets
                        },
                    horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val bucket = uiState.bucketSnapshot
                    val cluster = uiState.cluster
                    // The title comes from the master bucket's resource, then a folder's name,
                    // then the cluster. With none of these it falls back to the "others folder"
                    // label.
                    val title = when {
                        bucket is PickerBucket.Master -> stringResource(bucket.name)
                        bucket is PickerBucket.Folder -> bucket.name
                        cluster != null -> stringResource(cluster.displayName)
                        else -> null
                    }
                    Text(
                        text = title ?: stringResource(R.string.gp_text_bucket_others_folder),
                        modifier = Modifier
                            .widthIn(max = 150.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // When the list opens, the arrow animates from 0 to -180 degrees and turns
                    // upside down. It animates back to 0 when the list closes.
                    val rotationDegree by animateFloatAsState(if (showBuckets) -180f else 0f, label = "rotationDegree")
                    Icon(
                        painterResource(GalleryResources.drawable.se_gp_gnb_arrow),
                        contentDescription = null,
                        modifier = Modifier.graphicsLayer { rotationZ = rotationDegree },
                        tint = colorResource(GalleryResources.color.se_gp_gbn_arrow),
                    )
                }
            },
            {
                // Close with no items acts as cancel, while the done button below passes the
                // current selection.
                GnbButton(R.string.se_common_cancel) { onAction(GalleryAction.Close()) }
            },
            {
                // Done stays disabled until at least one item is selected, so Close is never sent
                // from here with an empty selection.
                GnbButton(
                    style.doneText,
                    enabled = uiState.selectedItemsState.value.isNotEmpty(),
                ) { onAction(GalleryAction.Close(uiState.selectedItemsState.value)) }
            },
        )

        Box {
            Column {
                // The menu row appears only when there is at least one camera option or GIF
                // picking is on. The library item alone never brings it up.
                if (uiState.cameraOption.value.isNotEmpty() || uiState.gifPickerEnabled) {
                    Menu(
                        onItemClick = { onAction(GalleryAction.StartGalleryPickerFeature(it)) },
                        cameraOption = uiState.cameraOption,
                        gifPickerEnabled = uiState.gifPickerEnabled,
                    )
                }

                // The adapter fills this on a long click of a video, and a non-null value opens
                // the format dialog further down.
                var longClickedVideoItem by remember { mutableStateOf<MediaItem?>(null) }
                val lifecycleOwner = LocalLifecycleOwner.current
                // remember has no keys, so the adapter keeps the lifecycle owner, view model and
                // callbacks it was built with in the first composition.
                val mediaAdapter = remember {
                    MediaAdapter(
                        lifecycleOwner,
                        viewModel,
                        onShowMediaPager,
                        { longClickedVideoItem = it },
                        onAction,
                    )
                }
                // These paging items serve only to read load state and to call refresh. The grid's
                // rows come from the adapter, which collects the same flow in the effect below.
                val gallery = viewModel.galleryFlow.collectAsLazyPagingItems()

                Box {
                    // Starts as true. The first resume then only validates the selection, and a
                    // later resume triggers a refresh only after a resume that found access
                    // missing.
                    var fullPermissionsGranted by remember { mutableStateOf(true) }
                    MediaGrid(
                        !fullPermissionsGranted,
                        viewModel.mediaType,
                        { gallery.refresh() },
                    ) { columns ->
                        AndroidView(
                            factory = GridViewFactory(mediaAdapter, columns, viewModel),
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    // A full loading layout covers the grid while a refresh is in progress. The
                    // else branch draws nothing.
                    if (gallery.loadState.refresh is LoadState.Loading) {
                        LoadingLayout()
                    } else {
                        logPass()
                    }

                    XCamWarningBanner(uiState.xCamWarningClosed) { onAction(GalleryAction.CloseXCamWarningBanner) }
                    GalleryPickerBottomButtons(uiState.groupImageEnabled, uiState.videoEditorEnabled, uiState.imageEditorEnabled, onAction)

                    // Keyed on Unit, this runs once while the box stays composed. collectLatest
                    // drops an unfinished submitData whenever newer PagingData arrives.
                    LaunchedEffect(Unit) {
                        viewModel.galleryFlow.collectLatest { mediaAdapter.submitData(it) }
                    }

                    val context = LocalContext.current
                    // Keyed on the lifecycle owner, so the observer is added again for a new owner
                    // and removed when this leaves composition.
                    DisposableEffect(lifecycleOwner) {
                        val lifecycle = lifecycleOwner.lifecycle
                        val observer = LifecycleEventObserver { _, event ->
                            when (event) {
                                Lifecycle.Event.ON_RESUME -> {
                                    // Refresh the grid when full media access has just been granted
                                    val granted = hasMediaPermission(context)
                                    // Example: a resume finds access missing and stores false, and
                                    // the next resume finds it granted, so the gallery reloads.
                                    // Any other combination re-checks the current selection
                                    // instead.
                                    if (!fullPermissionsGranted && granted) {
                                        gallery.refresh()
                                    } else {
                                        onAction(GalleryAction.ValidateSelectedItems)
                                    }
                                    // Stored after the decision, so each resume compares against
                                    // the result of the previous one.
                                    fullPermissionsGranted = granted
                                }
                                else -> logPass()
                            }
                        }
                        lifecycle.addObserver(observer)
                        onDispose { lifecycle.removeObserver(observer) }
                    }
                }

                val videoItem = longClickedVideoItem
                if (videoItem != null) {
                    // Computed once when the dialog enters composition. An id in the panoramic set
                    // overrides the item's own format, so an item already saved as panoramic opens
                    // with that choice.
                    val format = remember {
                        if (uiState.panoramicItemsState.value.contains(videoItem.mediaId)) {
                            Format.PANORAMIC
                        } else {
                            videoItem.format
                        }
                    }
                    VideoFormatDialog(
                        format,
                        { selectedFormat ->
                            onAction(GalleryAction.SavePanoramicMediaFormat(videoItem, selectedFormat))
                            // Both confirming and dismissing clear the item, which removes the
                            // dialog from composition.
                            longClickedVideoItem = null
                        },
                        { longClickedVideoItem = null },
                    )
                }
            }

            val view = LocalView.current
            // The bucket list is drawn in the outer box after the column, so it sits above the
            // menu, grid and overlays.
            AnimateGalleryPickerBucketsVisibility(showBuckets) {
                GalleryPickerBuckets(
                    uiState.buckets,
                    { bucket ->
                        showBuckets = false
                        // The list closes before loading starts. The load runs in the view model's
                        // scope, so it is not tied to this composition, and the haptic tick fires
                        // right after the launch.
                        viewModel.viewModelScope.launch { LoadBucketAction(onAction, bucket, view).run() }
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    },
                    { cluster ->
                        showBuckets = false
                        // A cluster is handled like a bucket: the list closes, a cluster load
                        // starts in the view model's scope, and a haptic tick follows.
                        viewModel.viewModelScope.launch { LoadClusterAction(onAction, cluster, view).run() }
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    },
                    ExternalPickerClick(onAction),
                )
            }
        }
    }
}

@Composable
fun Menu(
    onItemClick: (PickerFeature) -> Unit,
    cameraOption: ValueHolder<Set<CameraOption>>,
    gifPickerEnabled: Boolean,
) {
    BoxWithConstraints(
        Modifier
            .fillMaxWidth(),
    ) {
        // On a Compact width the items share the row evenly. Wider windows keep them 100dp apart
        // and centred.
        val arrangement = when (rememberWindowSizeClass(maxWidth)) {
            WindowSizeClass.Compact -> Arrangement.SpaceEvenly
            else -> Arrangement.spacedBy(100.dp, Alignment.CenterHorizontally)
        }
        Row(
            Modifier
                .fillMaxWidth()
                .height(50.dp),
            horizontalArrangement = arrangement,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The library item has no click action and a fixed tint color, so it never shows the
            // pressed tint.
            MenuItem(
                icon = GalleryResources.drawable.se_gp_btn_menu_library,
                color = GalleryResources.color.se_gp_menu_btn_library_tint,
            )

            // Only the photo item carries a text label. Video and GIF show just their icons.
            if (cameraOption.value.contains(CameraOption.IMAGE)) {
                MenuItem(
                    icon = GalleryResources.drawable.se_gp_btn_menu_photo,
                    onClick = CameraItemClick(onItemClick),
                    label = R.string.se_popup_message_permission_item_camera,
                )
            }

            if (cameraOption.value.contains(CameraOption.VIDEO)) {
                MenuItem(
                    icon = GalleryResources.drawable.se_gp_btn_menu_video,
                    onClick = CameraVideoMenuAction(onItemClick),
                )
            }

            if (gifPickerEnabled) {
                MenuItem(
                    icon = GalleryResources.drawable.se_gp_btn_menu_gif,
                    onClick = GifMenuAction(onItemClick),
                )
            }
        }
    }
}

@Composable
private fun MenuItem(
    icon: Int,
    onClick: () -> Unit = {},
    color: Int? = null,
    label: Int? = null,
) {
    // The same interaction source goes to the IconButton, so its presses drive isPressed and the
    // tint below.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // A fixed color wins over press state. Otherwise the tint switches between the pressed and
    // normal colors while the button is held.
    val tint = when {
        color != null -> color
        isPressed -> GalleryResources.color.se_gp_menu_btn_tint_pressed
        else -> GalleryResources.color.se_gp_menu_btn_tint_normal
    }
    IconButton(
        onClick = onClick,
        interactionSource = interactionSource,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = colorResource(id = tint),
            )
            // The item's word beside its mark, where it has one.
            label?.let { Text(stringResource(it), color = colorResource(id = tint)) }
        }
    }
}
