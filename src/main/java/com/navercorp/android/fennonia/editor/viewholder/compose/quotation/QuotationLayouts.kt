/*
 * Lays out a tappable quotation block in Compose and picks one of four arrangements by the string
 * in quotationState.layoutMeta.subLayout. SEQuotationComponent draws the outer wrapper color and a
 * background box, then hands the same editorKey and SEQuotationState to the chosen layout. The
 * layouts use the private Mark and Text helpers for the quote marks and the two editable fields
 * (value and source). Each piece of layout metadata is read inside remember keyed on layoutMeta,
 * so the JSON is parsed again only when that object changes. The text fields' content and hint
 * defaults come from the state's SEComposeEditTextData, which Text copies and overrides with
 * styling from the metadata.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import androidx.annotation.IdRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.stylizer.theme.resolveTypeface
import com.navercorp.android.fennonia.editor.stylizer.theme.toPxOrNull
import com.navercorp.android.fennonia.editor.stylizer.theme.textStyleFlags
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditText
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData
import com.navercorp.android.fennonia.editor.view.compose.background
import com.navercorp.android.fennonia.editor.view.compose.border
import com.navercorp.android.fennonia.editor.view.compose.metaMargin
import com.navercorp.android.fennonia.editor.view.compose.metaPadding
import com.navercorp.android.fennonia.editor.view.compose.metaSize
import com.navercorp.android.fennonia.editor.view.compose.rememberSeImagePainter
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

@Composable
fun SEQuotationComponent(
    editorKey: EditorKey,
    quotationState: SEQuotationState,
    modifier: Modifier = Modifier,
    onSurfaceClick: () -> Unit,
) {
    // Read from the nested path wrapper → inner → backgroundColor; this color fills the whole
    // block under the background box and the layout content.
    val backgroundColor = remember(quotationState.layoutMeta) {
        ColorUtils.parseColorLongOrDefault(
            quotationState.layoutMeta.getObject("wrapper").getObject("inner")["backgroundColor"]
        )
    }
    // Remembered so the clickable modifier keeps the same interaction source across
    // recompositions; indication = null below means a tap on the surface shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onSurfaceClick
            )
    ) {
        // The background box uses matchParentSize, so it takes the size of this Box after the
        // layout child is measured and never makes the block larger.
        val backgroundMeta = remember(quotationState.layoutMeta) {
            quotationState.layoutMeta.getObject("background")
        }
        Background(backgroundMeta)
        // An unmatched subLayout draws nothing further, so the block shows only the wrapper color
        // and background box.
        when (quotationState.layoutMeta.subLayout) {
            "b-topm-q-s-bottomm" -> BTopMQSBottomM(editorKey, quotationState)
            "b-topm-q-s-centerd" -> BTopMQSCenterD(editorKey, quotationState)
            "b-centerm-q-s" -> BCenterMQS(editorKey, quotationState)
            "b-leftm-q-s-rightm" -> BLeftMQSRightM(editorKey, quotationState)
            else -> {}
        }
    }
}

@Composable
private fun BTopMQSCenterD(
    editorKey: EditorKey,
    quotationState: SEQuotationState,
) {
    // Stacks a decoration image behind the BTopMQSBottomM content; the content decides the Box
    // size, and the decoration then fills it.
    Box {
        // Uses only the first entry of the decorations array; first() throws if the array is
        // empty, so the metadata must hold at least one decoration.
        val decorationMeta = remember(quotationState.layoutMeta) {
            MetaAttrs(
                quotationState.layoutMeta.json.getAsJsonArray("decorations").first().asJsonObject
            )
        }

        // BoxWithConstraints exposes maxWidth, which caps the image width below so a wide
        // decoration can't overflow the area left after margin and padding.
        BoxWithConstraints(
            modifier = Modifier
                .align(Alignment.Center)
                .metaMargin(decorationMeta)
                .matchParentSize()
                .border(decorationMeta)
                .metaPadding(decorationMeta)
        ) {
            val imageWidth = StyleAttributes.getWidth(decorationMeta)
            val imageHeight = StyleAttributes.getHeight(decorationMeta)
            // Width or height values of zero or less count as unset. For example, 300 by 150 with
            // maxWidth 200dp gives width 200dp and aspect ratio 2, so 100dp tall; height 80 with
            // no width fills the width and is 80dp tall; neither set fills the whole area.
            val imageModifier = when {
                imageWidth <= 0 && imageHeight <= 0 ->
                    Modifier.fillMaxSize()

                imageWidth <= 0 ->
                    Modifier.fillMaxWidth().height(imageHeight.dp)

                imageHeight <= 0 ->
                    Modifier.width(imageWidth.dp.coerceAtMost(maxWidth)).wrapContentHeight()

                else ->
                    Modifier
                        .width(imageWidth.dp.coerceAtMost(maxWidth))
                        .aspectRatio(imageWidth.toFloat() / imageHeight)
            }
            // ContentScale.FillWidth scales the image to the width chosen above, and the height
            // follows the image's own proportions.
            Image(
                modifier = imageModifier,
                painter = rememberSeImagePainter(
                    element = decorationMeta["image"],
                    key = editorKey
                ),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                colorFilter = ColorUtils.parseColorLongOrDefault(decorationMeta["imageColor"])
                    .takeIf { it != Color.Transparent }
                    ?.let { ColorFilter.tint(it) },
            )
        }
        BTopMQSBottomM(
            editorKey = editorKey,
            quotationState = quotationState,
        )
    }
}

/**
 * Declared on BoxScope so it can center itself with align in the parent Box; both
 * SEQuotationComponent and BTopMQSCenterD call it from inside a Box.
 */
