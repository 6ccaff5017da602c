/*
 * Renders an image block as Compose: a ConstraintLayout stacks the image, an optional editable
 * caption and an optional place row, each styled from its own section ("image", "caption",
 * "location") of the state's layout metadata. The image part derives an aspect ratio from the
 * known image size, requests a decode capped at MAX_IMAGE_DIMENSION on the longer side, and
 * reports load progress to a PlaceholderLoadingListener. Over the image it lays a native
 * FrameLayout whose placeholder and toolbar containers are handed to a ViewGroupBinder. The
 * caption copies the supplied edit-text data with overrides taken from metadata, and the place row
 * pairs a tinted icon with an SETextView.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.image

import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.size.Scale
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLineHeight
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.resolveTypeface
import com.navercorp.android.fennonia.editor.stylizer.theme.textStyleFlags
import com.navercorp.android.fennonia.editor.stylizer.theme.toPxOrNull
import com.navercorp.android.fennonia.editor.view.compose.PlaceholderLoadingListener
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditText
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData
import com.navercorp.android.fennonia.editor.view.compose.ViewGroupBinder
import com.navercorp.android.fennonia.editor.view.compose.background
import com.navercorp.android.fennonia.editor.view.compose.border
import com.navercorp.android.fennonia.editor.view.compose.metaCorner
import com.navercorp.android.fennonia.editor.view.compose.metaMargin
import com.navercorp.android.fennonia.editor.view.compose.metaPadding
import com.navercorp.android.fennonia.editor.view.compose.metaSize
import com.navercorp.android.fennonia.editor.view.compose.metaWidth
import com.navercorp.android.fennonia.editor.view.compose.rememberSeImagePainter
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState
import com.navercorp.fennonia.core.R as CoreR
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.view.SETextView

/**
 * Builds the caption editor from caption metadata and its "font" sub-object. Fields with no
 * metadata value fall back to those of captionEditTextData, so the copy only changes what the
 * metadata sets.
 */
@Composable
private fun Caption(
    key: EditorKey,
    captionMeta: MetaAttrs,
    captionEditTextData: SEComposeEditTextData,
    modifier: Modifier = Modifier
) {
    val specs = SEEditorRegistry.getCustomSpecs(key)

    val fontMeta = captionMeta.getObject("font")

    // The size comes from the registry's font-size resource under the "image" category, keyed by
    // the font meta's size code.
    val fontSize = specs.fontSizeResource.getFontSize(
        "image",
        StyleAttributes.getFontSizeCode(fontMeta)
    )

    // lineHeight in metadata is a multiplier on the font size: "1.5" with a size of 14 gives 21.
    // An absent or non-numeric value leaves it null, and that null is passed on as lineHeightInDp.
    val lineHeight = captionMeta.get("lineHeight")?.toFloatOrNull()?.run {
        this * fontSize
    }

    // With no family in the font meta, an empty name is passed to resolveTypeface.
    val fontFamily = StyleAttributes.getFontFamily(fontMeta) ?: ""
    val typeface = resolveTypeface(key, fontFamily)
    val fontStyle = textStyleFlags(fontMeta)
    val textColor = ColorUtils.parseColorOrDefault(StyleAttributes.getFontColor(fontMeta))

    // Reads the placeholder font from the raw JSON. Its colors override the hint text and hint
    // background colors.
    val placeholder = captionMeta.root
        .getAsJsonObject("placeholder")
        .getAsJsonObject("font")

    // metaWidth sizes the caption from its metadata and is given a wrapContentHeight lambda for
    // its wrap-content case. Background and border are then drawn from the same metadata.
    val captionModifier = modifier
        .metaWidth(
            captionMeta,
            wrapContent = { it.wrapContentHeight() }
        )
        .background(captionMeta)
        .border(captionMeta)

    // Two paddings are set here. The edit-text padding comes from the caption meta, converted from
    // dp to px. The background padding comes from the font meta via toPxOrNull, and a side that
    // doesn't parse defaults to 0.
    SEComposeEditText(
        id = R.id.caption,
        editorKey = key,
        modifier = captionModifier,
        data = captionEditTextData.copy(
            textAlign = captionMeta.get("textAlign"),
            lineHeightInDp = lineHeight,
            textSizeInDp = fontSize.toFloat(),
            hintColor = placeholder.parseColor("fontColor")
                ?: captionEditTextData.textColor,
            padding = SEComposeEditTextData.SEComposeEditTextPadding(
                left = DimensionUtils.dpToPx(StyleAttributes.getPaddingLeft(captionMeta)),
                top = DimensionUtils.dpToPx(StyleAttributes.getPaddingTop(captionMeta)),
                bottom = DimensionUtils.dpToPx(StyleAttributes.getPaddingBottom(captionMeta)),
                right = DimensionUtils.dpToPx(StyleAttributes.getPaddingRight(captionMeta))
            ),
            typeface = SEComposeEditTextData.SEComposeTypeface(typeface, fontStyle),
            textColor = textColor,
            background = SEComposeEditTextData.SEComposeEditTextBackground(
                StyleAttributes.getBackgroundColor(fontMeta)?.let { ColorUtils.parseColorOrDefault(it) }
                    ?: captionEditTextData.background.textBackgroundColor,
                placeholder.parseColor("backgroundColor")
                    ?: captionEditTextData.background.hintBackgroundColor,
                toPxOrNull(StyleAttributes.getPaddingTop(fontMeta)) ?: 0,
                toPxOrNull(StyleAttributes.getPaddingBottom(fontMeta)) ?: 0,
                toPxOrNull(StyleAttributes.getPaddingLeft(fontMeta)) ?: 0,
                toPxOrNull(StyleAttributes.getPaddingRight(fontMeta)) ?: 0
            )
        ),
    )
}

