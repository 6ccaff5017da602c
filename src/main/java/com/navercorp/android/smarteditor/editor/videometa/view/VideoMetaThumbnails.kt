/*
 * Renders a titled horizontal strip of video thumbnail cells and turns taps into VideoMetaAction
 * events. VideoMetaThumbnails draws nothing for an empty list. Otherwise Content adds the title,
 * and Thumbnails lays out one 108 by 70 dp cell per entry in a LazyRow, choosing the cell by
 * thumbnail type. An image cell whose url is empty falls back to the dashed picker cell. A cell
 * click passes its thumbnail up, while the fullscreen icon on a selected image passes its url up
 * as a view-large request; colors come from currentVideoMetaStyle and LocalPrimaryColor.
 */
package com.navercorp.android.smarteditor.editor.videometa.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.navercorp.android.smarteditor.commons.compose.SEPreview
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.smarteditor.editor.R
import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction
import com.navercorp.android.smarteditor.editor.view.compose.rememberSeImagePainter

import kotlinx.coroutines.flow.filterIsInstance

import video.VideoInfo

import com.navercorp.fennonia.core.R as CoreR

@Composable
fun VideoMetaThumbnails(video: VideoMeta, onAction: (VideoMetaAction) -> Unit) {
    // The sender is optional: the click event is sent only when one is provided, while the action
    // is dispatched either way.
    val nClickSender = LocalVideoMetaNClickSender.current
    // With no thumbnails the whole section, title included, is left out of the layout.
    if (video.thumbnails.isNotEmpty()) {
        Content(
            video = video,
            onThumbnailClick = { thumbnail ->
                nClickSender?.invoke("rlv*m.thumbnail")
                onAction(VideoMetaAction.ThumbnailClick(video, thumbnail))
            },
            onViewLargeClick = { url ->
                onAction(VideoMetaAction.ViewLargeClick(video, url))
            }
        )
    }
}

@SEPreview
@Composable
private fun ThumbnailFailContent() {
    // Preview of one picker followed by five Failed placeholders; Failed reaches the else branch
    // in Thumbnails and is drawn as a plain empty box.
    Content(
        VideoMeta(
            VideoInfo(),
            listOf(
                VideoMeta.Thumbnail.Placeholder.Picker,
                VideoMeta.Thumbnail.Placeholder.Failed,
                VideoMeta.Thumbnail.Placeholder.Failed,
                VideoMeta.Thumbnail.Placeholder.Failed,
                VideoMeta.Thumbnail.Placeholder.Failed,
                VideoMeta.Thumbnail.Placeholder.Failed
            ),
            false,
            VideoMeta.Status.UPLOADED,
            "",
            "",
            emptyList()
        )
    )
}

/**
 * Content doubles as a preview. Its default VideoMeta has a picker, two selected images, one
 * unselected image, a Custom image with an empty url that renders as a picker cell, and a Failed
 * box. The default click handlers do nothing.
 */
@SEPreview
@Composable
private fun Content(
    video: VideoMeta = VideoMeta(
        VideoInfo(),
        listOf(
            VideoMeta.Thumbnail.Placeholder.Picker,
            VideoMeta.Thumbnail.Image.Custom("a", true),
            VideoMeta.Thumbnail.Image.Extracted("a", true),
            VideoMeta.Thumbnail.Image.Extracted("a", false),
            VideoMeta.Thumbnail.Image.Custom("", true),
            VideoMeta.Thumbnail.Placeholder.Failed
        ),
        false,
        VideoMeta.Status.NONE,
        "",
        "",
        emptyList()
    ),
    onThumbnailClick: (VideoMeta.Thumbnail) -> Unit = {},
    onViewLargeClick: (String) -> Unit = {}
) {
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        ProvideSETextStyle(currentVideoMetaStyle().thumbnailStyle.title) {
            BasicText(text = stringResource(R.string.se_mediameta_thumbnail_title))
        }
        Spacer(modifier = Modifier.height(10.dp))
        Thumbnails(video, onThumbnailClick, onViewLargeClick)
    }
}

