/*
 * Draws a file attachment as a single row in Compose: an icon, a one-line file name and a download
 * glyph. Each part is styled from its own MetaAttrs object taken from the state's layout meta.
 * Icon gets its image through the editor's custom document rules, falls back to a local File, and
 * loads it with Coil using the editor's image loader. FileName hosts a BackgroundTextView and
 * pushes the text, color, size, background and typeface into it. SEFileComponent puts the row and
 * a see-through AndroidView overlay in one Box; the overlay takes the touch handler and gives two
 * FrameLayout containers to the ViewGroupBinder.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.file

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.stylizer.theme.textStyleFlags
import com.navercorp.android.fennonia.editor.stylizer.theme.resolveTypeface
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundTextView
import com.navercorp.android.fennonia.editor.view.compose.ViewGroupBinder
import com.navercorp.android.fennonia.editor.view.compose.border
import com.navercorp.android.fennonia.editor.view.compose.metaMargin
import com.navercorp.android.fennonia.editor.view.compose.metaPadding
import com.navercorp.android.fennonia.editor.view.compose.metaSize
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.utils.SEAlignment
import java.io.File

/**
 * 파일명 레이아웃
 */
@Composable
fun RowScope.FileName(
    key: EditorKey?,
    fileNameMeta: MetaAttrs,
    fileName: String
) {
    // The "font" object feeds both the typeface lookup below and the color, size, background and
    // style flags set in update.
    val fontAttributes: MetaAttrs = fileNameMeta.getObject("font")
    // A missing family becomes an empty string rather than null, so resolveTypeface always gets a
    // String.
    val fontFamily = StyleAttributes.getFontFamily(fontAttributes) ?: ""
    // Without an editor key no typeface is looked up, and null is passed to setTypeface.
    val typeface = key?.let { resolveTypeface(it, fontFamily) }
    // Modifier.weight is a RowScope member, so the lambda is built here where the receiver is
    // available. It is remembered per scope instance so that recompositions reuse the same lambda.
    val weightModifier = remember(this) {
        { modifier: Modifier ->
            modifier.weight(1f)
        }
    }
    // The weight lambda and the wrapContentHeight block are the two blocks metaSize takes, like
    // the 24.dp width and height pair that Icon passes.
    val modifier = Modifier
        .metaPadding(fileNameMeta)
        .metaSize(fileNameMeta, weightModifier) {
            wrapContentHeight()
        }
    // update re-applies every attribute, so a reused view shows the current fileName and meta.
    // Single-line MIDDLE ellipsizing keeps both the start and the end of a long name visible.
    AndroidView(
        factory = ::BackgroundTextView,
        modifier = modifier.border(fileNameMeta).metaMargin(fileNameMeta)
            .align(Alignment.CenterVertically),
        update = { view ->
            view.text = fileName
            view.textAlignment = SEAlignment.convertToTextAlignment(fileNameMeta["textAlign"])
            view.setTextColor(
                ColorUtils.parseColorOrDefault(StyleAttributes.getFontColor(fontAttributes))
            )
            fontAttributes["fontSizeStatic"]?.toFloatOrNull()?.let { fontSize ->
                view.setTextSize(fontSize)
            }
            fontAttributes["backgroundColor"]?.let { backgroundColor ->
                view.textBackgroundColor = ColorUtils.parseColorOrDefault(backgroundColor)
            }
            view.setTypeface(typeface, textStyleFlags(fontAttributes))
            view.setSingleLine()
            view.setLines(1)
            view.maxLines = 1
            view.ellipsize = TextUtils.TruncateAt.MIDDLE
        }
    )
}

/**
 * Renders the file icon from "imageSrc", tinted by "imageColor", sized by meta with 24.dp fallback
 * blocks and centered vertically in the row.
 */
@Composable
fun RowScope.Icon(
    key: EditorKey?,
    iconMeta: MetaAttrs
) {
    // The background color comes from the icon meta through parseColorLongOrDefault, so a missing
    // value falls back to that helper's default.
    val modifier: Modifier = Modifier
        .metaPadding(iconMeta)
        .metaSize(
            iconMeta,
            { width(24.dp) },
            { height(24.dp) }
        )
        .background(
            color = ColorUtils.parseColorLongOrDefault(StyleAttributes.getBackgroundColor(iconMeta))
        )
        .border(iconMeta)
        .metaMargin(iconMeta)
        .align(Alignment.CenterVertically)
    // The raw attribute may be something other than a String; in that case it is passed to Coil
    // unchanged.
    val imageSrcAttr = iconMeta["imageSrc"]
    val context = LocalContext.current
    // imageSrc is a plain local, not Compose state, so only a callback that runs before
    // requestImage returns can change the request built below.
    var imageSrc: Any? = imageSrcAttr
    if (key != null && imageSrcAttr is String) {
        // requestImage reports whether the editor's document rules handle this source; when they
        // do, the callback supplies the image.
        val hasBitmapImage = SEEditorRegistry.getCustomSpecs(key).documentRules.requestImage(context, imageSrcAttr) { image ->
            imageSrc = image
        }
        // Sources the editor cannot serve itself are loaded from the local file
        if (!hasBitmapImage &&
            LocalFileMapper.instance.isNotUrl(imageSrcAttr)
        ) {
            // A source that the rules do not handle and that is not a URL is read as a local path.
            imageSrc = File(imageSrcAttr)
        }
    }
    // A null source is replaced by 0 so that data never receives null. For a File, the memory
    // cache key combines the path and lastModified, so rewriting the same path gives a new key and
    // avoids a stale cached bitmap.
    val builder = ImageRequest.Builder(context)
        .data(imageSrc ?: 0)
    (imageSrc as? File)?.let { file ->
        builder.memoryCacheKey(buildCacheKey(file.path, file.lastModified()))
    }
    // The editor's own ImageLoader is used instead of Coil's singleton.
    val painter = rememberAsyncImagePainter(
        model = builder.build(),
        imageLoader = context.getImageLoader(),
    )
    // When the meta yields Color.Unspecified, no tint filter is applied and the image keeps its
    // own colors.
    val tint = ColorUtils.parseColorLongOrDefault(iconMeta["imageColor"])
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(
            tint
        )
    )
}