/**
 * Returns null when the key is absent so callers can fall back with ?:. Otherwise the value's
 * string goes through parseColorOrDefault, which means a present key always yields a color.
 */
private fun JsonObject.parseColor(key: String): Int? =
    get(key)?.let { StyleAttributes.getStringValue(it) }?.let { ColorUtils.parseColorOrDefault(it) }

/**
 * Draws the image inside a box that wraps its width. Padding, corners and border come from
 * metadata, the decode size is derived from the available width, a GIF badge is added when isGif
 * is set, and a native overlay of the same size receives taps and hosts the placeholder and
 * toolbar views.
 */
@Composable
private fun Image(
    key: EditorKey,
    imageMeta: MetaAttrs,
    image: SEImageState.Image,
    imageSize: SEImageState.Size,
    isGif: Boolean,
    imageCompositionListener: ViewGroupBinder,
    imageStateListener: PlaceholderLoadingListener,
    modifier: Modifier = Modifier,
    onImageTouch: () -> Unit
) {
    val specs = SEEditorRegistry.getCustomSpecs(key)

    BoxWithConstraints(modifier = modifier.wrapContentWidth()) {
        // Width over height, recomputed only when imageSize changes. For example, 1200×800 gives
        // 1.5.
        val ratio = remember(imageSize) {
            imageSize.width.toFloat() / imageSize.height
        }

        val imageRules = specs.imageRules
        // The order here is corner clipping, then border, then padding. The minimum height applies
        // only when the registry's specs define imageRules.
        val imageModifier = Modifier
            .align(Alignment.TopCenter)
            .metaCorner(imageMeta)
            .border(imageMeta)
            .metaPadding(imageMeta)
            .defaultMinSize(
                minHeight = if (imageRules != null) imageRules.minHeightForViewDp.dp else Dp.Unspecified
            )

        BoxWithConstraints(modifier = imageModifier) {
            val density = LocalDensity.current
            // The request lambda reads maxWidth in pixels, so the decode target follows the space
            // available after the image modifier's padding.
            val painter = rememberSeImagePainter(image.src, key) {
                // Decode at most MAX_IMAGE_DIMENSION pixels on the longer side
                val width = with(density) { maxWidth.toPx() }
                val height = width / ratio
                // Only the longer side is capped, and the ratio is kept. At 1080 px wide with
                // ratio 0.5, the height is 2160; neither side exceeds 4096, so 1080×2160 is used.
                // At 5000 px with ratio 2, the target is 4096×2048. At 3000 px with ratio 0.5
                // (height 6000), it is 2048×4096.
                val (targetWidth, targetHeight) = if (width >= height && width > MAX_IMAGE_DIMENSION) {
                    MAX_IMAGE_DIMENSION.toFloat() to MAX_IMAGE_DIMENSION / ratio
                } else if (height > width && height > MAX_IMAGE_DIMENSION) {
                    MAX_IMAGE_DIMENSION * ratio to MAX_IMAGE_DIMENSION
                } else {
                    width to height
                }
                // coerceAtLeast(1) stops a very thin ratio from truncating a side to 0 px.
                size(
                    targetWidth.toInt().coerceAtLeast(1),
                    targetHeight.toInt().coerceAtLeast(1)
                )
                // Maps the request lifecycle (start, error, success) onto the placeholder's
                // IN_PROGRESS, FAILURE and SUCCESS loading states.
                listener(
                    onStart = {
                        imageStateListener.onLoading(SEUploadablePlaceholderState.Loading.IN_PROGRESS)
                    },
                    onError = { _, _ ->
                        imageStateListener.onLoading(SEUploadablePlaceholderState.Loading.FAILURE)
                    },
                    onSuccess = { _, _ ->
                        imageStateListener.onLoading(SEUploadablePlaceholderState.Loading.SUCCESS)
                    }
                )
            }

            // metaSize receives a full-width fallback and an aspect-ratio fallback, and
            // ContentScale.Fit keeps the whole bitmap visible inside the resulting bounds.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .metaSize(
                        imageMeta,
                        { width(maxWidth) },
                        { aspectRatio(ratio) }
                    ),
                contentScale = ContentScale.Fit
            )

            // Overlays the GIF badge in the top-end corner, inset 13 dp, above the image.
            if (isGif) {
                Image(
                    painterResource(id = CoreR.drawable.se_image_gif_icon),
                    null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(13.dp)
                )
            }
        }

        // Because matchParentSize is used, the overlay covers the outer box, which includes the
        // image, its padding and its minimum height. Taps anywhere on it go to onImageTouch with
        // no ripple.
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply {
                    // The placeholder container fills the overlay and is added first, so it sits
                    // beneath the toolbar container.
                    val placeholderContainer = FrameLayout(context).apply {
                        id = R.id.placeholder_container
                    }
                    addView(
                        placeholderContainer,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    val toolbarContainer = FrameLayout(context).apply {
                        id = R.id.fl_layer_toolbar
                        // The toolbar starts GONE. Nothing here makes it visible.
                        visibility = View.GONE
                    }
                    addView(
                        toolbarContainer,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    // The binder is called inside factory, so it gets the two containers when the
                    // view is created rather than on each recomposition.
                    imageCompositionListener.bind(toolbarContainer, placeholderContainer)
                }
            },
            modifier = Modifier
                .matchParentSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onImageTouch
                )
        )
    }
}