@Composable
private fun Thumbnails(
    video: VideoMeta,
    onThumbnailClick: (VideoMeta.Thumbnail) -> Unit,
    onViewLargeClick: (String) -> Unit = {}
) {
    val listState = rememberLazyListState()
    LazyRow(
        modifier = Modifier.wrapContentWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = videoMetaHorizontalPadding()),
        horizontalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        // The selection overlay is only shown when there is more than one thumbnail to choose from.
        val showSelection = video.thumbnails.size > 1
        // Image subtypes, Custom and Extracted alike, become image cells and Picker becomes the
        // picker cell; every other type, such as Failed, becomes a non-clickable empty box.
        items(video.thumbnails) { thumbnail ->
            when (thumbnail) {
                is VideoMeta.Thumbnail.Image -> VideoThumbnail(showSelection, thumbnail, onThumbnailClick, onViewLargeClick)
                is VideoMeta.Thumbnail.Placeholder.Picker -> OpenPicker(thumbnail, onThumbnailClick)
                else -> EmptyPlaceholder()
            }
        }
    }
    // Keyed on the video id, so the scroll runs on first composition and again only when another
    // video is shown, not when the selection changes within one video. Only Extracted thumbnails
    // are searched. A selected item at index 3 scrolls to index 2. With none selected,
    // indexOfFirst gives -1, and -2 is raised to 0.
    LaunchedEffect(video.info.id) {
        // Keep the previous item visible in front of the selected extracted thumbnail.
        val selectedIndex = video.thumbnails.indexOfFirst {
            (it as? VideoMeta.Thumbnail.Image.Extracted)?.selected == true
        }
        listState.scrollToItem((selectedIndex - 1).coerceAtLeast(0))
    }
}

/**
 * Dashed cell that asks for a thumbnail to be picked. It is highlighted while pressed, or when
 * given a selected Image, which happens only through the empty-url fallback in VideoThumbnail. The
 * highlight tints both the border and the icon with the primary color.
 */
@Composable
private fun OpenPicker(thumbnail: VideoMeta.Thumbnail, onThumbnailClick: (VideoMeta.Thumbnail) -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }
    val style = currentVideoMetaStyle().thumbnailStyle.openPicker
    // Set only by the collector in the LaunchedEffect below, which reads the same
    // interactionSource that clickable reports to.
    var isPressed by remember { mutableStateOf(false) }
    val highlighted = (thumbnail as? VideoMeta.Thumbnail.Image)?.selected == true || isPressed
    Box(
        modifier = Modifier
            .width(108.dp)
            .height(70.dp)
            .clipToBounds()
            .focusRequester(focusRequester)
            .focusable()
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = {
                    focusRequester.requestFocus()
                    onThumbnailClick(thumbnail)
                }
            )
    ) {
        DashedBorder(if (highlighted) LocalPrimaryColor.current else style.borderColor)
        Image(
            painter = painterResource(R.drawable.se_mediameta_add_thumbnail),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            colorFilter = ColorFilter.tint(if (highlighted) LocalPrimaryColor.current else style.iconColor)
        )
    }
    // The remembered source keeps this key stable, so one collector runs for the cell's lifetime.
    // Press sets the flag, and Release or Cancel, the other PressInteraction types, clear it.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.filterIsInstance<PressInteraction>().collect { interaction ->
            isPressed = interaction is PressInteraction.Press
        }
    }
}

@Composable
private fun EmptyPlaceholder() {
    // Same size and corner radius as the other cells, so the row stays uniform, but with no click
    // handling.
    val style = currentVideoMetaStyle().thumbnailStyle.emptyPlaceholder
    Box(
        modifier = Modifier
            .width(108.dp)
            .height(70.dp)
            .background(style.backgroundColor, RoundedCornerShape(3.dp))
            .border(1.dp, style.borderColor, RoundedCornerShape(3.dp))
    )
}

/**
 * Stacks the cropped image, then the selection overlay, then, for Custom thumbnails only, the add
 * icon centered on top.
 */
