/*
 * Draws the video component in Compose as a column holding a black box with the thumbnail fitted
 * inside, plus the caption field below it when visible. The play time sits in the box's bottom-end
 * corner, and an Android view over the box stacks two frame containers that are handed to the
 * binder. A tap anywhere on that view calls onVideoTouch without a ripple.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.video

import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditText
import com.navercorp.android.fennonia.editor.view.compose.ViewGroupBinder
import com.navercorp.android.fennonia.editor.view.compose.rememberSeImagePainter

/**
 * The video component: the thumbnail at [size] (px) with the play time, the placeholder and
 * focused-layer containers over it (handed to [binder]), and the caption while it is visible.
 */
@Composable
fun VideoLayouts(
    key: EditorKey,
    size: Size,
    videoState: SEVideoState,
    onVideoTouch: () -> Unit,
    binder: ViewGroupBinder,
) {
    // The column fills the width so the box can be centred, and its height wraps the box plus the
    // caption.
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        // The size is in pixels, and each side is turned into dp with the current density; for
        // example, 1080 by 608 px at density 3 gives 360 by about 202.67 dp.
        val dpSize = with(LocalDensity.current) { Modifier.size(size.width.toDp(), size.height.toDp()) }
        // The black background fills the bands that ContentScale.Fit leaves when the thumbnail's
        // aspect ratio differs from the box's.
        Box(modifier = dpSize.align(Alignment.CenterHorizontally).background(Color.Black)) {
            Image(
                painter = rememberSeImagePainter(videoState.videoThumbnail.src, key),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Fit
            )
            // The play-time label is drawn only for a non-empty duration string.
            if (videoState.duration.isNotEmpty()) {
                Text(
                    text = videoState.duration,
                    color = Color.White,
                    fontSize = 12.sp,
                    modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp)
                )
            }
            // The factory runs when the view node is first created, so the containers are built
            // and handed to the binder once, not on every recomposition.
            AndroidView(
                factory = { context ->
                    FrameLayout(context).apply {
                        // The placeholder container is added first, so it is drawn beneath the
                        // toolbar container.
                        val placeholderContainer = FrameLayout(context).apply { id = R.id.placeholder_container }
                        addView(placeholderContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                        val toolbarContainer = FrameLayout(context).apply {
                            id = R.id.fl_layer_toolbar
                            // Set to GONE, this container neither draws nor takes touches until
                            // something makes it visible.
                            visibility = View.GONE
                        }
                        addView(toolbarContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                        // The binder receives the toolbar container first and the placeholder
                        // container second.
                        binder.bind(toolbarContainer, placeholderContainer)
                    }
                },
                modifier = Modifier
                    .matchParentSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onVideoTouch
                    )
            )
        }
        // The caption field is composed only while captionVisible is true.
        if (videoState.captionVisible) {
            SEComposeEditText(
                id = R.id.caption,
                editorKey = key,
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                data = videoState.captionEditTextData
            )
        }
    }
}