@Composable
private fun BoxScope.BTopMQSBottomM(
    editorKey: EditorKey,
    quotationState: SEQuotationState,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .align(Alignment.Center),
    ) {
        val (topMark, bottomMark, valueText, sourceText) = createRefs()

        // The first mark goes above the text, the last one (if there are two or more) below it
        val marks = remember(quotationState.layoutMeta) {
            quotationState.layoutMeta.json.getAsJsonArray("marks")
        }
        val topMarkMeta = remember(quotationState.layoutMeta) {
            marks.firstOrNull()?.asJsonObject?.let { MetaAttrs(it) }
        }
        val bodyMeta = remember(quotationState.layoutMeta) {
            quotationState.layoutMeta.getObject("body")
        }
        val sourceMeta = remember(quotationState.layoutMeta) {
            quotationState.layoutMeta.getObject("source")
        }
        val bottomMarkMeta = remember(quotationState.layoutMeta) {
            // The bottom mark is the last entry only when there are at least two. One mark goes on
            // top only and isn't repeated; with three, the first goes on top, the third at the
            // bottom, and the middle one is unused.
            if (marks.count() > 1) marks.lastOrNull()?.asJsonObject?.let { MetaAttrs(it) }
            else null
        }

        // The top mark's left edge lines up with the value text's start, and it sits at the parent
        // top, above the text.
        Mark(
            modifier = Modifier.constrainAs(topMark) {
                top.linkTo(parent.top)
                start.linkTo(valueText.start)
                visibility = if (topMarkMeta != null) Visibility.Visible else Visibility.Gone
            },
            editorKey = editorKey,
            markMeta = topMarkMeta
        )

        // Always show valueText
        Text(
            id = R.id.valueText,
            editorKey = editorKey,
            meta = bodyMeta,
            editTextData = quotationState.valueEditTextData,
            modifier = Modifier.constrainAs(valueText) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(topMark.bottom)
                // The body's marginBottom becomes the gap between the value text and the source
                // text.
                bottom.linkTo(sourceText.top, margin = StyleAttributes.getMarginBottom(bodyMeta).dp)
            },
        )

        Text(
            id = R.id.sourceText,
            editorKey = editorKey,
            meta = sourceMeta,
            editTextData = quotationState.sourceEditTextData,
            modifier = Modifier
                .constrainAs(sourceText) {
                    start.linkTo(valueText.start)
                    top.linkTo(valueText.bottom)
                    // When the source field is hidden, Gone drops it from the layout, and the
                    // bottom padding and Text's visible flag both collapse it to zero height.
                    visibility = if (quotationState.sourceEditVisible) Visibility.Visible else Visibility.Gone
                }
                .padding(
                    bottom = if (quotationState.sourceEditVisible)
                        StyleAttributes.getMarginBottom(sourceMeta).dp else 0.dp
                ),
            visible = quotationState.sourceEditVisible,
        )

        // Hangs below the source text at the right edge; with no second mark it is Gone, and Mark
        // still emits a zero-size box.
        Mark(
            modifier = Modifier.constrainAs(bottomMark) {
                top.linkTo(sourceText.bottom)
                end.linkTo(parent.end)
                visibility = if (bottomMarkMeta != null) Visibility.Visible else Visibility.Gone
            },
            editorKey = editorKey,
            markMeta = bottomMarkMeta
        )
    }
}