@Composable
fun SEFileComponent(
    key: EditorKey,
    state: SEFileState,
    onItemTouch: () -> Unit,
    fileCompositionListener: ViewGroupBinder,
) {
    // Recomputed only when state.layoutMeta changes; the icon, name and download metas below follow
    // the same rule.
    val wrapperAttributes: MetaAttrs = remember(state.layoutMeta) {
        state.layoutMeta.getObject("wrapper")
    }
    // The parse is re-run only when the wrapper meta object changes.
    val color = remember(wrapperAttributes) {
        ColorUtils.parseColorLongOrDefault(wrapperAttributes["backgroundColor"])
    }
    // The clickable has an empty handler and no ripple, and it sits inside the 30dp horizontal
    // padding. Taps on the content area are consumed here; the real handler is on the overlay.
    val interactionSource = remember { MutableInteractionSource() }
    val wrapperModifier = Modifier
        .padding(horizontal = 30.dp)
        .fillMaxWidth()
        .wrapContentHeight()
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {}
        )
    Box(
        modifier = wrapperModifier
    ) {
        // Alpha 0 hides the row while uploadValid is false but keeps its layout, so the box keeps
        // its size.
        Row(
            modifier = Modifier
                .alpha(if (state.uploadValid) 1f else 0f)
                .fillMaxWidth()
                .wrapContentHeight()
                .border(wrapperAttributes)
                .metaMargin(wrapperAttributes)
                .background(color)
                .padding(horizontal = 13.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            val iconMeta: MetaAttrs = remember(state.layoutMeta) {
                state.layoutMeta.getObject("icon")
            }
            // The icon comes first, then the name, which takes the remaining width through weight,
            // then the download glyph.
            Icon(key, iconMeta)

            val fileNameMeta: MetaAttrs = remember(state.layoutMeta) {
                state.layoutMeta.getObject("fileName")
            }
            FileName(key, fileNameMeta, fileName = state.fileName)

            val downloadMeta: MetaAttrs = remember(state.layoutMeta) {
                state.layoutMeta.getObject("download")
            }
            // The download background and tint are parsed once per download meta object.
            val downloadBackground = remember(downloadMeta) {
                ColorUtils.parseColorLongOrDefault(downloadMeta["backgroundColor"])
            }
            val downloadColorFilter = remember(downloadMeta) {
                val downloadImageColor = ColorUtils.parseColorLongOrDefault(downloadMeta["imageColor"])
                if (downloadImageColor == Color.Unspecified) null else ColorFilter.tint(downloadImageColor)
            }
            // The glyph has a fixed 24dp size; ContentScale.Inside only scales it down, never up.
            Image(
                painter = painterResource(id = R.drawable.ae_file_download_btn),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically)
                    .background(downloadBackground),
                contentScale = ContentScale.Inside,
                colorFilter = downloadColorFilter
            )
        }
        // The overlay is declared after the Row, so it is drawn on top. matchParentSize makes it
        // cover the row exactly without adding to the Box's size, and it carries onItemTouch.
        AndroidView(
            modifier = Modifier.matchParentSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onItemTouch
                ),
            factory = { context ->
                FrameLayout(context).apply {
                    // The placeholder container fills the overlay; it is found by its resource id.
                    val placeholderContainer = FrameLayout(context).apply {
                        id = R.id.placeholder_container
                    }
                    addView(
                        placeholderContainer,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The toolbar container starts GONE and also fills the overlay.
                    val layerToolbarContainer = FrameLayout(context).apply {
                        id = R.id.fl_layer_toolbar
                        visibility = View.GONE
                    }
                    addView(
                        layerToolbarContainer,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // bind runs inside factory, so it happens once each time the overlay view is
                    // created, not on every recomposition.
                    fileCompositionListener.bind(
                        layerToolbarContainer,
                        placeholderContainer,
                    )
                }
            }
        )
    }
}
