/*
 * Renders a document's title header in Compose, driven entirely by meta attributes.
 * SEDocumentTitleComponent reads the sub-layout string from titleState.layoutMeta, dispatches to
 * one of six private layouts and then draws the underline. Each layout places a background area
 * and a text container with ConstraintLayout, and the decoration variants wrap a base layout in a
 * Box so decorations are drawn behind it. The background area shows an upload placeholder while
 * the image src is null and the loaded image otherwise. The text container hosts title and
 * subtitle edit texts whose size, font, colors and padding come from nested meta objects
 * ("container", then "title"/"subTitle", then "font"/"placeholder"); caller callbacks are passed
 * through to the image loader, the AndroidView containers and the upload button.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.title

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.image.seBackgroundImageLoader
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.resolveTypeface
import com.navercorp.android.fennonia.editor.stylizer.theme.toPxOrNull
import com.navercorp.android.fennonia.editor.stylizer.theme.textStyleFlags
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData
import com.navercorp.android.fennonia.editor.view.compose.ViewGroupBinder
import com.navercorp.android.fennonia.editor.view.compose.PlaceholderLoadingListener
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditText
import com.navercorp.android.fennonia.editor.view.compose.background
import com.navercorp.android.fennonia.editor.view.compose.border
import com.navercorp.android.fennonia.editor.view.compose.metaMargin
import com.navercorp.android.fennonia.editor.view.compose.metaPadding
import com.navercorp.android.fennonia.editor.view.compose.metaPosition
import com.navercorp.android.fennonia.editor.view.compose.metaSize
import com.navercorp.android.fennonia.editor.view.compose.rememberSeImagePainter
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.stylizer.StyleAttributes
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getBackgroundColor
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getFontColor
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getFontFamily
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getFontSizeCode
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getHeight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getPaddingBottom
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getPaddingLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getPaddingRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getPaddingTop
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getWidth

/**
 * Renders the document title area in the layout named by the title meta, followed by the underline.
 */
@Composable
fun SEDocumentTitleComponent(
    editorKey: EditorKey,
    titleState: SEDocumentTitleState,
    onUploadButtonClick: () -> Unit,
    onPlaceholderComposition: (View) -> Unit,
    imageCompositionListener: ViewGroupBinder,
    imageStateListener: PlaceholderLoadingListener,
    onBackgroundTouch: () -> Unit,
) {
    // Swallows taps on the title area without a ripple
    val clickable = Modifier
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {}
        )
    // The Column stacks the chosen layout above the underline, and the swallowing modifier covers
    // both.
    Column(modifier = clickable) {
        // The sub-layout string alone picks the arrangement. For example, "t-s-b" puts the texts
        // above the image and "b-t-s" puts the image above the texts. Any value not listed
        // composes no title area, so only the underline can appear.
        when (titleState.layoutMeta.subLayout) {
            "t-s-fullb" -> TSFullb(editorKey, titleState, onUploadButtonClick, onPlaceholderComposition, imageCompositionListener, imageStateListener, onBackgroundTouch)
            "t-s-b-fulld" -> TSBFullD(editorKey, titleState, onUploadButtonClick, onPlaceholderComposition, imageCompositionListener, imageStateListener, onBackgroundTouch)
            "t-s-fullb-topbottomd" -> TSFullBTopBottomD(editorKey, titleState, onUploadButtonClick, onPlaceholderComposition, imageCompositionListener, imageStateListener, onBackgroundTouch)
            "b-t-s" -> BTS(editorKey, titleState, onUploadButtonClick, onPlaceholderComposition, imageCompositionListener, imageStateListener, onBackgroundTouch)
            "t-s-b" -> TSB(editorKey, titleState, onUploadButtonClick, onPlaceholderComposition, imageCompositionListener, imageStateListener, onBackgroundTouch)
            "t-s-b-centerd" -> TSBCenterD(editorKey, titleState, onUploadButtonClick, onPlaceholderComposition, imageCompositionListener, imageStateListener, onBackgroundTouch)
            else -> {}
        }
        // Keyed on layoutMeta, so the "underline" object is looked up again only when a different
        // layoutMeta instance arrives.
        val underlineMeta = remember(titleState.layoutMeta) { titleState.layoutMeta.getObject("underline") }
        // Underline composes nothing when its meta lacks a color or a numeric width.
        Underline(underlineMeta)
    }
}

