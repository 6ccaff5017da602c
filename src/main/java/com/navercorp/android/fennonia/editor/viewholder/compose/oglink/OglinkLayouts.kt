/*
 * Renders an Open Graph link card: a clickable row styled by the "wrapper" meta, holding a
 * weighted column of title, summary and domain text plus an optional thumbnail. SEOglinkComponent
 * reads each meta object from state.layoutMeta and hands it to TextWithMeta, which hosts an
 * SETextView through AndroidView. The thumbnail goes before the column only when
 * layoutMeta.subLayout is "i-left", otherwise after it. A null or blank thumbnail hides it
 * entirely. When state.hasIcon is true, OglinkThumbnail stacks an icon drawable over the
 * thumbnail.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.oglink

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImagePainter
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLineHeight
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.view.compose.border
import com.navercorp.android.fennonia.editor.view.compose.metaMargin
import com.navercorp.android.fennonia.editor.view.compose.metaPadding
import com.navercorp.android.fennonia.editor.view.compose.metaSize
import com.navercorp.android.fennonia.editor.view.compose.rememberSeImagePainter
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.view.SETextView

@Composable
private fun OglinkThumbnail(editorKey: EditorKey, state: SEOgLinkState) {
    if (state.hasIcon) {
        ConstraintLayout {
            // Both sides of each axis are linked, so the thumbnail is centered in the parent and
            // the icon is centered over the thumbnail's bounds.
            val (thumbnail, icon) = createRefs()
            ThumbnailImage(
                thumbnail = state.thumbnail,
                editorKey = editorKey,
                modifier = Modifier.constrainAs(thumbnail) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            )
            Image(
                painter = iconPainter(),
                contentDescription = null,
                modifier = Modifier.constrainAs(icon) {
                    start.linkTo(thumbnail.start)
                    top.linkTo(thumbnail.top)
                    end.linkTo(thumbnail.end)
                    bottom.linkTo(thumbnail.bottom)
                },
                contentScale = ContentScale.Crop,
            )
        }
    } else {
        // Without an icon, no ConstraintLayout is needed and the thumbnail is placed directly in
        // the row.
        ThumbnailImage(thumbnail = state.thumbnail, editorKey = editorKey)
    }
}

@Composable
private fun OglinkWrapper(
    wrapperMeta: MetaAttrs,
    onSurfaceClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // Remembered so the same source survives recomposition. With indication = null, a click runs
    // onSurfaceClick without any ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The default height of IntrinsicSize.Min lets children using fillMaxHeight, such as the
    // thumbnail, stretch to the tallest child's height. Modifiers apply outside-in, so reordering
    // them changes which area the border and background cover.
    Row(
        modifier = Modifier
            .metaPadding(wrapperMeta)
            .metaSize(wrapperMeta, { fillMaxWidth() }, { height(IntrinsicSize.Min) })
            .border(wrapperMeta)
            .metaMargin(wrapperMeta)
            .background(ColorUtils.parseColorLongOrDefault(StyleAttributes.getBackgroundColor(wrapperMeta)))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onSurfaceClick),
    ) {
        content()
    }
}

@Composable
internal fun SEOglinkComponent(
    editorKey: EditorKey,
    state: SEOgLinkState,
    onSurfaceClick: () -> Unit,
) {
    // Keyed on layoutMeta, so the lookup reruns only when the layout meta object changes.
    val wrapperMeta = remember(state.layoutMeta) { state.layoutMeta.getObject("wrapper") }
    OglinkWrapper(wrapperMeta, onSurfaceClick) {
        val hasThumbnail = !state.thumbnail.isNullOrBlank()
        // For example, a non-blank thumbnail with subLayout "i-left" goes first. Any other
        // subLayout, including null, puts it after the column through the check at the end.
        val thumbnailLeft = hasThumbnail && state.layoutMeta.subLayout == "i-left"
        if (thumbnailLeft) OglinkThumbnail(editorKey, state)
        // weight(1f) gives the column all width left over after the fixed 85dp thumbnail.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f, fill = true),
            verticalArrangement = Arrangement.Top,
        ) {
            val titleMeta = remember(state.layoutMeta) { state.layoutMeta.getObject("title") }
            TextWithMeta(editorKey, state.title, titleMeta)
            val summaryMeta = remember(state.layoutMeta) { state.layoutMeta.getObject("summary") }
            // Title and url also get the default maxLines of 1, so every text line is capped at
            // one line.
            TextWithMeta(editorKey, state.description, summaryMeta, maxLines = 1)
            val urlMeta = remember(state.layoutMeta) { state.layoutMeta.getObject("url") }
            TextWithMeta(editorKey, state.domain, urlMeta)
        }
        if (hasThumbnail && !thumbnailLeft) OglinkThumbnail(editorKey, state)
    }
}

@Composable
internal fun TextWithMeta(
    editorKey: EditorKey,
    text: String?,
    metaAttrs: MetaAttrs,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
) {
    // These are read once per metaAttrs instance rather than on every recomposition.
    val font = remember(metaAttrs) { metaAttrs.getObject("font") }
    // A lineHeight that does not parse as a float becomes null. For example, "1.5" gives 1.5f,
    // while "abc" is skipped in update.
    val lineHeight = remember(metaAttrs) { metaAttrs["lineHeight"]?.toFloatOrNull() }
    val textAlign = remember(metaAttrs) { metaAttrs["textAlign"] }
    // The factory creates the view once. update runs again whenever the captured values change. In
    // update, null or empty text is replaced by a single space, then style, line height when
    // present, alignment and maxLines are applied.
    AndroidView(
        modifier = modifier
            .metaPadding(metaAttrs)
            .metaSize(metaAttrs, { fillMaxWidth() }, { wrapContentHeight() })
            .background(ColorUtils.parseColorLongOrDefault(StyleAttributes.getBackgroundColor(metaAttrs)))
            .border(metaAttrs)
            .metaMargin(metaAttrs),
        factory = { context ->
            SETextView(context).apply {
                // Set only in the factory because it never varies. Text over maxLines ends with an
                // ellipsis.
                ellipsize = TextUtils.TruncateAt.END
            }
        },
        update = { view ->
            view.text = text?.takeIf { it.isNotEmpty() } ?: " "
            applyTextStyle(view, font, editorKey, "oglink")
            lineHeight?.let { applyLineHeight(view, it) }
            applyTextAlignment(view, textAlign)
            view.maxLines = maxLines
        },
    )
}

@Composable
private fun ThumbnailImage(
    thumbnail: String?,
    editorKey: EditorKey,
    modifier: Modifier = Modifier,
) {
    // The width is fixed at 85dp, while the height follows the row through fillMaxHeight. Fit
    // scales the image to fit inside those bounds, over a white background with a faint black
    // border.
    Image(
        painter = thumbnailPainter(thumbnail, editorKey),
        contentDescription = null,
        modifier = modifier
            .width(85.dp)
            .fillMaxHeight()
            .border(
                width = 1.dp,
                color = Color.Black.copy(alpha = 0.05f),
            )
            .background(Color.White),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun iconPainter(): Painter =
    painterResource(id = R.drawable.ae_btn_play_og)

/**
 * Loading is delegated to rememberSeImagePainter with the thumbnail string and editor key.
 */
@Composable
private fun thumbnailPainter(element: String?, key: EditorKey?): AsyncImagePainter =
    rememberSeImagePainter(element, key)