@Composable
private fun BLeftMQSRightM(
    editorKey: EditorKey,
    quotationState: SEQuotationState,
) {
    // Read outside the ConstraintLayout because both mark metas below are derived from it.
    val marks = remember(quotationState.layoutMeta) {
        quotationState.layoutMeta.json.getAsJsonArray("marks")
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        val (topMark, valueText, sourceText, bottomMark) = createRefs()

        val topMarkMeta = remember(quotationState.layoutMeta) {
            marks.firstOrNull()?.asJsonObject?.let { MetaAttrs(it) }
        }
        val bodyMeta = remember(quotationState.layoutMeta) {
            quotationState.layoutMeta.getObject("body")
        }
        val sourceMeta = remember(quotationState.layoutMeta) {
            quotationState.layoutMeta.getObject("source")
        }
        val centerMarkMeta = remember(quotationState.layoutMeta) {
            if (marks.count() > 1) marks.lastOrNull()?.asJsonObject?.let { MetaAttrs(it) }
            else null
        }

        // The first mark sits at the left edge, level with the top of the value text.
        Mark(
            modifier = Modifier.constrainAs(topMark) {
                start.linkTo(parent.start)
                top.linkTo(valueText.top)
                visibility = if (topMarkMeta != null) Visibility.Visible else Visibility.Gone
            },
            editorKey = editorKey,
            markMeta = topMarkMeta
        )

        // Always show valueText
        Text(
            id = R.id.valueText,
            editorKey = editorKey,
            meta = bodyMeta,
            editTextData = quotationState.valueEditTextData,
            modifier = Modifier.constrainAs(valueText) {
                // Both text fields are bounded between the left mark's end and the right mark's
                // start, so the marks never overlap the text horizontally.
                start.linkTo(topMark.end)
                end.linkTo(bottomMark.start)
                top.linkTo(parent.top)
                bottom.linkTo(sourceText.top, margin = StyleAttributes.getMarginBottom(bodyMeta).dp)
            },
        )

        Text(
            id = R.id.sourceText,
            editorKey = editorKey,
            meta = sourceMeta,
            editTextData = quotationState.sourceEditTextData,
            modifier = Modifier
                .constrainAs(sourceText) {
                    start.linkTo(topMark.end)
                    end.linkTo(bottomMark.start)
                    top.linkTo(valueText.bottom)
                    visibility = if (quotationState.sourceEditVisible) Visibility.Visible else Visibility.Gone
                }
                .padding(
                    bottom = if (quotationState.sourceEditVisible)
                        StyleAttributes.getMarginBottom(sourceMeta).dp else 0.dp
                ),
            visible = quotationState.sourceEditVisible,
        )

        // The last mark, when there are two or more, sits at the right edge and aligns with the
        // value text's bottom, not the source text's.
        Mark(
            modifier = Modifier.constrainAs(bottomMark) {
                end.linkTo(parent.end)
                bottom.linkTo(valueText.bottom)
                visibility = if (centerMarkMeta != null) Visibility.Visible else Visibility.Gone
            },
            editorKey = editorKey,
            markMeta = centerMarkMeta
        )
    }
}