/**
 * Sizes an image from the meta width/height; a side that is not set is derived from the available width.
 */
@Stable
fun Modifier.titleImageSize(width: Int, height: Int): Modifier =
    if (width <= 0 && height <= 0) {
        // Neither side is set, so the image fills the available width with a 4:3 ratio. For
        // example, 360dp wide gives 270dp tall.
        fillMaxWidth().aspectRatio(4f / 3f)
    } else if (height <= 0) {
        // Only the width is set, so the width is fixed in dp and the height follows the content.
        width(width.dp).wrapContentHeight()
    } else if (width <= 0) {
        // Only the height is set, so it is read against a 360dp-wide reference and the image keeps
        // that ratio at full width. For example, height 180 gives ratio 2, so a 720dp-wide area
        // becomes 360dp tall. Zero or negative values count as unset.
        fillMaxWidth().aspectRatio(360f / height)
    } else {
        // Both sides are set, so the box has exactly that size in dp.
        size(width.dp, height.dp)
    }

// Layout "b-t-s": background image above the title texts
@Composable
private fun BTS(
    editorKey: EditorKey,
    titleState: SEDocumentTitleState,
    onUploadButtonClick: () -> Unit,
    onPlaceholderComposition: (View) -> Unit,
    imageCompositionListener: ViewGroupBinder,
    imageStateListener: PlaceholderLoadingListener,
    onBackgroundTouch: () -> Unit,
) {
    // Fills the width and wraps the height, so the layout is as tall as the image plus the text
    // container stacked beneath it.
    ConstraintLayout(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        // Refs are remembered per layoutMeta, so they stay the same objects across recompositions
        // of the same meta.
        val (imageRef, textRef) = remember(titleState.layoutMeta) { createRefs() }
        // Each meta lookup reruns only when layoutMeta changes. The placeholder lookup is keyed on
        // backgroundMeta, so it follows that object.
        val backgroundMeta = remember(titleState.layoutMeta) { titleState.layoutMeta.getObject("backgroundImage") }
        val placeholderMeta = remember(backgroundMeta) { backgroundMeta.getObject("placeholder") }
        val containerMeta = remember(titleState.layoutMeta) { titleState.layoutMeta.getObject("container") }
        val uploadButtonMeta = remember(titleState.layoutMeta) { titleState.layoutMeta.getObject("uploadButton") }
        TitleBackgroundAndPlaceholder(
            editorKey,
            backgroundMeta,
            placeholderMeta,
            uploadButtonMeta,
            titleState.backgroundImage,
            imageStateListener,
            imageCompositionListener,
            onUploadButtonClick,
            onPlaceholderComposition,
            Modifier
                .constrainAs(imageRef) {
                    // The width rule follows whichever meta is actually drawn. When src is null
                    // that is the placeholder's, which matches the branch taken in
                    // TitleBackgroundAndPlaceholder.
                    val imageMeta = if (titleState.backgroundImage.src == null) placeholderMeta else backgroundMeta
                    top.linkTo(parent.top)
                    bottom.linkTo(textRef.top)
                    // A positive meta width keeps the image's own width (wrapContent). Otherwise
                    // the width comes from the constraints (fillToConstraints).
                    width = if (getWidth(imageMeta) > 0) Dimension.wrapContent else Dimension.fillToConstraints
                }
                .fillMaxWidth(),
            onBackgroundTouch,
        )
        // Composed after the image and constrained below it by its top edge.
        TitleTextContainer(
            editorKey,
            containerMeta,
            titleState.titleEditTextData,
            titleState.subtitleEditTextData,
            Modifier
                .clickable { }
                .constrainAs(textRef) {
                    // Only the top is linked, so the container hangs below the image and its own
                    // height adds to the layout's height.
                    top.linkTo(imageRef.bottom)
                    width = if (getWidth(containerMeta) > 0) Dimension.wrapContent else Dimension.fillToConstraints
                },
        )
    }
}