@Composable
private fun VideoThumbnail(
    showSelection: Boolean,
    thumbnail: VideoMeta.Thumbnail.Image,
    onThumbnailClick: (VideoMeta.Thumbnail) -> Unit,
    onViewLargeClick: (String) -> Unit = {}
) {
    val focusRequester = remember { FocusRequester() }
    // Custom thumbnails stay clickable so they can be replaced; others only while not selected.
    val enabled = thumbnail is VideoMeta.Thumbnail.Image.Custom || !thumbnail.selected
    Box(
        modifier = Modifier
            .width(108.dp)
            .height(70.dp)
            .clip(RoundedCornerShape(3.dp))
            .focusRequester(focusRequester)
            .focusable()
            .clickable(enabled = enabled) {
                focusRequester.requestFocus()
                onThumbnailClick(thumbnail)
            }
    ) {
        // An empty url draws the picker cell inside this box. That inner cell has its own
        // clickable, which calls onThumbnailClick with the same thumbnail.
        if (thumbnail.url.isNotEmpty()) {
            ThumbnailImage(thumbnail.url)
            ThumbnailSelection(thumbnail.selected, showSelection, thumbnail.url, onViewLargeClick)
            if (thumbnail is VideoMeta.Thumbnail.Image.Custom) {
                Image(
                    painter = painterResource(R.drawable.se_mediameta_add_thumbnail),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    colorFilter = ColorFilter.tint(currentVideoMetaStyle().thumbnailStyle.addIconColor)
                )
            }
        } else {
            OpenPicker(thumbnail, onThumbnailClick)
        }
    }
}

@Composable
private fun ThumbnailImage(url: String) {
    // Background and border sit behind and around the cropped image, so they show while it loads
    // or if it stays transparent.
    val style = currentVideoMetaStyle().thumbnailStyle
    val modifier = Modifier
        .fillMaxSize()
        .background(style.imageBackgroundColor, RoundedCornerShape(3.dp))
        .border(1.dp, style.imageBorderColor, RoundedCornerShape(3.dp))
    // Previews use a bundled drawable instead of loading the url through rememberSeImagePainter.
    val painter = if (LocalInspectionMode.current) {
        painterResource(CoreR.drawable.se_undefined_image)
    } else {
        rememberSeImagePainter(url)
    }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * Selection overlay for one image cell. It draws nothing unless the cell is selected. When
 * showSelection is false, meaning there is only one thumbnail, the tint and border are omitted but
 * the fullscreen icon remains.
 */
@Composable
private fun ThumbnailSelection(
    selected: Boolean,
    showSelection: Boolean,
    url: String,
    onViewLargeClick: (String) -> Unit = {}
) {
    if (!selected) return
    currentVideoMetaStyle().thumbnailStyle
    // The primary color at 20 percent alpha tints the image, and a 3 dp border in the full color
    // marks the selection.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (showSelection) {
                    Modifier
                        .background(LocalPrimaryColor.current.copy(alpha = 0.2f))
                        .border(3.dp, LocalPrimaryColor.current, RoundedCornerShape(3.dp))
                } else {
                    Modifier
                }
            )
    ) {
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        // The padding comes after clickable in the chain, so the 10 dp ring around the icon also
        // responds to taps.
        Image(
            painter = painterResource(R.drawable.se_mediameta_icon_fullscreen),
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.TopEnd)
                .focusRequester(focusRequester)
                .focusable()
                .clickable {
                    // Focus is force-cleared before the icon requests it, so focus ends on the
                    // icon whichever element held it before.
                    focusManager.clearFocus(true)
                    focusRequester.requestFocus()
                    onViewLargeClick(url)
                }
                .padding(10.dp)
        )
    }
}

/**
 * Draws a rounded outline across the whole parent, with a 1 dp stroke, 3 dp dashes, 1 dp gaps and
 * a 3 dp corner radius.
 */
@Composable
private fun DashedBorder(color: Color) {
    // The Paint object is created once, but apply runs on every recomposition, so a new color or
    // density reaches the next draw.
    val paint = remember { Paint() }.apply {
        style = PaintingStyle.Stroke
        strokeWidth = with(LocalDensity.current) { 1.dp.toPx() }
        pathEffect = with(LocalDensity.current) {
            PathEffect.dashPathEffect(floatArrayOf(3.dp.toPx(), 1.dp.toPx()), 0f)
        }
        this.color = color
    }
    // Radius is converted to pixels once outside the draw lambda and used for both corner axes.
    val radius = with(LocalDensity.current) { 3.dp.toPx() }
    Canvas(modifier = Modifier.fillMaxSize()) {
        val canvas = drawContext.canvas
        canvas.drawRoundRect(
            0f,
            0f,
            canvas.nativeCanvas.width.toFloat(),
            canvas.nativeCanvas.height.toFloat(),
            radius,
            radius,
            paint
        )
    }
}
