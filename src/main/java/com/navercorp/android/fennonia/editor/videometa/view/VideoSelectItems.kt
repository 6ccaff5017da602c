/*
 * Renders a horizontally scrolling strip of video thumbnails for picking one video, followed by a
 * 10dp band with a divider line at its top and bottom edges. VideoSelectItems picks one of two
 * layouts for the whole list. If any item has status NONE, it uses compact square thumbnails with
 * a selection overlay. Otherwise it uses wider cards, each showing a thumbnail, a 1-based position
 * badge and an upload status label. Both rows open scrolled to the first selected item, and every
 * tap goes through one shared onSelect callback, which ends by dispatching
 * VideoMetaAction.SelectVideo.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction
import com.navercorp.android.fennonia.editor.view.compose.rememberSeImagePainter
import com.navercorp.fennonia.core.R
import com.navercorp.android.fennonia.commons.R as CommonsR
import app.document.component.VideoComponent

@Composable
fun VideoSelectItems(
    videoSelectItems: State<List<VideoMeta>>,
    onAction: (VideoMetaAction) -> Unit,
) {
    // A. Item Selection
    val nClickSender = LocalNClickSender.current
    // Keyed on nClickSender and onAction, so the same lambda instance reaches every item until one
    // of those two changes.
    val onSelect: (VideoMeta) -> Unit = remember(nClickSender, onAction) {
        { videoMeta: VideoMeta ->
            nClickSender?.invoke("rlv*m.selectmovie")
            onAction(VideoMetaAction.SelectVideo(videoMeta))
        }
    }

    // An empty list draws only an empty Box, so neither the row nor the divider band appears.
    if (videoSelectItems.value.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            when {
                // A single NONE item switches the whole list to the layout without status. For
                // example, [UPLOADED, NONE, FAILED] renders as square thumbnails with no status
                // labels.
                videoSelectItems.value.any { it.status == VideoMeta.Status.NONE } -> {
                    VideoItemsWithoutStatus(videoSelectItems, onSelect)
                }

                else -> {
                    VideoItemsWithStatus(videoSelectItems, onSelect)
                }
            }

            val dividerStyle = videoMetaStyle.videoSelectItemsStyle.bottomDividerColors
            // The band is filled with the style's background colour, and the two Dividers below
            // are aligned to its top and bottom edges.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(dividerStyle.backgroundColor),
            ) {
                Divider(modifier = Modifier.align(Alignment.TopStart), color = dividerStyle.topBottomDividerColor)
                Divider(modifier = Modifier.align(Alignment.BottomStart), color = dividerStyle.topBottomDividerColor)
            }
        }
    } else {
        Box(modifier = Modifier)
    }
}

@Composable
private fun VideoItemsWithStatus(
    videos: State<List<VideoMeta>>,
    onSelect: (VideoMeta) -> Unit,
) {
    // indexOfFirst returns -1 when nothing is selected, and coerceAtLeast turns that into 0. For
    // example, a selected third item gives 2, and no selection gives 0. rememberLazyListState uses
    // this index only as the initial scroll position, so a later change of selection does not
    // scroll the row.
    val index = videos.value.indexOfFirst { it.isSelected }.coerceAtLeast(0)
    val lazyListState = rememberLazyListState(index)

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(84.dp),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = contentPadding),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The position from itemsIndexed becomes the badge number drawn by ImageIndex.
        itemsIndexed(items = videos.value) { itemIndex, video ->
            VideoItemWithStatus(itemIndex, video, onSelect)
        }
    }
}

@Composable
private fun VideoItemsWithoutStatus(
    videos: State<List<VideoMeta>>,
    onSelect: (VideoMeta) -> Unit,
) {
    // Same starting-index rule as the status row: the first selected item, or 0 when none is
    // selected.
    val index = videos.value.indexOfFirst { it.isSelected }.coerceAtLeast(0)
    val lazyListState = rememberLazyListState(index)

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(98.dp),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = contentPadding - 2.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Items are added without their position, so this layout shows no index badge.
        items(items = videos.value) { video ->
            VideoItemWithoutStatus(video, onSelect)
        }
    }
}

/**
 * Every parameter has a default, so the composable can be called with no arguments. The default
 * video has status UPLOADED.
 */
@Composable
private fun VideoItemWithStatus(
    index: Int = 0,
    video: VideoMeta = VideoMeta(
        VideoComponent(),
        true,
        VideoMeta.Status.UPLOADED,
        "",
        "",
        emptyList(),
        false,
    ),
    onSelect: (VideoMeta) -> Unit = {},
) {
    // Remembered per item, so the same requester survives recomposition and stays attached through
    // focusRequester below.
    val focusRequester = remember { FocusRequester()}
    val style = videoMetaStyle.videoSelectItemsStyle.videoWithStatusStyle.itemColors
    // Background and border colours come from selectColor on isSelected. The focusRequester
    // modifier sits before focusable so that requestFocus targets this node.
    val modifier = Modifier
        .width(170.dp)
        .height(56.dp)
        .background(color = style.background.selectColor(video.isSelected))
        .border(width = 1.dp, color = style.border.selectColor(video.isSelected))
        .focusRequester(focusRequester)
        .focusable()

    Row(
        modifier = modifier.clickable(enabled = !video.isSelected) {
            // Focus is moved to the tapped card before the selection is dispatched.
            focusRequester.requestFocus()
            onSelect(video)
        },
    ) {
        // Image
        ImageWithStatus(index, video)

        // Text
        StatusText(video.status)
    }
}