// Layout "t-s-b": title texts above the background image
@Composable
private fun TSB(
    editorKey: EditorKey,
    titleState: SEDocumentTitleState,
    onUploadButtonClick: () -> Unit,
    onPlaceholderComposition: (View) -> Unit,
    imageCompositionListener: ViewGroupBinder,
    imageStateListener: PlaceholderLoadingListener,
    onBackgroundTouch: () -> Unit,
) {
    // Mirror of BTS: the text container comes first and the image area sits below it.
    ConstraintLayout(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        val (imageRef, textRef) = remember(titleState.layoutMeta) { createRefs() }
        val backgroundMeta = remember(titleState.layoutMeta) { titleState.layoutMeta.getObject("backgroundImage") }
        val placeholderMeta = remember(backgroundMeta) { backgroundMeta.getObject("placeholder") }
        val containerMeta = remember(titleState.layoutMeta) { titleState.layoutMeta.getObject("container") }
        // The text container is linked to the parent top and to the image's top edge, so it stays
        // above the image.
        TitleTextContainer(
            editorKey,
            containerMeta,
            titleState.titleEditTextData,
            titleState.subtitleEditTextData,
            Modifier.constrainAs(textRef) {
                top.linkTo(parent.top)
                // Text bottom to image top and image top to text bottom stack the two vertically,
                // with no overlap.
                bottom.linkTo(imageRef.top)
                width = if (getWidth(containerMeta) > 0) Dimension.wrapContent else Dimension.fillToConstraints
            },
        )
        // Looked up with the same layoutMeta key as the other metas, only after the text
        // container.
        val uploadButtonMeta = remember(titleState.layoutMeta) { titleState.layoutMeta.getObject("uploadButton") }
        TitleBackgroundAndPlaceholder(
            editorKey,
            backgroundMeta,
            placeholderMeta,
            uploadButtonMeta,
            titleState.backgroundImage,
            imageStateListener,
            imageCompositionListener,
            onUploadButtonClick,
            onPlaceholderComposition,
            Modifier
                .constrainAs(imageRef) {
                    // As in BTS, the placeholder meta decides the width while no image src is set,
                    // and the background meta decides it afterwards.
                    val imageMeta = if (titleState.backgroundImage.src == null) placeholderMeta else backgroundMeta
                    top.linkTo(textRef.bottom)
                    width = if (getWidth(imageMeta) > 0) Dimension.wrapContent else Dimension.fillToConstraints
                }
                .fillMaxWidth(),
            onBackgroundTouch,
        )
    }
}

// Layout "t-s-b-centerd": "t-s-b" over a centered decoration
@Composable
private fun TSBCenterD(
    editorKey: EditorKey,
    titleState: SEDocumentTitleState,
    onUploadButtonClick: () -> Unit,
    onPlaceholderComposition: (View) -> Unit,
    imageCompositionListener: ViewGroupBinder,
    imageStateListener: PlaceholderLoadingListener,
    onBackgroundTouch: () -> Unit,
) {
    // The Box draws its children in order, so the decoration is drawn first and the "t-s-b"
    // content is drawn over it.
    Box {
        val decorationMeta = remember(titleState.layoutMeta) {
            // Needs a non-empty "decorations" array, because first() throws NoSuchElementException
            // on an empty one. Only that first entry is used.
            MetaAttrs(titleState.layoutMeta.json.getAsJsonArray("decorations").first().asJsonObject)
        }
        // The Box's size is set by its larger child, and the decoration is centered in it at its
        // own wrapped size.
        TitleDecoration(editorKey, decorationMeta, Modifier.wrapContentSize().align(Alignment.Center))
        TSB(editorKey, titleState, onUploadButtonClick, onPlaceholderComposition, imageCompositionListener, imageStateListener, onBackgroundTouch)
    }
}

// Layout "t-s-b-fulld": "t-s-b" over a decoration filling the whole area
@Composable
private fun TSBFullD(
    editorKey: EditorKey,
    titleState: SEDocumentTitleState,
    onUploadButtonClick: () -> Unit,
    onPlaceholderComposition: (View) -> Unit,
    imageCompositionListener: ViewGroupBinder,
    imageStateListener: PlaceholderLoadingListener,
    onBackgroundTouch: () -> Unit,
) {
    // The decoration goes first, so TSB draws over it.
    Box {
        val decorationMeta = remember(titleState.layoutMeta) {
            MetaAttrs(titleState.layoutMeta.json.getAsJsonArray("decorations").first().asJsonObject)
        }
        // matchParentSize gives the decoration the size the Box takes from TSB, without the
        // decoration changing that size.
        TitleDecoration(editorKey, decorationMeta, Modifier.matchParentSize())
        TSB(
            editorKey,
            titleState,
            onUploadButtonClick,
            onPlaceholderComposition,
            imageCompositionListener,
            imageStateListener,
            onBackgroundTouch
        )
    }
}