/**
 * Draws the place line as a row holding a small tinted icon and a text view. Margin, size,
 * background, padding, alignment and line height are taken from the location metadata.
 */
@Composable
private fun Place(
    key: EditorKey,
    locationMeta: MetaAttrs,
    place: String,
    modifier: Modifier = Modifier
) {
    val fontMeta = remember(locationMeta) { locationMeta.getObject("font") }
    val iconMeta = remember(locationMeta) { locationMeta.getObject("icon") }

    val textAlign = locationMeta.get("textAlign")

    val placeModifier = modifier
        .metaMargin(locationMeta)
        .metaSize(
            locationMeta,
            { fillMaxWidth() },
            { wrapContentHeight() }
        )
        .background(locationMeta)
        .metaPadding(locationMeta)

    Row(
        modifier = placeModifier,
        horizontalArrangement = when (textAlign) {
            "left" -> Arrangement.Absolute.Left
            "right" -> Arrangement.Absolute.Right
            else -> Arrangement.Center
        }
    ) {
        // Icon
        val iconModifier = Modifier
            .padding(start = (if (textAlign == "center") 16 else 0).dp, top = 1.5.dp)
            .width(10.dp)
            .height(15.dp)
        // The icon is loaded from imageSrc and scaled with FILL into the fixed 10×15 dp box.
        val painter = rememberSeImagePainter(iconMeta.get("imageSrc"), key) {
            scale(Scale.FILL)
        }
        // A missing or unparsable imageColor yields Color.Unspecified. In that case no filter is
        // set, and the icon keeps its own colors.
        val colorFilter = ColorUtils.parseColorLongOrDefault(iconMeta.get("imageColor"))
            .takeIf { it != Color.Unspecified }
            ?.let { ColorFilter.tint(it) }

        Image(
            painter = painter,
            contentDescription = null,
            modifier = iconModifier,
            colorFilter = colorFilter
        )

        // factory creates the SETextView once. update runs again on recomposition and re-applies
        // style, alignment, line height and text. A missing lineHeight falls back to 1.0.
        AndroidView(
            factory = ::SETextView,
            modifier = Modifier
                .padding(start = 6.dp, end = if (textAlign == "center") 16.dp else 0.dp)
                .wrapContentWidth(),
            update = { view ->
                applyTextStyle(view, fontMeta, key, null)
                applyTextAlignment(view, textAlign)
                val lineHeight =
                    locationMeta.get("lineHeight")?.toFloatOrNull() ?: 1.0f
                applyLineHeight(view, lineHeight)
                view.setText(place)
            }
        )
    }
}