@Composable
private fun BCenterMQS(
    editorKey: EditorKey,
    quotationState: SEQuotationState,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        val (topMark, valueText, sourceText) = createRefs()

        // Only the first mark is used in this layout; any other entries in the marks array are
        // ignored.
        val topMarkMeta = remember(quotationState.layoutMeta) {
            quotationState.layoutMeta.json.getAsJsonArray("marks")
                .firstOrNull()?.asJsonObject?.let { MetaAttrs(it) }
        }
        val bodyMeta = remember(quotationState.layoutMeta) {
            quotationState.layoutMeta.getObject("body")
        }
        val sourceMeta = remember(quotationState.layoutMeta) {
            quotationState.layoutMeta.getObject("source")
        }

        // Centered horizontally at the parent top.
        Mark(
            modifier = Modifier.constrainAs(topMark) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                visibility = if (topMarkMeta != null) Visibility.Visible else Visibility.Gone
            },
            editorKey = editorKey,
            markMeta = topMarkMeta
        )

        // Always show valueText
        Text(
            id = R.id.valueText,
            editorKey = editorKey,
            meta = bodyMeta,
            editTextData = quotationState.valueEditTextData,
            modifier = Modifier.constrainAs(valueText) {
                // The value text is also anchored to the parent top, not to the mark, so the
                // mark's height does not push the text down.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(sourceText.top, margin = StyleAttributes.getMarginBottom(bodyMeta).dp)
            },
        )

        Text(
            id = R.id.sourceText,
            editorKey = editorKey,
            meta = sourceMeta,
            editTextData = quotationState.sourceEditTextData,
            modifier = Modifier
                .constrainAs(sourceText) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(valueText.bottom)
                    visibility = if (quotationState.sourceEditVisible) Visibility.Visible else Visibility.Gone
                }
                .padding(
                    bottom = if (quotationState.sourceEditVisible)
                        StyleAttributes.getMarginBottom(sourceMeta).dp else 0.dp
                ),
            visible = quotationState.sourceEditVisible,
        )
    }
}

/**
 * Extension on BoxScope because matchParentSize is only available inside a Box; the fill color
 * comes from the "color" key of the background metadata.
 */
@Composable
private fun BoxScope.Background(
    backgroundMeta: MetaAttrs,
) {
    Box(
        modifier = Modifier
            .metaMargin(backgroundMeta)
            .matchParentSize()
            .border(backgroundMeta)
            .metaPadding(backgroundMeta)
            .background(ColorUtils.parseColorLongOrDefault(backgroundMeta["color"]))
    )
}

@Composable
private fun Mark(
    editorKey: EditorKey,
    markMeta: MetaAttrs?,
    modifier: Modifier = Modifier,
) {
    // A mark is drawn only when its metadata exists and names a non-blank image.
    val image = markMeta?.get("image")
    if (markMeta == null || image.isNullOrBlank()) {
        // The zero-size box still carries the caller's constrainAs modifier, so siblings linked to
        // this mark's reference keep an anchor even when no mark is shown.
        Box(
            modifier = modifier.requiredSize(0.dp)
        )
    } else {
        // The box wraps the image tightly, and the mark metadata supplies its background, border
        // and padding.
        Box(
            modifier = modifier
                .wrapContentSize()
                .background(markMeta)
                .border(markMeta)
                .metaPadding(markMeta)
        ) {
            val markImage = markMeta["image"]
            Image(
                modifier = Modifier
                    .metaSize(markMeta),
                painter = rememberSeImagePainter(element = markImage, key = editorKey),
                contentDescription = null,
                colorFilter = ColorUtils.parseColorLongOrDefault(markMeta["imageColor"])
                    .takeIf { it != Color.Transparent }
                    ?.let { ColorFilter.tint(it) },
            )
        }
    }
}

/**
 * Turns a metadata object (body or source) into a styled SEComposeEditText. It reads font, size,
 * colors, padding and placeholder styling from the metadata and overrides the matching fields on a
 * copy of the state's edit text data.
 */