@Composable
private fun VideoItemWithoutStatus(
    video: VideoMeta = VideoMeta(
        VideoComponent(),
        true,
        VideoMeta.Status.NONE,
        "",
        "",
        emptyList(),
        false,
    ),
    onSelect: (VideoMeta) -> Unit = {},
) {
    val focusRequester = remember {FocusRequester() }
    val style = videoMetaStyle.videoSelectItemsStyle.videoWithoutStatusStyle.itemColors
    // The clip comes before background and border, so all drawing inside the 66dp square keeps the
    // rounded corners.
    val modifier = Modifier
        .size(66.dp)
        .clip(RoundedCornerShape(1.dp))
        .background(color = style.background.selectColor(video.isSelected))
        .border(width = 1.dp, color = style.border.selectColor(video.isSelected), shape = RoundedCornerShape(1.dp))
        .focusRequester(focusRequester)
        .focusable()

    // Clicks are disabled on the selected thumbnail, as in the status card. The selection
    // indicator drawn after the image adds a 20% primary tint and a 3dp primary border when
    // selected, and is transparent otherwise.
    Box(
        modifier = modifier.clickable(enabled = !video.isSelected) {
            focusRequester.requestFocus()
            onSelect(video)
        },
    ) {
        // Image
        ImageWithoutStatus(video)

        // Selection Indicator
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = if (video.isSelected) LocalPrimaryColor.current.copy(alpha = 0.2f) else Color.Transparent,
                    shape = RoundedCornerShape(1.dp)
                )
                .border(
                    width = 3.dp,
                    color = if (video.isSelected) LocalPrimaryColor.current else Color.Transparent,
                    shape = RoundedCornerShape(1.dp)
                )
        )
    }
}

// IMAGE
private const val INDICATOR_SIZE = 20
@Composable
private fun ImageWithStatus(
    index: Int,
    video: VideoMeta,
) {
    val style = videoMetaStyle.videoSelectItemsStyle.videoWithStatusStyle.imageColors

    // aspectRatio with matchHeightConstraintsFirst takes the height from the 56dp card first, so
    // the image box becomes a 56dp by 56dp square at the card's start.
    Box(
        modifier = Modifier
            .aspectRatio(1f, matchHeightConstraintsFirst = true)
            .fillMaxHeight()
            .background(color = style.background.selectColor(video.isSelected))
            .border(
                width = 1.dp,
                color = style.border.selectColor(video.isSelected),
            ),
    ) {
        // While UPLOADING, a blank src falls back to the thumbnail's local path. Once UPLOADED, a
        // blank src gives null. Every other status also gives null.
        val imageRequest = when (video.status) {
            VideoMeta.Status.UPLOADING -> video.component.thumbnail.src.ifBlank { video.component.thumbnail._localPath }
            VideoMeta.Status.UPLOADED -> video.component.thumbnail.src.ifBlank { null }
            else -> null
        }
        // In inspection mode a bundled drawable is shown instead of loading imageRequest.
        val painter = if (LocalInspectionMode.current) {
            painterResource(id = R.drawable.se_undefined_image)
        } else {
            rememberSeImagePainter(element = imageRequest)
        }

        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Drawn after the image, so the badge sits on top of the thumbnail at the box's top start
        // corner.
        ImageIndex(index, video.isSelected)
    }
}

@Composable
private fun ImageWithoutStatus(video: VideoMeta) {
    // This layout always loads the thumbnail's local path and ignores src, unlike ImageWithStatus.
    val painter = if (LocalInspectionMode.current) {
        painterResource(id = R.drawable.se_undefined_image)
    } else {
        rememberSeImagePainter(element = video.component.thumbnail._localPath)
    }

    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun ImageIndex(
    index: Int,
    selected: Boolean,
) {
    val style = videoMetaStyle.videoSelectItemsStyle.videoWithStatusStyle.indexStyle
    // The badge is filled with the primary colour when selected and with the style's background
    // colour otherwise.
    val indicatorColor = if (selected) LocalPrimaryColor.current else style.backgroundColor

    Box(
        modifier = Modifier
            .padding(5.dp)
            .size(INDICATOR_SIZE.dp)
            .background(color = indicatorColor, shape = RoundedCornerShape(100)),
        contentAlignment = Alignment.Center,
    ) {
        // The zero-based list position is shown plus one, so the first card reads "1".
        ProvideSETextStyle(style.textStyle) {
            Text(
                text = (index + 1).toString(),
            )
        }
    }
}

@Composable
private fun RowScope.StatusText(status: VideoMeta.Status) {
    ProvideSETextStyle(videoMetaStyle.videoSelectItemsStyle.videoWithStatusStyle.statusTextStyle) {
        // NONE maps to empty text. Through VideoSelectItems this label is only reached when no
        // item has status NONE.
        val text = when (status) {
            VideoMeta.Status.NONE -> ""
            VideoMeta.Status.UPLOADING -> stringResource(id = CommonsR.string.se_text_mediameta_upload_status_file_progress)
            VideoMeta.Status.UPLOADED -> stringResource(id = CommonsR.string.se_text_mediameta_upload_status_file_finish)
            VideoMeta.Status.FAILED -> stringResource(id = CommonsR.string.se_text_mediameta_upload_status_file_fail)
        }

        // align comes from the RowScope receiver and centres the label vertically in the 56dp
        // card. The label takes the remaining width, and text beyond two lines is cut off with an
        // ellipsis.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.CenterVertically),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