/**
 * The cap, in pixels, on the longer side of a decoded image. The sizing logic in Image uses it.
 */
const val MAX_IMAGE_DIMENSION = 4096

/**
 * Public entry point. It reads the three metadata sections from imageState.layoutMeta and
 * constrains image, caption and place vertically in that order. The caption appears only when
 * captionVisible is set, and the place row only when place has text.
 */
@Composable
fun SEImageComponent(
    key: EditorKey,
    imageState: SEImageState,
    imageCompositionListener: ViewGroupBinder,
    imageStateListener: PlaceholderLoadingListener,
    modifier: Modifier = Modifier,
    onImageTouch: () -> Unit,
) {
    // The empty, indication-free clickable consumes taps on the container's own area without
    // showing any effect. Children with their own click handling, such as the image overlay, still
    // receive their taps.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { }
    ) {
        val (imageRef, captionRef, locationRef) = createRefs()
        // The metadata sections are re-extracted only when layoutMeta changes.
        val imageMeta = remember(imageState.layoutMeta) { imageState.layoutMeta.getObject("image") }
        val captionMeta = remember(imageState.layoutMeta) { imageState.layoutMeta.getObject("caption") }
        val locationMeta = remember(imageState.layoutMeta) { imageState.layoutMeta.getObject("location") }
        // Holds imageState.place, and only the place row uses it.
        val captionText = imageState.place

        Image(
            key = key,
            imageMeta = imageMeta,
            image = imageState.image,
            imageSize = imageState.imageSize,
            isGif = imageState.isGif,
            imageCompositionListener = imageCompositionListener,
            imageStateListener = imageStateListener,
            modifier = Modifier.constrainAs(imageRef) {
                // Margins from the image meta become constraint margins. The bottom link to the
                // caption is added only while the caption exists; without it, the image's height
                // just wraps its content.
                top.linkTo(parent.top, StyleAttributes.getMarginTop(imageMeta).dp)
                if (imageState.captionVisible) {
                    bottom.linkTo(captionRef.top, StyleAttributes.getMarginBottom(imageMeta).dp)
                }
                start.linkTo(parent.start, StyleAttributes.getMarginLeft(imageMeta).dp)
                end.linkTo(parent.end, StyleAttributes.getMarginRight(imageMeta).dp)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            onImageTouch = onImageTouch,
        )

        if (imageState.captionVisible) {
            Caption(
                key = key,
                captionMeta = captionMeta,
                captionEditTextData = imageState.captionEditTextData,
                modifier = Modifier
                    .constrainAs(captionRef) {
                        // The caption has no bottom link, so its bottom margin is applied as
                        // absolute padding.
                        top.linkTo(imageRef.bottom, StyleAttributes.getMarginTop(captionMeta).dp)
                        start.linkTo(parent.start, StyleAttributes.getMarginLeft(captionMeta).dp)
                        end.linkTo(parent.end, StyleAttributes.getMarginRight(captionMeta).dp)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }
                    .absolutePadding(bottom = StyleAttributes.getMarginBottom(captionMeta).dp)
            )
        }

        // A null or blank place hides the row entirely.
        if (!captionText.isNullOrBlank()) {
            Place(
                key = key,
                locationMeta = locationMeta,
                place = captionText,
                modifier = Modifier.constrainAs(locationRef) {
                    // The place row sits below the caption when it is shown and below the image
                    // otherwise. No constraint margins are added.
                    top.linkTo((if (imageState.captionVisible) captionRef else imageRef).bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
            )
        }
    }
}