@Composable
private fun Text(
    @IdRes id: Int,
    editorKey: EditorKey,
    meta: MetaAttrs,
    editTextData: SEComposeEditTextData,
    modifier: Modifier = Modifier,
    visible: Boolean = true
) {
    // The font size table comes from the custom specs registered for this editorKey.
    val specs = SEEditorRegistry.getCustomSpecs(editorKey)
    with(meta) {
        val font = getObject("font")
        // The value text looks up sizes under the "quotation" category, and any other id, such as
        // the source text, uses "unknown"; the size code itself comes from the font object.
        val fontSize = specs.fontSizeResource.getFontSize(
            if (id == R.id.valueText) "quotation" else "unknown",
            StyleAttributes.getFontSizeCode(font)
        )
        // lineHeight is a multiplier on the font size. For example, "1.5" with a font size of 16
        // gives 24. A missing or non-numeric value gives null.
        val lineHeight = get("lineHeight")?.toFloatOrNull()?.times(fontSize)
        val typeface = resolveTypeface(editorKey, StyleAttributes.getFontFamily(font) ?: "")
        val style = textStyleFlags(font)
        val textColor = ColorUtils.parseColorOrDefault(StyleAttributes.getFontColor(font))
        // Requires placeholder and placeholder.font objects in the metadata; their fontColor and
        // backgroundColor style the hint and fall back to the existing edit text data when absent.
        val placeholderFont = json.getAsJsonObject("placeholder").getAsJsonObject("font")
        val hintTextColor = placeholderFont.get("fontColor")
            ?.let { StyleAttributes.getStringValue(it) }
            ?.let { ColorUtils.parseColorOrDefault(it) }
        val metaWidth = StyleAttributes.getWidth(meta)
        val metaHeight = StyleAttributes.getHeight(meta)
        // A positive width caps the field at that width, and zero or less fills the width. A
        // positive height sets a minimum height, and zero or less fills the height. For example,
        // width 280 gives widthIn(max = 280.dp).
        val sizedModifier = modifier
            .let { if (metaWidth > 0) it.widthIn(max = metaWidth.dp) else it.fillMaxWidth() }
            .let { if (metaHeight > 0) it.heightIn(min = metaHeight.dp) else it.fillMaxHeight() }
        // A hidden field is forced to zero height on top of its Gone constraint, so it takes no
        // space in whatever layout holds it.
        SEComposeEditText(
            id,
            editorKey,
            (if (!visible) sizedModifier.height(0.dp) else sizedModifier)
                .background(meta)
                .border(meta),
            editTextData.copy(
                textAlign = meta["textAlign"]!!,
                lineHeightInDp = lineHeight,
                textSizeInDp = fontSize.toFloat(),
                hintColor = hintTextColor ?: editTextData.hintColor,
                padding = SEComposeEditTextData.SEComposeEditTextPadding(
                    top = DimensionUtils.dpToPx(StyleAttributes.getPaddingTop(meta)),
                    bottom = DimensionUtils.dpToPx(StyleAttributes.getPaddingBottom(meta)),
                    right = DimensionUtils.dpToPx(StyleAttributes.getPaddingRight(meta)),
                    left = DimensionUtils.dpToPx(StyleAttributes.getPaddingLeft(meta))
                ),
                typeface = SEComposeEditTextData.SEComposeTypeface(typeface, style),
                textColor = textColor,
                background = SEComposeEditTextData.SEComposeEditTextBackground(
                    textBackgroundColor = StyleAttributes.getBackgroundColor(font)?.let { ColorUtils.parseColorOrDefault(it) }
                        ?: editTextData.background.textBackgroundColor,
                    hintBackgroundColor = placeholderFont.get("backgroundColor")
                        ?.let { StyleAttributes.getStringValue(it) }
                        ?.let { ColorUtils.parseColorOrDefault(it) }
                        ?: editTextData.background.hintBackgroundColor,
                    paddingRight = toPxOrNull(StyleAttributes.getPaddingRight(font)) ?: 0,
                    paddingLeft = toPxOrNull(StyleAttributes.getPaddingLeft(font)) ?: 0,
                    paddingTop = toPxOrNull(StyleAttributes.getPaddingTop(font)) ?: 0,
                    paddingBottom = toPxOrNull(StyleAttributes.getPaddingBottom(font)) ?: 0,
                ),
            )
        )
    }
}