// Layout "t-s-fullb-topbottomd": "t-s-fullb" with the first decoration on top and the last one at the bottom
@Composable
private fun TSFullBTopBottomD(
    editorKey: EditorKey,
    titleState: SEDocumentTitleState,
    onUploadButtonClick: () -> Unit,
    onPlaceholderComposition: (View) -> Unit,
    imageCompositionListener: ViewGroupBinder,
    imageStateListener: PlaceholderLoadingListener,
    onBackgroundTouch: () -> Unit,
) {
    Box {
        // Gson returns null for a missing key, and the safe calls below turn that into "no
        // decorations".
        val decorations = remember(titleState.layoutMeta) { titleState.layoutMeta.json.getAsJsonArray("decorations") }
        // The first entry, if any, goes to the top.
        val topDecoration = decorations?.firstOrNull()
        if (topDecoration != null) {
            // Keyed only on layoutMeta, so the wrapper is rebuilt when a new meta arrives.
            val topDecorationMeta = remember(titleState.layoutMeta) { MetaAttrs(topDecoration.asJsonObject) }
            TitleDecoration(
                editorKey,
                topDecorationMeta,
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.TopCenter)
            )
        }
        // A single decoration is only drawn on top
        val bottomDecoration = decorations?.takeIf { it.count() > 1 }?.lastOrNull()
        // With two or more entries, the last one is pinned to the bottom and any middle entries
        // are never drawn. For example, with three decorations, index 0 is on top, index 2 is at
        // the bottom and index 1 is skipped.
        if (bottomDecoration != null) {
            val bottomDecorationMeta = remember(titleState.layoutMeta) { MetaAttrs(bottomDecoration.asJsonObject) }
            TitleDecoration(
                editorKey,
                bottomDecorationMeta,
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
            )
        }
        // Composed last, so the image and texts are drawn over both decorations, and its size
        // decides the Box's size.
        TSFullb(editorKey, titleState, onUploadButtonClick, onPlaceholderComposition, imageCompositionListener, imageStateListener, onBackgroundTouch)
    }
}

// Layout "t-s-fullb": title texts over the background image
@Composable
private fun TSFullb(
    editorKey: EditorKey,
    titleState: SEDocumentTitleState,
    onUploadButtonClick: () -> Unit,
    onPlaceholderComposition: (View) -> Unit,
    imageCompositionListener: ViewGroupBinder,
    imageStateListener: PlaceholderLoadingListener,
    onBackgroundTouch: () -> Unit,
) {
    // Both children are centered on the parent, so the text container overlaps the image instead
    // of stacking.
    ConstraintLayout(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        // Refs are created on every composition here rather than remembered.
        val (imageRef, textRef) = createRefs()
        val backgroundMeta = remember(titleState.layoutMeta) { titleState.layoutMeta.getObject("backgroundImage") }
        val placeholderMeta = remember(backgroundMeta) { backgroundMeta.getObject("placeholder") }
        val containerMeta = remember(titleState.layoutMeta) { titleState.layoutMeta.getObject("container") }
        val uploadButtonMeta = remember(titleState.layoutMeta) { titleState.layoutMeta.getObject("uploadButton") }
        TitleBackgroundAndPlaceholder(
            editorKey,
            backgroundMeta,
            placeholderMeta,
            uploadButtonMeta,
            titleState.backgroundImage,
            imageStateListener,
            imageCompositionListener,
            onUploadButtonClick,
            onPlaceholderComposition,
            Modifier.constrainAs(imageRef) {
                // The same placeholder-or-background choice as the other layouts, applied before
                // centering.
                val imageMeta = if (titleState.backgroundImage.src == null) placeholderMeta else backgroundMeta
                // Centers the image area horizontally and vertically in the layout.
                centerTo(parent)
                width = if (getWidth(imageMeta) > 0) Dimension.wrapContent else Dimension.fillToConstraints
            },
            onBackgroundTouch,
        )
        // Composed after the image area, so the texts draw on top of it.
        TitleTextContainer(
            editorKey,
            containerMeta,
            titleState.titleEditTextData,
            titleState.subtitleEditTextData,
            Modifier.constrainAs(textRef) {
                centerTo(parent)
                // A positive container width keeps the container's own width. Otherwise it takes
                // the width from the constraints.
                width = if (getWidth(containerMeta) > 0) Dimension.wrapContent else Dimension.fillToConstraints
            },
        )
    }
}

/**
 * Draws the loaded background image and lays an Android view host of the same size over it. That
 * host carries the placeholder container and a toolbar layer, and it reports taps to
 * onBackgroundTouch. Loading progress is forwarded to imageStateListener as placeholder loading
 * states.
 */
@Composable
private fun TitleBackground(
    editorKey: EditorKey,
    backgroundMeta: MetaAttrs,
    image: SEDocumentTitleState.Image,
    imageCompositionListener: ViewGroupBinder,
    imageStateListener: PlaceholderLoadingListener,
    onBackgroundTouch: () -> Unit,
) {
    // Wraps content, so the Box takes the image's size. The matchParentSize overlay below then
    // covers exactly the image.
    Box(modifier = Modifier.wrapContentSize()) {
        // Modifier order matters: position, then size from titleImageSize, then border, with the
        // meta padding applied inside the border.
        val imageModifier = Modifier
            .metaPosition(backgroundMeta)
            .titleImageSize(getWidth(backgroundMeta), getHeight(backgroundMeta))
            .border(backgroundMeta)
            .metaPadding(backgroundMeta)
        // Loads image.src with the background image loader built from the current Context.
        val painter = rememberSeImagePainter(
            image.src,
            editorKey,
            seBackgroundImageLoader(LocalContext.current),
        ) {
            // Maps the load lifecycle to placeholder states: start becomes IN_PROGRESS, error
            // becomes FAILURE and success becomes SUCCESS.
            listener(
                onStart = { imageStateListener.onLoading(SEUploadablePlaceholderState.Loading.IN_PROGRESS) },
                onError = { _, _ -> imageStateListener.onLoading(SEUploadablePlaceholderState.Loading.FAILURE) },
                onSuccess = { _, _ -> imageStateListener.onLoading(SEUploadablePlaceholderState.Loading.SUCCESS) },
            )
        }
        // Crop scales the picture to cover the sized box, keeping its aspect ratio and cutting off
        // what overflows.
        Image(
            painter = painter,
            contentDescription = "Title background",
            modifier = imageModifier,
            contentScale = ContentScale.Crop,
        )

        // The factory runs when the view is first created, not on every recomposition, so the
        // binder receives the containers once per created view.
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply {
                    // Header image placeholder overlay
                    val placeholderContainer = FrameLayout(context).apply {
                        // Gives the container a resource id, so it can be found by id inside the
                        // host view.
                        id = R.id.placeholder_container
                    }
                    // Added first and matching its parent, so it spans the whole image.
                    addView(placeholderContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                    // Image toolbar layer, hidden until shown by the listener
                    val toolbarLayer = FrameLayout(context).apply {
                        id = R.id.fl_layer_toolbar
                        // Starts hidden (GONE), so it takes no space and draws nothing until its
                        // visibility is changed.
                        visibility = View.GONE
                    }
                    // Added after the placeholder container, so it stacks above it.
                    addView(toolbarLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // Both containers are already attached to the outer FrameLayout when they are
                    // handed to the binder.
                    imageCompositionListener.bind(toolbarLayer, placeholderContainer)
                }
            },
            modifier = Modifier
                .matchParentSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onBackgroundTouch
                )
        )
    }
}

// Shows the placeholder while no background image is set, the background image otherwise
@Composable
private fun TitleBackgroundAndPlaceholder(
    editorKey: EditorKey,
    backgroundMeta: MetaAttrs,
    placeholderMeta: MetaAttrs,
    uploadButtonMeta: MetaAttrs,
    backgroundImage: SEDocumentTitleState.Image,
    imageStateListener: PlaceholderLoadingListener,
    imageCompositionListener: ViewGroupBinder,
    onUploadButtonClick: () -> Unit,
    onPlaceholderComposition: (View) -> Unit,
    modifier: Modifier = Modifier,
    onBackgroundTouch: () -> Unit,
) {
    // The caller's modifier carries the ConstraintLayout placement, so the Box rather than its
    // child is what gets constrained.
    Box(modifier = modifier) {
        // A null src means no image yet, so the upload placeholder is shown. Any set src switches
        // to the loaded background.
        if (backgroundImage.src == null) {
            TitlePlaceholder(
                editorKey,
                placeholderMeta,
                uploadButtonMeta,
                onUploadButtonClick,
                onPlaceholderComposition,
            )
        } else {
            TitleBackground(
                editorKey,
                backgroundMeta,
                backgroundImage,
                imageCompositionListener,
                imageStateListener,
                onBackgroundTouch
            )
        }
    }
}

/**
 * Draws one decoration image inside a transparent Surface. The Surface's margin, size, border and
 * padding all come from that decoration's meta.
 */
@Composable
private fun TitleDecoration(
    editorKey: EditorKey,
    decorationMetaAttrs: MetaAttrs,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .metaMargin(decorationMetaAttrs)
            .metaSize(decorationMetaAttrs)
            .border(decorationMetaAttrs)
            .metaPadding(decorationMetaAttrs),
        color = Color.Transparent,
    ) {
        val image = decorationMetaAttrs.get("image")
        // The decoration's "image" value is passed straight to the painter.
        val painter = rememberSeImagePainter(image, editorKey, false)
        // Fit scales the image to lie wholly within the Surface, keeping its aspect ratio.
        Image(
            painter = painter,
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Shows an upload button sized and colored from the placeholder meta, with an Android view host
 * over it. The button forwards clicks to onUploadButtonClick, and the host's FrameLayout is handed
 * to onPlaceholderComposition.
 */
@Composable
private fun TitlePlaceholder(
    editorKey: EditorKey,
    placeholderMeta: MetaAttrs,
    uploadMeta: MetaAttrs,
    onUploadButtonClick: () -> Unit,
    onPlaceholderComposition: (View) -> Unit,
) {
    Box(modifier = Modifier.wrapContentSize()) {
        // The button's own colors and elevation are cleared and its corners are square, so only
        // the meta backgroundColor and border are visible. Negative meta paddings are clamped to 0
        // because PaddingValues rejects negative values.
        Button(
            onClick = onUploadButtonClick,
            modifier = Modifier
                .background(ColorUtils.parseColorLongOrDefault(placeholderMeta.get("backgroundColor")))
                .border(placeholderMeta)
                .titleImageSize(getWidth(placeholderMeta), getHeight(placeholderMeta)),
            elevation = null,
            shape = RoundedCornerShape(0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = Color.Transparent,
            ),
            contentPadding = PaddingValues(
                start = getPaddingLeft(placeholderMeta).coerceAtLeast(0).dp,
                top = getPaddingTop(placeholderMeta).coerceAtLeast(0).dp,
                end = getPaddingRight(placeholderMeta).coerceAtLeast(0).dp,
                bottom = getPaddingBottom(placeholderMeta).coerceAtLeast(0).dp,
            ),
        ) {
            // Loads the upload icon from the upload button meta's "src".
            val painter = rememberSeImagePainter(
                uploadMeta.get("src"),
                editorKey,
                false,
            ) {
                // Crossfade is turned off for the icon.
                crossfade(false)
            }
            // ContentScale.None draws the icon at its intrinsic size, without scaling.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.wrapContentSize(),
                contentScale = ContentScale.None,
            )
        }
        // Lets the caller attach its own views over the placeholder
        AndroidView(
            factory = { context ->
                FrameLayout(context).also { onPlaceholderComposition(it) }
            },
            modifier = Modifier.matchParentSize(),
        )
    }
}

/**
 * Builds the title edit text. The style fields come from the title meta and replace those in
 * titleEditTextData, while its other fields are kept.
 */
@Composable
private fun TitleText(
    editorKey: EditorKey,
    titleMetaAttrs: MetaAttrs,
    titleEditTextData: SEComposeEditTextData,
    modifier: Modifier = Modifier,
    applyMargin: Boolean = false,
) {
    // Custom specs are fetched per editor key and supply the font size table.
    val specs = SEEditorRegistry.getCustomSpecs(editorKey)
    val fontMetaAttrs = titleMetaAttrs.getObject("font")
    // The font size is looked up under the "documentTitle" category by the font's size code.
    val fontSize = specs.fontSizeResource.getFontSize("documentTitle", getFontSizeCode(fontMetaAttrs))
    // lineHeight is a multiplier of the font size. For example, "1.5" with size 20 gives 30. A
    // missing or non-numeric value gives null.
    val lineHeight = titleMetaAttrs.get("lineHeight")?.toFloatOrNull()?.times(fontSize)
    val typeface = resolveTypeface(editorKey, getFontFamily(fontMetaAttrs) ?: "")
    // Style flags read from the same font meta accompany the typeface.
    val typefaceStyle = textStyleFlags(fontMetaAttrs)
    val textColor = ColorUtils.parseColorOrDefault(getFontColor(fontMetaAttrs))
    // Needs a "placeholder" object holding a "font" object in the title meta, because the chained
    // lookups are not null-checked.
    val placeholderFont = titleMetaAttrs.json
        .getAsJsonObject("placeholder")
        .getAsJsonObject("font")
    // The hint color comes from the placeholder font's fontColor.
    val hintColor = ColorUtils.parseColorOrDefault(StyleAttributes.getStringValue(placeholderFont.get("fontColor")))
    // The meta margin is added only when applyMargin is true. metaSize also receives lambdas that
    // apply fillMaxWidth and wrapContentHeight.
    val textModifier = (if (applyMargin) modifier.metaMargin(titleMetaAttrs) else modifier)
        .metaSize(titleMetaAttrs, { fillMaxWidth() }, { wrapContentHeight() })
        .background(titleMetaAttrs)
        .border(titleMetaAttrs)
    // The outer padding is converted from dp to px, and arguments are given as left, right, top,
    // bottom.
    val padding = SEComposeEditTextData.SEComposeEditTextPadding(
        DimensionUtils.dpToPx(getPaddingLeft(titleMetaAttrs)),
        DimensionUtils.dpToPx(getPaddingRight(titleMetaAttrs)),
        DimensionUtils.dpToPx(getPaddingTop(titleMetaAttrs)),
        DimensionUtils.dpToPx(getPaddingBottom(titleMetaAttrs)),
    )
    // The text background uses the font backgroundColor if present and otherwise keeps the
    // incoming one. The hint background uses the placeholder font's backgroundColor in the same
    // way. The inner padding comes from the font meta and is 0 when toPxOrNull gives null.
    val background = SEComposeEditTextData.SEComposeEditTextBackground(
        getBackgroundColor(fontMetaAttrs)?.let { ColorUtils.parseColorOrDefault(it) } ?: titleEditTextData.background.textBackgroundColor,
        StyleAttributes.getStringValue(placeholderFont.get("backgroundColor"))?.let { ColorUtils.parseColorOrDefault(it) }
            ?: titleEditTextData.background.hintBackgroundColor,
        toPxOrNull(getPaddingTop(fontMetaAttrs)) ?: 0,
        toPxOrNull(getPaddingBottom(fontMetaAttrs)) ?: 0,
        toPxOrNull(getPaddingLeft(fontMetaAttrs)) ?: 0,
        toPxOrNull(getPaddingRight(fontMetaAttrs)) ?: 0,
    )
    // R.id.document_title identifies the title view, and copy replaces only the listed style
    // fields.
    SEComposeEditText(
        R.id.document_title,
        editorKey,
        textModifier,
        titleEditTextData.copy(
            textAlign = titleMetaAttrs.get("textAlign"),
            lineHeightInDp = lineHeight,
            textSizeInDp = fontSize.toFloat(),
            padding = padding,
            typeface = SEComposeEditTextData.SEComposeTypeface(typeface, typefaceStyle),
            textColor = textColor,
            hintColor = hintColor,
            background = background,
        ),
    )
}

/**
 * Same construction as TitleText for the subtitle.
 */
@Composable
private fun SubtitleText(
    editorKey: EditorKey,
    subtitleMetaAttrs: MetaAttrs,
    subtitleEditTextData: SEComposeEditTextData,
    modifier: Modifier = Modifier,
    applyMargin: Boolean = false,
) {
    val specs = SEEditorRegistry.getCustomSpecs(editorKey)
    val fontMetaAttrs = subtitleMetaAttrs.getObject("font")
    // Font size comes from the "unknown" category instead of "documentTitle", so the same size
    // code can give a different size than the title.
    val fontSize = specs.fontSizeResource.getFontSize("unknown", getFontSizeCode(fontMetaAttrs))
    val lineHeight = subtitleMetaAttrs.get("lineHeight")?.toFloatOrNull()?.times(fontSize)
    val typeface = resolveTypeface(editorKey, getFontFamily(fontMetaAttrs) ?: "")
    val typefaceStyle = textStyleFlags(fontMetaAttrs)
    val textColor = ColorUtils.parseColorOrDefault(getFontColor(fontMetaAttrs))
    // As for the title, the subtitle meta needs "placeholder" holding "font".
    val placeholderFont = subtitleMetaAttrs.json
        .getAsJsonObject("placeholder")
        .getAsJsonObject("font")
    val hintColor = ColorUtils.parseColorOrDefault(StyleAttributes.getStringValue(placeholderFont.get("fontColor")))
    val textModifier = (if (applyMargin) modifier.metaMargin(subtitleMetaAttrs) else modifier)
        .metaSize(subtitleMetaAttrs, { fillMaxWidth() }, { wrapContentHeight() })
        .background(subtitleMetaAttrs)
        .border(subtitleMetaAttrs)
    val padding = SEComposeEditTextData.SEComposeEditTextPadding(
        DimensionUtils.dpToPx(getPaddingLeft(subtitleMetaAttrs)),
        DimensionUtils.dpToPx(getPaddingRight(subtitleMetaAttrs)),
        DimensionUtils.dpToPx(getPaddingTop(subtitleMetaAttrs)),
        DimensionUtils.dpToPx(getPaddingBottom(subtitleMetaAttrs)),
    )
    val background = SEComposeEditTextData.SEComposeEditTextBackground(
        getBackgroundColor(fontMetaAttrs)?.let { ColorUtils.parseColorOrDefault(it) } ?: subtitleEditTextData.background.textBackgroundColor,
        StyleAttributes.getStringValue(placeholderFont.get("backgroundColor"))?.let { ColorUtils.parseColorOrDefault(it) }
            ?: subtitleEditTextData.background.hintBackgroundColor,
        toPxOrNull(getPaddingTop(fontMetaAttrs)) ?: 0,
        toPxOrNull(getPaddingBottom(fontMetaAttrs)) ?: 0,
        toPxOrNull(getPaddingLeft(fontMetaAttrs)) ?: 0,
        toPxOrNull(getPaddingRight(fontMetaAttrs)) ?: 0,
    )
    // R.id.document_subtitle identifies the subtitle view, and copy replaces only the listed style
    // fields.
    SEComposeEditText(
        R.id.document_subtitle,
        editorKey,
        textModifier,
        subtitleEditTextData.copy(
            textAlign = subtitleMetaAttrs.get("textAlign"),
            lineHeightInDp = lineHeight,
            textSizeInDp = fontSize.toFloat(),
            padding = padding,
            typeface = SEComposeEditTextData.SEComposeTypeface(typeface, typefaceStyle),
            textColor = textColor,
            hintColor = hintColor,
            background = background,
        ),
    )
}

/**
 * Stacks the title above the subtitle in a Column sized and colored from the container meta. Both
 * texts get their meta margins, because applyMargin is true for each.
 */
@Composable
private fun TitleTextContainer(
    editorKey: EditorKey,
    containerMetaAttrs: MetaAttrs,
    titleEditTextData: SEComposeEditTextData,
    subtitleEditTextData: SEComposeEditTextData,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .metaSize(containerMetaAttrs)
            .background(containerMetaAttrs)
    ) {
        // Keyed on the container's json, so the title meta is looked up again only when that json
        // object changes.
        val titleMetaAttrs = remember(containerMetaAttrs.json) { containerMetaAttrs.getObject("title") }
        TitleText(editorKey, titleMetaAttrs, titleEditTextData, applyMargin = true)
        // "subTitle" is read with this exact casing, under the same key as the title lookup.
        val subtitleMetaAttrs = remember(containerMetaAttrs.json) { containerMetaAttrs.getObject("subTitle") }
        SubtitleText(editorKey, subtitleMetaAttrs, subtitleEditTextData, applyMargin = true)
    }
}

// Draws nothing unless both a color and a width are set
@Composable
private fun Underline(underlineMeta: MetaAttrs) {
    // Without a color, the early return leaves the underline undrawn.
    val colorString = underlineMeta.get("color") ?: return
    val color = ColorUtils.parseColorLongOrDefault(colorString)
    // "width" is the line thickness, applied as the box height in dp. A missing or non-numeric
    // value also skips the underline.
    val width = underlineMeta.get("width")?.toIntOrNull() ?: return
    // weight is the fraction of the available width to fill. It defaults to 1 (full width), and
    // 0.5 gives half width.
    val weight = underlineMeta.get("weight")?.toFloatOrNull() ?: 1f
    // The background is applied after padding, so the color fills the area inside the meta padding
    // and border, not the margin.
    Box(
        modifier = Modifier
            .metaMargin(underlineMeta)
            .fillMaxWidth(weight)
            .height(width.dp)
            .border(underlineMeta)
            .metaPadding(underlineMeta)
            .background(color),
    )
}
